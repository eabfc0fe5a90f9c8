// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt): the type only.
package com.google.android.gms.ads;

public class AdView {
}
