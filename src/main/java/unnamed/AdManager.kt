/*
 * Extends ActivityLifecycleTracker with one ad slot and a shared instance, both reachable as Java
 * fields. showAd shows whatever the slot holds on the given activity.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The interstitial ad of the player fragment. No ad is served here: none is ever loaded, the app
 * makes no AdManager (instance stays null) and shouldShow() is false, so every caller goes
 * straight on.
 */
class AdManager : ActivityLifecycleTracker() {
    @JvmField
    var interstitialAd: InterstitialAd? = null

    fun shouldShow(): Boolean = false

    fun showAd(activity: Activity) {
        // With the slot null, the ?. call does nothing.
        interstitialAd?.show(activity)
    }

    companion object {
        @JvmField
        var instance: AdManager? = null
    }
}
