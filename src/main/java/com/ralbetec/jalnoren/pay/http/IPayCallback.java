/*
 * Listener for one payment flow; GroupCallback and PayCallbackWrapper implement it and forward to
 * a caller's instance. onQrcode carries pairs of pay type and code content, and onFail carries an
 * int code plus text.
 */
package com.ralbetec.jalnoren.pay.http;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;

import java.util.List;

/**
 * What the caller of a payment hears: the order request, the QR codes to show, the SDK's result
 * (onSuccess / onFail / onCancel) and the server's confirmation (onServerSuccess / onServerFail).
 */
public interface IPayCallback {
    void onRequestSuccess();

    void onRequestFail();

    void onQrcode(List<Pair<PayType, String>> qrcodeList);

    void onServerFail(String errorMsg);

    void onServerSuccess(PayType payType, PayOrderInfoBean info);

    void onProductOwned();

    void onCancel();

    void onFail(int errorCode, String message);

    void onSuccess(PayType payType, PayOrderInfoBean info);
}
