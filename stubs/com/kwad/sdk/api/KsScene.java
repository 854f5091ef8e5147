/*
 * The Kuaishou scene keeps the placement id and count and sends them with the ad request.
 */
package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's ad request scene (an outside ad service that is not rebuilt):
 * the builder takes the placement and count and the stand-in loader uses neither.
 */
public class KsScene {

    public static class Builder {

        public Builder(long posId) {
        }

        public Builder adNum(int count) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
