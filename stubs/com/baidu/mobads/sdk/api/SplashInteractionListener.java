package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu Mobads SDK's splash listener (an outside ad service that is not rebuilt).
 */
public interface SplashInteractionListener {

    void onADLoaded();

    void onAdPresent();

    void onAdFailed(String message);

    void onAdClick();

    void onAdDismissed();

    void onLpClosed();
}
