/*
 * Shows the labels of the installed applications in a plain ListView. The label list lives in the
 * companion object, so every AppManager instance shares one cache. loadApps registers a
 * package-change receiver on first use and fills the cache, both while holding the companion's
 * lock; later calls reuse the cached list until cachedApps is set back to null.
 */
package com.india.vpn.proxy.app

import android.app.Activity
import android.content.BroadcastReceiver
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.github.shadowsocks.utils.listenForPackageChanges
import unnamed.ReceiverResetAction

class AppManager : Activity() {
    companion object {
        var instance: AppManager? = null
        var receiver: BroadcastReceiver? = null
        var cachedApps: List<String>? = null
    }

    private val list by lazy { ListView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(list)
        instance = this
        loadApps()
    }

    fun loadApps() {
        // The lock makes the null check and the fill of receiver and cachedApps one step, so two
        // callers cannot both register a receiver or both build the list.
        val apps = synchronized(AppManager) {
            if (receiver == null) receiver = applicationContext.listenForPackageChanges(ReceiverResetAction(2))
            // An empty result is cached as well, because ?: tests for null and not for emptiness.
            // Flags 0 asks for no extra application data.
            cachedApps ?: packageManager.getInstalledApplications(0).map { it.loadLabel(packageManager).toString() }
                .also { cachedApps = it }
        }
        // Runs outside the lock, after the list is settled.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, apps)
    }
}
