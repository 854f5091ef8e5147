package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads (AdMob) media content of a native ad (an outside ad service
 * that is not rebuilt): only a type, the stand-in serves no native ad.
 */
public interface MediaContent {
}
