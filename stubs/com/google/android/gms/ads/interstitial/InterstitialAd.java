/*
 * Unlike Google Mobile Ads, this has no static load method; only the three abstract members exist.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for Google Mobile Ads' interstitial ad; the ads library is not served here and no ad
 * ever loads, so no instance exists.
 */
public abstract class InterstitialAd {
  public abstract FullScreenContentCallback getFullScreenContentCallback();

  public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

  public abstract void show(Activity activity);
}
