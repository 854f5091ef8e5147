package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu Mobads SDK's banner listener (an outside ad service that is not rebuilt).
 */
public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String message);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
