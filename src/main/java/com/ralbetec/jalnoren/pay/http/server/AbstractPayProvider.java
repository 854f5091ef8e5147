/*
 * Base for one pay server's client. Subclasses implement channel lookup, order creation, payment
 * checks, store delivery, restore and log upload, each answering asynchronously through callbacks.
 * The shared state is the http config and the pay config, set through their setters. Default
 * methods build on the abstract ones; for example, payWithResult wraps checkPayState. The optional
 * features, goods lists and pay type lookup, fail or return null unless a subclass overrides them.
 */
package com.ralbetec.jalnoren.pay.http.server;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetAppGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IGetVipGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayCallback;
import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;
import com.ralbetec.jalnoren.pay.http.server.model.PayResult2;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;

import java.util.List;
import java.util.Map;

/**
 * One pay server (PayManager.initialize picks it by PayServer): the channel list, order creation,
 * the payment checks and confirmations, store deliveries, restore and the pay-log upload.
 * httpConfig and userInfo are the same config, set by setHttpConfig.
 */
public abstract class AbstractPayProvider {
    /**
     * After setHttpConfig, both fields point at the same config, so subclasses may read either
     * one.
     */
    protected PayHttpConfig httpConfig;
    protected PayHttpConfig userInfo;
    /**
     * Stays null until setPayConfig is called.
     */
    protected PayConfig payConfig;

    public void setHttpConfig(PayHttpConfig config) {
        this.httpConfig = config;
        this.userInfo = config;
    }

    public void setPayConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    /**
     * Does nothing by default; subclasses override it for setup that needs a Context.
     */
    public void init(Context context) {
    }

    public abstract void getChannels(Context context, boolean isVip, IGetChannelCallback callback);

    /** Creates the order; answers the map of orderId, orderId_comfirm and params (the SDK's pay data). */
    public abstract void pay(Activity activity, PayBean payBean, PayCallback<Map<String, String>> callback);

    /** Finishes an order from a WeChat applet's answer. */
    public abstract void createOrder(Activity activity, String response, PayCallback<String> callback);

    /**
     * queryPurchase and verifyPayment share checkPayState's shape, and each answers a Boolean
     * through the PayCallback.
     */
    public abstract void queryPurchase(Activity activity, String orderId, String orderIdForConfirm, PayCallback<Boolean> callback);

    public abstract void verifyPayment(Activity activity, String orderId, String orderIdForConfirm, PayCallback<Boolean> callback);

    /** Whether the server holds the order as paid. */
    public abstract void checkPayState(Activity activity, String orderId, String orderIdForConfirm, PayCallback<Boolean> callback);

    /** Delivers a store purchase (Huawei) on the server. */
    public abstract void payWithOptions(Activity activity, String merchantNo, String orderNo, String trackId, List<String> receiptData,
                                        String productId, int productType, String signature, PayCallback<Boolean> callback);

    /** Uploads a pay-log file. */
    public abstract void payWithRequest(Activity activity, String filePath, String fileName, PayLogUploader.UploadCallback callback);

    public abstract void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback);

    /**
     * Returns parameter builders keyed by pay type; AliPayParams is one such AbstractPayParams.
     */
    public abstract Map<PayType, AbstractPayParams> getPayParams(PayType payType);

    /** The order's state with the pay type that paid it (QR-code polling); servers that cannot tell only check it. */
    public void payWithResult(Activity activity, String orderId, String orderIdForConfirm, PayCallback<PayResult2> callback) {
        // Adapts the Boolean answer: the result object carries only the paid flag, other
        // PayResult2 fields keep their defaults, and failures pass through unchanged.
        checkPayState(activity, orderId, orderIdForConfirm, new PayCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean paid) {
                PayResult2 result = new PayResult2();
                result.result = paid;
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    public void getAppGoods(Context context, IGetAppGoodsCallback callback) {
        // By default the answer fails at once on the caller's thread with "not supported", so
        // callback must not be null.
        callback.onFail("not supported");
    }

    public void getVipGoods(Context context, IGetVipGoodsCallback callback) {
        callback.onFail("not supported");
    }

    public PayType getPayType(Context context, String channelCode, String providerCode) {
        // By default no server code maps to a known pay type.
        return null;
    }

    /** The channel's shown name: the server's, else the pay type's. */
    public String resolvePayTypeName(PayType payType, String channelName) {
        // For example, (ALIPAY, "") gives 支付宝 while (ALIPAY, "Alipay") keeps Alipay; payType must
        // be non-null whenever channelName is empty.
        return channelName == null || channelName.isEmpty() ? payType.getName() : channelName;
    }

    /** The paid flag of a PayResult2 answer; a result that is not paid counts as not paid. */
    protected PayCallback<PayResult2> toResultCallback(PayCallback<Boolean> callback) {
        // The reverse of payWithResult's adapter: it lets a subclass hand a Boolean callback to a
        // call that answers with PayResult2.
        return new PayCallback<PayResult2>() {
            @Override
            public void onSuccess(PayResult2 result) {
                // A null result is read as not paid rather than as an error.
                if (callback != null) callback.onSuccess(result != null && result.result);
            }

            @Override
            public void onFail(String message) {
                if (callback != null) callback.onFail(message);
            }
        };
    }
}
