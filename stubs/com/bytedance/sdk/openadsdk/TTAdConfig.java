/*
 * Setters drop their values and build gives an empty config, unlike the SDK's builder.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (ByteDance open ad) SDK's init settings (an outside ad service that is
 * not rebuilt): the builder takes the settings and the stand-in SDK uses none of them.
 */
public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
