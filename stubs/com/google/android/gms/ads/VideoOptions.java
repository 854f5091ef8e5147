package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads (AdMob) video options (an outside ad service that is not
 * rebuilt): empty options.
 */
public class VideoOptions {

    public static class Builder {

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
