// Stand-in for the core library's VPN service: it keeps the state and opens no tunnel.
package com.github.shadowsocks.bg

import android.os.Handler
import android.os.Looper

object BaseService {
    enum class State(val canStop: Boolean = false) { Connecting(true), Connected(true), Stopping, Stopped }

    var state = State.Stopped
        set(value) {
            field = value
            callback?.invoke(value)
        }
    var callback: ((State) -> Unit)? = null

    fun start() = change(State.Connecting, State.Connected)

    fun stop() = change(State.Stopping, State.Stopped)

    private fun change(step: State, end: State) {
        state = step
        Handler(Looper.getMainLooper()).post { state = end }
    }
}
