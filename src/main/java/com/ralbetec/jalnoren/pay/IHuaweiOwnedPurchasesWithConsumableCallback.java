/*
 * Listener for a pass over owned consumable purchases, reporting through onSuccess, onNoConsumable
 * or onFail. In between, the listener itself is asked through isDelivered and deliverProduct, and
 * it answers asynchronously via IResultCallback<Boolean>.
 */
package com.ralbetec.jalnoren.pay;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;

public interface IHuaweiOwnedPurchasesWithConsumableCallback {
    void onSuccess();

    void onNoConsumable();

    void onFail(Exception exception);

    /** Delivers a purchase found unconsumed on the server; answers whether it was delivered. */
    void deliverProduct(String productId, String purchaseToken, String inAppPurchaseData, String inAppDataSignature,
                        IResultCallback<Boolean> callback);

    /** Whether the server already delivered that purchase. */
    void isDelivered(String purchaseToken, String inAppPurchaseData, IResultCallback<Boolean> callback);
}
