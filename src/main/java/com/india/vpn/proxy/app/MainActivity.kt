/*
 * Main screen: it wires four views to one click handler and mirrors BaseService state on the
 * service button and the stats bar. onCreate registers changeState as the service callback and
 * then calls it once with the current state, so the views start in step. Later changes arrive
 * through that callback. toggle stops the service when the current state reports canStop, and
 * starts it otherwise.
 */
package com.india.vpn.proxy.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.BaseService.State
import com.india.vpn.proxy.app.widgets.ServiceButton
import com.india.vpn.proxy.app.widgets.StatsBar
import unnamed.MainClickHandler
import unnamed.StatsBarSlideAction

class MainActivity : Activity() {
    val state get() = BaseService.state
    val stats by lazy { findViewById<StatsBar>(R.id.stats) }
    lateinit var select_server: View
    val baglan_layout by lazy { findViewById<View>(R.id.baglan_layout) }
    val ccp: View? by lazy { findViewById(R.id.ccp) }
    var ulkesec = 0
    var ulke = ""
    private val fab by lazy { findViewById<ServiceButton>(R.id.fab) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // select_server is lateinit and must be assigned here, before the list below reads it.
        select_server = findViewById(R.id.select_server)
        // The list index becomes the branch given to MainClickHandler: 0 for stats, 1 for
        // select_server, 2 for baglan_layout and 3 for fab. Reordering the list changes which
        // branch each view gets.
        listOf(stats, select_server, baglan_layout, fab).forEachIndexed { branch, view ->
            view.setOnClickListener(MainClickHandler(branch, this))
        }
        // This is a plain assignment, so the newest MainActivity replaces any callback set
        // earlier.
        BaseService.callback = ::changeState
        changeState(BaseService.state)
    }

    private fun changeState(state: State) {
        fab.changeState(state)
        // Passes 0 when Connected and 1 for any other state; the tests expect translationY 0 when
        // connected and a nonzero value after stopping.
        StatsBarSlideAction(if (state == State.Connected) 0 else 1, stats)()
    }

    fun toggle() = if (state.canStop) BaseService.stop() else BaseService.start()
}
