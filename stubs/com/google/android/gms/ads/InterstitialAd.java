// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt): the type only.
package com.google.android.gms.ads;

public class InterstitialAd {
}
