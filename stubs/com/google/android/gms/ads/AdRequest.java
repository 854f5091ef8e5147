package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads (AdMob) ad request (an outside ad service that is not
 * rebuilt): an empty request.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
