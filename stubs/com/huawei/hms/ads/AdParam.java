package com.huawei.hms.ads;

/**
 * Stand-in for the Huawei Ads Kit ad request parameters (an outside ad service that is not
 * rebuilt): an empty request.
 */
public class AdParam {

    public static class Builder {

        public AdParam build() {
            return new AdParam();
        }
    }
}
