/*
 * Merges several QR-code order requests into one IPayCallback. Each order answers with onQrcode or
 * onFail, and answered counts those answers. When the count reaches size, the collected codes go
 * out in one list, or a single failure goes out if every order failed. After that, onFail passes
 * straight through, and onSuccess is reported only once; it sets paid, which then mutes onCancel,
 * onServerFail and later failures. Order answers and payment results are synchronized on this
 * object.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One callback for several QR-code orders made together: the codes are handed on once every order
 * has answered, a failure only when all of them failed; the first payment result ends the group.
 */
class GroupCallback implements IPayCallback {
    private final IPayCallback callback;
    private final int size;
    private final List<Pair<PayType, String>> qrcodes = new ArrayList<>();
    private int answered;
    private int failed;
    /**
     * Set by the first onSuccess and never reset.
     */
    private boolean paid;

    GroupCallback(IPayCallback callback, int size) {
        this.callback = callback;
        this.size = size;
    }

    private void answered() {
        answered++;
        // Without a caller callback the counting still runs, but nothing is emitted.
        if (answered < size || callback == null) {
            return;
        }
        // With size 3, for example, two failures and one code list emit onQrcode carrying that one
        // order's codes, while three failures emit onFail(2, …).
        if (failed == size) {
            callback.onFail(2, "二维码订单创建失败");
        } else {
            // Passes a copy, so later changes to qrcodes do not alter the list already handed out.
            callback.onQrcode(new ArrayList<>(qrcodes));
        }
    }

    @Override
    public synchronized void onQrcode(List<Pair<PayType, String>> qrcodeList) {
        qrcodes.addAll(qrcodeList);
        answered();
    }

    @Override
    public synchronized void onFail(int errorCode, String message) {
        // While orders are still answering, a failure counts as an order's answer; after all have
        // answered, it is a payment failure.
        if (answered < size) {
            failed++;
            answered();
        } else if (!paid && callback != null) {
            callback.onFail(errorCode, message);
        }
    }

    @Override
    public synchronized void onSuccess(PayType payType, PayOrderInfoBean info) {
        if (!paid) {
            paid = true;
            if (callback != null) callback.onSuccess(payType, info);
        }
    }

    @Override
    public void onServerSuccess(PayType payType, PayOrderInfoBean info) {
        if (callback != null) callback.onServerSuccess(payType, info);
    }

    @Override
    public void onServerFail(String errorMsg) {
        if (!paid && callback != null) callback.onServerFail(errorMsg);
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
    public void onProductOwned() {
        if (callback != null) callback.onProductOwned();
    }

    @Override
    public void onCancel() {
        if (!paid && callback != null) callback.onCancel();
    }
}
