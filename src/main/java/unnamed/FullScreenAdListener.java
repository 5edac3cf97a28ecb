/*
 * Full-screen ad callback that resumes the caller's flow through continuation once the ad is
 * dismissed or fails to show. It also clears the AdManager's interstitialAd as soon as the ad is
 * displayed.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FullScreenAdListener extends FullScreenContentCallback {

    public final Function0<Unit> continuation;
        public final AdManager adHolder;

        public FullScreenAdListener(Function0<Unit> continuation, AdManager adHolder) {
            this.continuation = continuation;
            this.adHolder = adHolder;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            continuation.invoke();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            continuation.invoke();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Cleared when the ad is shown rather than when it is dismissed, so the manager holds
            // no reference to an ad that is already on screen.
            adHolder.interstitialAd = null;
        }
}
