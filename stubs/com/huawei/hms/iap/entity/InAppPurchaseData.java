package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Huawei IAP's purchase data (a billing service that is not rebuilt): reads the
 * product id and kind of a purchase's JSON. No purchase is ever made with the stand-in.
 */
public class InAppPurchaseData {
    private final JSONObject json;

    public InAppPurchaseData(String inAppPurchaseDataJson) throws JSONException {
        json = new JSONObject(inAppPurchaseDataJson);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public int getKind() {
        return json.optInt("kind");
    }
}
