/*
 * A text view that shows the result of an HTTP connection test and carries slide animations.
 * testConnection shows a placeholder, then requests DataStore.connectionTestURL on a background
 * thread. It posts either the status code with the elapsed time or the error text back to the UI
 * thread.
 */
package com.india.vpn.proxy.app.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.github.shadowsocks.preference.DataStore
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class StatsBar(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    class Behavior {
        /**
         * Returns the running animator. translationY 0 puts the view back at its layout position.
         */
        fun slideUp(view: View) = view.animate().translationY(0f)

        /**
         * Moves the view down by its own height; with a height of 48 the view ends 48 px below its
         * layout position.
         */
        fun slideDown(view: View) = view.animate().translationY(view.height.toFloat())
    }

    val behavior = Behavior()

    fun testConnection() {
        text = "Testing..."
        thread {
            // Timing starts before the connection opens, so the figure includes connect time; a
            // start at 1000 ms and an end at 1150 ms gives "150 ms".
            val start = System.currentTimeMillis()
            val result = try {
                // Reading responseCode sends the request and blocks until the status line arrives.
                // Only IOException is caught, so other exceptions end the thread and leave
                // "Testing..." on screen.
                val code = (URL(DataStore.connectionTestURL).openConnection() as HttpURLConnection).responseCode
                "HTTP $code, ${System.currentTimeMillis() - start} ms"
            } catch (e: IOException) {
                "Error: $e"
            }
            // The view may only be changed on the UI thread, so the result is posted there.
            post { text = result }
        }
    }
}
