package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError; the ads library is not served here and no ad ever
 * loads, so none is made.
 */
public class AdError {
}
