/*
 * Result of an app goods query: an untyped list on success, or a message.
 */
package com.ralbetec.jalnoren.pay.http;

import java.util.List;

public interface IGetAppGoodsCallback {
    void onSuccess(List<Object> goodsList);

    void onFail(String message);
}
