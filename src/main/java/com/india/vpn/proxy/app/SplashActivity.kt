/*
 * A splash screen that loads an interstitial ad and then lets its Start button lead to
 * MainActivity. onCreate starts the load, and SplashActivityLoadAd1 receives the ad. It keeps the
 * ad on the activity and only then attaches the button's click listener, so a tap before the ad
 * arrives does nothing. SplashActivityShowInterstitial1 opens MainActivity and finishes the
 * splash.
 */
package com.india.vpn.proxy.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.google.android.gms.ads.InterstitialAd
import unnamed.ViewClickDispatcher

class SplashActivity : Activity() {
    var mInterstitialAd: InterstitialAd? = null
    /**
     * The button is created lazily on its first use, in setContentView, and SplashActivityLoadAd1
     * reuses that same instance.
     */
    val button by lazy { Button(this).apply { text = "Start" } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(button)
        InterstitialAd.load(SplashActivityLoadAd1(this))
    }
}

class SplashActivityLoadAd1(val activity: SplashActivity) : (InterstitialAd) -> Unit {
    override fun invoke(ad: InterstitialAd) {
        activity.mInterstitialAd = ad
        // The listener is attached only here, once an ad exists.
        activity.button.setOnClickListener(ViewClickDispatcher(1, this))
    }
}

class SplashActivityShowInterstitial1(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // to it.
        activity.finish()
    }
}
