/*
 * Decorator over the caller's IPayCallback for one payment. Every method forwards when a callback
 * is present, and the outcome methods also write a log line prefixed with payTypeName. Request,
 * QR-code and product-owned events forward without logging. The config is read only to add the
 * channel to the failure log line.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.util.List;

/** The caller's callback for one payment (which may be absent), with each answer logged by pay type. */
class PayCallbackWrapper implements IPayCallback {
    private final IPayCallback callback;
    private final PayHttpConfig config;
    private final String payTypeName;

    /**
     * callback and config may be null; payTypeName only labels the log lines.
     */
    PayCallbackWrapper(IPayCallback callback, PayHttpConfig config, String payTypeName) {
        this.callback = callback;
        this.config = config;
        this.payTypeName = payTypeName;
    }

    @Override
    public void onRequestSuccess() {
        if (callback != null) callback.onRequestSuccess();
    }

    @Override
    public void onRequestFail() {
        if (callback != null) callback.onRequestFail();
    }

    @Override
    public void onQrcode(List<Pair<PayType, String>> qrcodeList) {
        if (callback != null) callback.onQrcode(qrcodeList);
    }

    @Override
    public void onServerFail(String errorMsg) {
        // Logging comes before forwarding, so the entry exists even if the caller's handler
        // throws.
        LogUtil.i(payTypeName + " onServerFail:" + errorMsg);
        if (callback != null) callback.onServerFail(errorMsg);
    }

    @Override
    public void onServerSuccess(PayType payType, PayOrderInfoBean info) {
        LogUtil.i(payTypeName + " onServerSuccess:" + info);
        if (callback != null) callback.onServerSuccess(payType, info);
    }

    @Override
    public void onProductOwned() {
        if (callback != null) callback.onProductOwned();
    }

    @Override
    public void onCancel() {
        LogUtil.i(payTypeName + " onCancel");
        if (callback != null) callback.onCancel();
    }

    @Override
    public void onFail(int errorCode, String message) {
        // The failure line also records the config's channel, in the shape "<name>
        // onFail:<code>,<message>, channel:<channel>".
        LogUtil.i(payTypeName + " onFail:" + errorCode + "," + message + (config != null ? ", channel:" + config.getChannel() : ""));
        if (callback != null) callback.onFail(errorCode, message);
    }

    @Override
    public void onSuccess(PayType payType, PayOrderInfoBean info) {
        // info is logged through PayOrderInfoBean.toString, which shows both order ids.
        LogUtil.i(payTypeName + " onSuccess:" + info);
        if (callback != null) callback.onSuccess(payType, info);
    }
}
