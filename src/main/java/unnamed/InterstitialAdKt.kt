@file:JvmName("InterstitialAdKt")

package unnamed

import androidx.fragment.app.Fragment
import java.util.Date

fun showInterstitialAd(fragment: Fragment, onDismissed: () -> Unit) {
    // Get reference to the ad manager
    val manager = AdManager.instance
    // If manager isn't set, invoke onDismissed and return
    if (manager == null) {
        onDismissed.invoke()
        return
    }
    // Get reference to the interstitial ad and activity
    val interstitialAd = manager.interstitialAd
    val activity = manager.trackedActivity

    // onDismissed runs on every path that shows no ad, so the caller always gets to continue.
    if (interstitialAd == null || activity == null || !manager.shouldShow()) {
        // No ad or ad is not ready to be displayed
        onDismissed.invoke()
    } else {
        // Set full screen content callback
        manager.interstitialAd?.fullScreenContentCallback = FullScreenAdListener(onDismissed, manager)
        // Store last time ad was shown
        SettingsStore.instance?.let { settings ->
            val time = Date().time
            // Stored as epoch milliseconds, written before the ad is shown.
            settings.getPreferences().edit().putLong("interstitial.last_displayed", time).apply()
        }
        // Display the ad
        manager.interstitialAd?.show(manager.trackedActivity!!)
    }
}
