// Stand-in for the mobile ads SDK: an ad loads at once and closes when shown.
package com.google.android.gms.ads

import android.app.Activity

class InterstitialAd {
    private var callback: (() -> Unit)? = null

    fun setFullScreenContentCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun show(activity: Activity) = callback?.invoke()

    companion object {
        fun load(callback: (InterstitialAd) -> Unit) = callback(InterstitialAd())
    }
}
