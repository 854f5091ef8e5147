/*
 * The Kuaishou config keeps these settings and init uses them.
 */
package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's init settings (an outside ad service that is not rebuilt): the
 * builder takes the settings and the stand-in SDK uses none of them.
 */
public class SdkConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
