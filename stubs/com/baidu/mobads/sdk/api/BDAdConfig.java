/*
 * init starts nothing, unlike the SDK's.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobads SDK's init settings (an outside ad service that is not rebuilt):
 * init is done at once.
 */
public class BDAdConfig {

    public void init() {
    }

    public static class Builder {

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
