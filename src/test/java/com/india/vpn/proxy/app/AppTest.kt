/*
 * Robolectric tests that drive the activities, the tile service and the widgets and check what
 * they show. reset puts the shared BaseService state and DataStore profile back before each test,
 * because those objects outlive a single test. main inserts named profile rows and builds a
 * MainActivity. idle runs the tasks queued on the main looper, which is where posted state changes
 * and text updates land, so assertions made before idle see the intermediate state.
 */
package com.india.vpn.proxy.app

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.*
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.plugin.PluginManager
import com.github.shadowsocks.plugin.obfs_local.ConfigActivity
import com.github.shadowsocks.preference.DataStore
import com.india.vpn.proxy.app.R.drawable.*
import com.india.vpn.proxy.app.bgs.TileService
import com.india.vpn.proxy.app.widgets.ServiceButton
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Before
    fun reset() {
        BaseService.state = BaseService.State.Stopped
        DataStore.profileId = 0
    }

    /**
     * Runs every task already queued on the main looper, including ones posted while it runs.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()

    private fun main(vararg names: String): MainActivity {
        // Rows go into a fresh table, so their ids follow insertion order;
        // countryChoiceLimitsProfiles relies on the second row being id 2.
        names.forEach { PrivateDatabase.profileDao.writableDatabase.execSQL("INSERT INTO Profile (name) VALUES (?)", arrayOf(it)) }
        return buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Reads the resource id the button's current drawable was created from.
     */
    private fun MainActivity.icon() = shadowOf(findViewById<ServiceButton>(R.id.fab).drawable).createdFromResId

    @Test
    fun launchShowsAdThenMainScreen() {
        // The test expects the ad to be ready right after setup, so the Start button already has
        // its listener.
        val splash = buildActivity(SplashActivity::class.java).setup().get()
        splash.button.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun connectionTestRunsOnlyWhileConnected() {
        // Port 0 lets the system pick a free port. The handler below answers 204 with -1, which
        // means no response body.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { it.sendResponseHeaders(204, -1) }
        server.start()
        DataStore.connectionTestURL = "http://localhost:${server.address.port}/"
        val main = main()
        // Taps the stats bar and runs the looper until the text no longer starts with "Testing",
        // then returns the final text.
        fun test() = main.stats.run {
            performClick()
            while (text.startsWith("Testing")) idle()
            text.toString()
        }
        // While stopped, a tap is expected to leave the text empty, so no test is run.
        assertEquals("", test())
        main.toggle()
        idle()
        // toggle plus idle should reach Connected, and the local server then answers 204.
        assertTrue(test().startsWith("HTTP 204"))
        server.stop(0)
        // With the server stopped, the connection fails and the text starts with "Error".
        assertTrue(test().startsWith("Error"))
    }

    @Test
    fun connectShowsStateAndServiceButtonStops() {
        val main = main("Japan", "US East")
        val tile = buildService(TileService::class.java).create().get()
        // Before idle the button should show the connecting icon; after idle it should show the
        // connected one.
        main.tap(R.id.baglan_layout)
        assertNotEquals(0L, DataStore.profileId)
        assertEquals(ic_service_connecting, main.icon())
        idle()
        assertEquals(ic_service_connected, main.icon())
        assertEquals(0f, main.stats.translationY)
        tile.onStartListening()
        // The tile's connected icon is ic_service_active.
        assertEquals(ic_service_active, tile.qsTile.icon.resId)
        main.tap(R.id.fab)
        assertEquals(ic_service_stopping, main.icon())
        idle()
        assertEquals(ic_service_stopped, main.icon())
        assertNotEquals(0f, main.stats.translationY)
        tile.onStartListening()
        assertEquals(ic_service_idle, tile.qsTile.icon.resId)
        // Replacing the database file with a directory is expected to make the next connect tap
        // throw IOException.
        Core.app.getDatabasePath("profile.db").run { delete(); mkdirs() }
        assertThrows(IOException::class.java) { main.tap(R.id.baglan_layout) }
    }

    @Test
    fun countryChoiceLimitsProfiles() {
        val main = main("Japan", "us west")
        // Choosing a country is expected to hide select_server, make baglan_layout unclickable and
        // show ccp.
        main.tap(R.id.select_server)
        assertEquals(View.GONE, main.select_server.visibility)
        assertFalse(main.baglan_layout.isClickable)
        assertEquals(View.VISIBLE, main.ccp!!.visibility)
        main.tap(R.id.fab)
        // Expected id 2 is the "us west" row.
        assertEquals(2L, DataStore.profileId)
    }

    @Test
    fun packageChangeReloadsAppsAndClearsPlugins() {
        // Both AppManager and fetchPlugins register package-change receivers, and one
        // PACKAGE_ADDED broadcast reaches both.
        buildActivity(AppManager::class.java).setup()
        PluginManager.fetchPlugins()
        shadowOf(Core.app.packageManager).installPackage(PackageInfo().apply { packageName = "org.example" })
        Core.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example")))
        idle()
        // After the broadcast, the app list is expected to be rebuilt with the new package, while
        // the plugin cache and its receiver are cleared.
        assertTrue("org.example" in AppManager.cachedApps!!)
        assertNull(PluginManager.cachedPlugins)
        assertNull(PluginManager.receiver)
    }

    @Test
    fun configBackArrowCloses() {
        // The content view's first child is the Toolbar, and its first child is taken as the
        // navigation button.
        val config = buildActivity(ConfigActivity::class.java).setup().get()
        (config.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        assertTrue(config.isFinishing)
    }
}
