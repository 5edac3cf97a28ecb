/*
 * Empty defaults, as in Google Mobile Ads, but onAdClicked and onAdImpression are absent here.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback; the ads library is not served here
 * and no ad ever loads, so these are never called.
 */
public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }

  public void onAdShowedFullScreenContent() {
  }
}
