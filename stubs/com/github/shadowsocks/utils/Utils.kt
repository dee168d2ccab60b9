// Stand-in for the core library's utilities.
package com.github.shadowsocks.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

fun printLog(t: Throwable) = Log.w("shadowsocks", t)

fun Context.listenForPackageChanges(callback: () -> Unit) = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // This stub always unregisters after one broadcast, whereas the library's version
        // unregisters only when asked to.
        context.unregisterReceiver(this)
        callback()
    }
}.also {
    registerReceiver(it, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply {
        addAction(Intent.ACTION_PACKAGE_REMOVED)
        addDataScheme("package")
    })
}
