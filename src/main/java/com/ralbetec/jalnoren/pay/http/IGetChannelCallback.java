/*
 * Result of a channel query: a PayChannelBean list on success, or an error message.
 */
package com.ralbetec.jalnoren.pay.http;

import java.util.List;

public interface IGetChannelCallback {
    void onSuccess(List<PayChannelBean> list);

    void onFail(String message);
}
