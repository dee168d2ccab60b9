/*
 * Publishes the running Application as Core.app, so code without a Context of its own can reach
 * it.
 */
package com.india.vpn.proxy.app

import android.app.Application
import com.github.shadowsocks.Core

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        Core.app = this
    }
}
