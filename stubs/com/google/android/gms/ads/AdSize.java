package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads (AdMob) banner size (an outside ad service that is not
 * rebuilt): the standard banner size only, as a token.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
