/*
 * A Quick Settings tile that reflects the service state. Each time the tile starts listening, it
 * picks one of three lazily built icons: connected, idle for Stopped, or busy for any other state.
 * It then pushes the choice with updateTile.
 */
package com.india.vpn.proxy.app.bgs

import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.BaseService.State.*
import unnamed.TileIconSupplier

class TileService : android.service.quicksettings.TileService() {
    private val iconBusy by lazy(TileIconSupplier(0, this))
    private val iconConnected by lazy(TileIconSupplier(1, this))
    private val iconIdle by lazy(TileIconSupplier(2, this))

    override fun onStartListening() {
        super.onStartListening()
        // qsTile can be null, and then nothing is updated.
        qsTile?.apply {
            icon = when (BaseService.state) {
                Connected -> iconConnected
                Stopped -> iconIdle
                else -> iconBusy
            }
            updateTile()
        }
    }
}
