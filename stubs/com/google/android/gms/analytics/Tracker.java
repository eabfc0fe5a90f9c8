// Stand-in for Google Analytics' Tracker (an analytics service, not rebuilt): the type only.
package com.google.android.gms.analytics;

public class Tracker {
}
