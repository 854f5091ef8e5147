/*
 * Unlike the SDK's, this builder drops the policy.
 */
package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu Mobads SDK's ad request parameters (an outside ad service that is not
 * rebuilt): the builder takes the settings and the stand-in loader ignores them.
 */
public class RequestParameters {

    public static class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
