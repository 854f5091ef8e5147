/*
 * Restore result: the product ids found, or a failure message.
 */
package com.ralbetec.jalnoren.pay.http;

import java.util.List;

public interface IRestorePurchaseCallback {
    void onSuccess(List<String> productIds);

    void onFail(String message);
}
