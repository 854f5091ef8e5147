/*
 * Posted by QrcodeConfirmCallback after a failed poll, it runs the next confirmQrcodePay for the
 * same order, keeping the manual flag and always clearing the cancel-final flag.
 */
package com.ralbetec.jalnoren.pay.http.config;

public class RetryConfirmRunnable implements Runnable{
    final QrcodeConfirmCallback qrcodeConfirmCallback;
    RetryConfirmRunnable(QrcodeConfirmCallback qrcodeConfirmCallback){
        this.qrcodeConfirmCallback = qrcodeConfirmCallback;
    }

    @Override
    public void run() {
        final QrcodeConfirmCallback owner = qrcodeConfirmCallback;
        owner.payManager.confirmQrcodePay(owner.activity, owner.payType, owner.orderId, owner.orderIdConfirm, owner.callback, false, owner.manualConfirm);
    }
}
