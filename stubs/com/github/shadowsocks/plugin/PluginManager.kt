// Stand-in for the core library's plugin manager.
package com.github.shadowsocks.plugin

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.ResolveInfo
import com.github.shadowsocks.Core
import com.github.shadowsocks.utils.listenForPackageChanges
import unnamed.ReceiverResetAction

object PluginManager {
    var receiver: BroadcastReceiver? = null
    var cachedPlugins: List<ResolveInfo>? = null

    fun fetchPlugins() = synchronized(this) {
        if (receiver == null) receiver = Core.app.listenForPackageChanges(ReceiverResetAction(1))
        cachedPlugins ?: Core.app.packageManager.queryIntentContentProviders(Intent("com.github.shadowsocks.plugin"), 0)
            .also { cachedPlugins = it }
    }
}
