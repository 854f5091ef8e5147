/*
 * Decorator over IGetChannelCallback that logs each answer and then forwards it when a caller
 * callback exists. The config only adds the server name to the success log line.
 */
package com.ralbetec.jalnoren.pay.http.config;

import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.util.List;

/** The caller's channel callback (which may be absent), with the answer logged. */
class ChannelCallbackAdapter implements IGetChannelCallback {
    private final IGetChannelCallback callback;
    private final PayHttpConfig config;

    ChannelCallbackAdapter(IGetChannelCallback callback, PayHttpConfig config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onSuccess(List<PayChannelBean> list) {
        // list must be non-null, because size() is called before anything else.
        LogUtil.i("getPayChannel onSuccess size:" + list.size() + (config != null ? ", server:" + config.getPayServer() : ""));
        if (callback != null) callback.onSuccess(list);
    }

    @Override
    public void onFail(String message) {
        // The message is logged even when no callback is there to receive it.
        LogUtil.i("getPayChannel onFail:" + message);
        if (callback != null) callback.onFail(message);
    }
}
