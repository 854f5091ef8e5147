/*
 * Handles the answer to one QR-code poll started by PayManager.confirmQrcodePay. On success it
 * marks the shared PayStatus confirmed and reports the type that was paid; on failure it reports a
 * cancel, schedules another poll through RetryConfirmRunnable, or gives up. Because it reads the
 * PayStatus that PayManager keeps in its map, a later cancelQrcode or manualConfirmQrcode changes
 * what a pending poll does when its answer arrives. Each retry builds a fresh callback that keeps
 * manualConfirm and always clears cancelLastConfirm.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;
import android.text.TextUtils;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.server.model.PayResult2;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;

public class QrcodeConfirmCallback implements PayCallback<PayResult2> {
    final Activity activity;
    final boolean manualConfirm;
    /**
     * The same object as PayManager's map entry, so the failure count and the flags persist across
     * the per-poll callbacks.
     */
    final PayManager.PayStatus payStatus;
    final boolean cancelLastConfirm;
    final IPayCallback callback;
    final PayType payType;
    final String orderId;
    final String orderIdConfirm;
    final PayManager payManager;

    QrcodeConfirmCallback(PayManager payManager,
                          PayManager.PayStatus payStatus,
                          boolean cancelLastConfirm,
                          boolean manualConfirm,
                          IPayCallback callback,
                          PayType payType,
                          String orderId,
                          String orderIdConfirm,
                          Activity activity) {
        this.payManager = payManager;
        this.payStatus = payStatus;
        this.cancelLastConfirm = cancelLastConfirm;
        this.manualConfirm = manualConfirm;
        this.callback = callback;
        this.payType = payType;
        this.orderId = orderId;
        this.orderIdConfirm = orderIdConfirm;
        this.activity = activity;
    }

    @Override
    public void onSuccess(PayResult2 payResult2) {
        LogUtil.i("payConfirmForQrcode success");
        // Checked again because the code may have been cancelled while this request was in flight.
        if (payStatus.qrcodeCancelled && !cancelLastConfirm && !manualConfirm) {
            LogUtil.i(String.format("success User Cancel payConfirmForQrcode: mCancelQrcodeConfirm:%b, cancelQrcodeLastConfirm:%b,manualQrcodeConfirm:%b", payStatus.qrcodeCancelled, cancelLastConfirm, manualConfirm));
            return;
        }
        if (callback != null) {
            payStatus.confirmed = true;
            // Falls back to the requested type when the server result carries none.
            PayType successPayType = payResult2.payType == null ? payType : payResult2.payType;
            PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdConfirm);
            LogUtil.i("payConfirmForQrcode onSuccess, payOrderInfoBean:" + payOrderInfoBean);
            callback.onSuccess(successPayType, payOrderInfoBean);
            callback.onServerSuccess(successPayType, payOrderInfoBean);
        }
        if (payManager.payHttpConfig != null && payManager.payHttpConfig.getAnalyticsCallback() != null) {
            payManager.payHttpConfig.getAnalyticsCallback().recordEvent("PCBF19A4E_F83E_459E_8A85_3971AF2F8857", payType.name());
        }
    }

    @Override
    public void onFail(String message) {
        if (payStatus.qrcodeCancelled && !cancelLastConfirm && !manualConfirm) {
            LogUtil.i(String.format("fail User Cancel payConfirmForQrcode: mCancelQrcodeConfirm:%b, cancelQrcodeLastConfirm:%b,manualQrcodeConfirm:%b", payStatus.qrcodeCancelled, cancelLastConfirm, manualConfirm));
            return;
        }
        // After a cancel, a failed final check means the code was not paid, so it ends as a cancel
        // with no retry.
        if (cancelLastConfirm) {
            LogUtil.i("payConfirm fail, cancelQrcodeLastConfirm true");
            if (callback != null) {
                callback.onCancel();
            }
            if (payManager.payHttpConfig != null && payManager.payHttpConfig.getAnalyticsCallback() != null) {
                payManager.payHttpConfig.getAnalyticsCallback().recordEvent("BBB63E825_266B_41BB_BF2E_82B17A30AFC5", payType.name());
            }
        } else {
            payStatus.qrcodeConfirmTimes++;
            boolean isPayCannel = false;
            if (!TextUtils.isEmpty(message) &&
                    message.startsWith("服务端出错，中断周期性确认;")) {
                isPayCannel = true;
            }
            // Automatic mode: the first poll comes at 5 s and failures 1 to 29 each retry after 3
            // s, so the 30th failure times out after about 92 s plus request time; manual mode
            // allows 5 polls, 1 s apart.
            int times = 30;
            long delay = 3000;

            if (manualConfirm) {
                times = 5;
                delay = 1000;
            }
            if (payStatus.qrcodeConfirmTimes < times && !isPayCannel) {//都不取消
                LogUtil.i("payConfirm fail, mQrcodeConfirmTimes:" + payStatus.qrcodeConfirmTimes);
                // The runnable calls confirmQrcodePay again, which rechecks the cancel flag before
                // polling.
                ThreadHelper.postUiThread(new RetryConfirmRunnable(this), delay);
            } else {//达到取消条件
                if (callback != null) {
                    callback.onFail(2, "二维码订单超时未支付");
                    callback.onServerFail("二维码订单超时未支付");
                }
                if (payManager.payHttpConfig != null && payManager.payHttpConfig.getAnalyticsCallback() != null) {
                    payManager.payHttpConfig.getAnalyticsCallback().recordEvent("FC2FEB8D4_FB05_4C4F_9053_2AAF69A2D388", payType.name());
                }
            }
        }
    }

}
