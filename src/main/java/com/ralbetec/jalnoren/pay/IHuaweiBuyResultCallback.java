/*
 * Outcome listener for one store purchase: signed purchase data on success, an int code on
 * failure, or cancel, owned and return events.
 */
package com.ralbetec.jalnoren.pay;

public interface IHuaweiBuyResultCallback {
    void onSuccess(String inAppPurchaseData, String inAppDataSignature);

    void onFail(int errorCode);

    void onCancel();

    void onProductOwned();

    void onReturn(String productId);
}
