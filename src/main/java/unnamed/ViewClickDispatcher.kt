/*
 * Handles two kinds of click, chosen by branch. Branch 0 treats captured as ConfigActivity and
 * performs a back press. Branch 1 treats captured as SplashActivityLoadAd1 and shows the
 * interstitial ad held by its activity. Other values throw NullPointerException.
 */
package unnamed

import android.view.View
import com.github.shadowsocks.plugin.obfs_local.ConfigActivity
import com.india.vpn.proxy.app.SplashActivityLoadAd1
import com.india.vpn.proxy.app.SplashActivityShowInterstitial1

class ViewClickDispatcher(
    private val branch: Int,
    private val captured: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            0 -> {
                val activity = captured as ConfigActivity
                activity.onBackPressed()
            }
            
            1 -> {
                val activity = (captured as SplashActivityLoadAd1).activity
                
                if (activity.mInterstitialAd != null) {
                    // The full-screen callback is attached before show, so it is already in place
                    // when the ad appears. Nothing happens when no ad is loaded.
                    activity.mInterstitialAd!!.setFullScreenContentCallback(SplashActivityShowInterstitial1(activity))
                    
                    // The field is read again for show, so it is checked again before the call.
                    if (activity.mInterstitialAd != null) {
                        activity.mInterstitialAd!!.show(activity)
                    }
                }
            }
            
            else -> throw NullPointerException()
        }
    }
}
