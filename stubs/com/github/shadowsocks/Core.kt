// Stand-in for the core library's Core; no registry serves that library.
package com.github.shadowsocks

import android.app.Application
import com.github.shadowsocks.preference.DataStore

object Core {
    lateinit var app: Application

    fun switchProfile(id: Long, canStop: Boolean) {
        DataStore.profileId = id
    }
}
