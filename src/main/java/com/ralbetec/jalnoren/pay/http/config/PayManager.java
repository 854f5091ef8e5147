/*
 * Routes every payment request to one server-side provider chosen at initialize time, and tracks
 * each in-flight payment in a PayStatus keyed by PayType. A pay call first creates an order
 * through the provider, then uses the returned order id, confirm id and params to start one of
 * three flows: a third-party SDK payment, a QR-code flow or a Huawei purchase. QR flows poll the
 * provider through confirmQrcodePay and QrcodeConfirmCallback until the code is paid, cancelled or
 * timed out, while SDK flows confirm with checkPayState up to three times. init supplies the
 * Application and PayConfig that initialize hands to the provider, and initialize must run before
 * any call that reaches the provider, because server stays null until then.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.pay.JalnoRenPay;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.IOnPaymentListener;
import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.IGetAppGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IGetVipGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.PayServer;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.http.server.api.CharacterServer;
import com.ralbetec.jalnoren.pay.http.server.api2.WorldServer;
import com.ralbetec.jalnoren.pay.http.server.payment.CommonServer;
import com.ralbetec.jalnoren.pay.http.server.payment.PayHttpInitializer;
import com.ralbetec.jalnoren.pay.http.server.platform.HttpInitializer;
import com.ralbetec.jalnoren.pay.http.server.platform.PlatformServer;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.PayResult;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PayManager {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built manager.
     */
    private volatile static PayManager instance;

    /**
     * Package-private so QrcodeConfirmCallback can reach the analytics callback; it stays null
     * until initialize runs.
     */
    PayHttpConfig payHttpConfig;
    private PayConfig payConfig;
    private Application application;
    /**
     * Replaced on every initialize call, and read by almost every public method.
     */
    private AbstractPayProvider server;//支付服务提供方
    /**
     * Cache of providers by PayServer, so calling initialize again with an earlier server type
     * reuses that provider object and keeps its state instead of building a new one.
     */
    private Map<PayServer, AbstractPayProvider> serverMap = new HashMap<>();
    /**
     * Holds one PayStatus per PayType, so a new payment of the same type replaces the older entry;
     * with PlatformServer the whole map is cleared on each pay or requestPay.
     */
    private Map<PayType, PayStatus> payStatusMap = new HashMap<>();

    /**
     * 支付状态
     */
    public static class PayStatus {
        /**
         * Set only by startThirdPartyPay; QR statuses leave it null, so destroyPays, exitApp and
         * dispatchActivityResult skip them.
         */
        private JalnoRenPay payInstance;
        /**
         * Holds the confirm order id for QR flows only; cancelQrcode and manualConfirmQrcode test
         * it for emptiness first, which keeps SDK statuses (null here, null activityRef) out of
         * their re-confirm branch.
         */
        private String orderInfo;
        private IPayCallback callback;
        /**
         * Weak so a pending QR poll does not keep the Activity alive; cancel and manual confirm
         * skip the entry once it has been cleared.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Counts failed checkPayState calls for SDK payments; it is reset to 0 before each
         * confirmation series and stops retrying at 3.
         */
        private int confirmTimes = 0;
        //二维码轮询时
        int qrcodeConfirmTimes = 0;
        /**
         * Once true, automatic polls stop silently on their next tick; only the cancel-final check
         * and manual confirmation still proceed.
         */
        boolean qrcodeCancelled = false;
        //支付成功
        boolean confirmed = false;
    }

    private PayManager() {
    }

    public static PayManager getInstance() {
        // Double-checked locking: ThreadHelper.init runs under the lock, once per new instance, so
        // it runs again after terminate has cleared the singleton.
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                    ThreadHelper.init();
                }
            }
        }
        return instance;
    }

    public PayHttpConfig getPayHttpConfig() {
        return payHttpConfig;
    }

    public void destroyPays(Activity activity) {
        // Any exception is caught here, but it also ends the loop, so later instances and
        // HuaweiPayHelper.destroy are not reached after a failure.
        try {
            for (PayStatus payStatus : payStatusMap.values()) {
                if (payStatus.payInstance != null) {
                    payStatus.payInstance.destroy(activity);
                }
            }

            HuaweiPayHelper.destroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent result) {
        // Only the ALIGENIE SDK instance receives activity results; the Huawei helper is always
        // given the result as well.
        if (payStatusMap != null && payStatusMap.containsKey(PayType.ALIGENIE)) {
            PayStatus payStatus = payStatusMap.get(PayType.ALIGENIE);
            if (payStatus != null && payStatus.payInstance != null && payStatus.payInstance.getPay() != null) {
                payStatus.payInstance.getPay().onActivityResult(activity, requestCode, resultCode, result);
            }
        }
        HuaweiPayHelper.forwardActivityResult(activity, requestCode, resultCode, result);
    }

    public void exitApp(Activity activity, ExitCallback exitCallback) {
        // The same ExitCallback is passed to every stored SDK instance; QR entries have no
        // instance and are skipped.
        Set<Map.Entry<PayType, PayStatus>> set = payStatusMap.entrySet();
        Iterator<Map.Entry<PayType, PayStatus>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<PayType, PayStatus> entry = iterator.next();
            PayStatus payStatus = entry.getValue();
            if (payStatus.payInstance != null) {
                payStatus.payInstance.exitApp(activity, exitCallback);
            }
        }
    }

    @Deprecated
    public void queryPurchase(Activity activity, ISuccessCallback<Boolean> callback) {
        HuaweiPayHelper.restoreConsumablePay(activity, callback, server);
    }

    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
        // Needs initialize first, since server is null before that.
        server.restorePurchase(activity, payType, callback);
    }

    public void queryProductPrice(Activity activity, PriceType priceType, List<String> ownedProduct, ISuccessCallback<Map<String, ProductInfoForHuawei>> callback) {
        HuaweiPayHelper.obtainProductInfo(activity, priceType, ownedProduct, callback);
    }

    public void pay(Activity activity, PayBean payBean, IPayCallback callback) {
        LogUtil.i("pay activity:" + (activity != null ? activity.toString() : ""));
        // A null bean returns without calling the callback at all.
        if (payBean == null) {
            return;
        }
        // Clearing drops any pending QR status, so an older poll that is still scheduled finds no
        // entry in confirmQrcodePay and ends with a failure on its next tick.
        if (server instanceof PlatformServer) {
            payStatusMap.clear();
        }
        // A non-empty QR type list always overrides the bean's own type with UNION_QRCODE, and the
        // bean is changed in place.
        if (payBean.getQrCodePayTypeList() != null && !payBean.getQrCodePayTypeList().isEmpty()) {
            payBean.setPayType(PayType.UNION_QRCODE);
        }
        //用户回调包装
        String payTypetName = payBean != null && payBean.getPayType() != null ? payBean.getPayType().name() : "default";
        PayCallbackWrapper wrapper = new PayCallbackWrapper(callback, payHttpConfig, payTypetName);
        // A missing type fails with code 2 before any order is created on the server.
        if (payBean.getPayType() == null) {
            notifyFail(wrapper, "", "invoke fail");
            return;
        }
        LogUtil.i("pay payBean:" + payBean.toString());
        PayType payType = payBean.getPayType();
        // Runs once the provider has created the order; the result map carries orderId,
        // orderId_comfirm (the id used for confirmation) and params (SDK parameters or QR
        // content).
        PayCallback<Map<String, String>> requestCallback = new PayCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                String orderId = result.get("orderId");
                String orderIdForComfrim = result.get("orderId_comfirm");
                LogUtil.i("pay success orderId:" + orderId + ",orderId_comfirm:" + orderIdForComfrim);
                String extraData = result.get("params");
                // Provider-specific SDK parameters for this type, handed to the SDK payment
                // builder.
                Map<PayType, AbstractPayParams> customParams = server.getPayParams(payType);
                if (PayType.isCommonSDKPay(payType)) {
                    // false: no pay platform in the app for this type, nothing was started
                    if (!startThirdPartyPay(activity, payType, orderId, orderIdForComfrim, extraData, customParams, wrapper)) {
                        notifyFail(wrapper, payType.name(), "暂不支持该支付方式");
                    }
                } else if (PayType.isQrcodePay(payType)) {
                    startQrcodePay(activity, payType, orderId, orderIdForComfrim, extraData, wrapper);
                } else if (PayType.isHuaweiPay(payType)) {
                    // The SKU is checked only after the server order already exists, so a missing
                    // SKU still leaves an order created.
                    if (TextUtils.isEmpty(payBean.getSku())) {
                        notifyFail(wrapper, payType.name(), "未传入商品ID");
                        return;
                    }
                    HuaweiPayHelper.buy(activity, orderId, orderIdForComfrim, extraData, payBean.getSku(), payBean.getPriceType(), wrapper, server);
                } else if (PayType.isGooglePay(payType)) {

                }
            }

            @Override
            public void onFail(String message) {
                // Order-creation failures are reported with code 3 for QR types and code 2
                // (through notifyFail) for every other type.
                if (PayType.isQrcodePay(payType)) {
                    if (wrapper != null) {
                        wrapper.onFail(3, message);
                    }
                } else {
                    notifyFail(wrapper, payType.name(), message);
                }
            }
        };
        //创建订单
        server.pay(activity, payBean, requestCallback);
    }

    public void initWithToken(Activity activity, String accessToken) {
        // Passes the access token straight to the Huawei helper's subscription page.
        HuaweiPayHelper.showSubscriptionPage(activity, accessToken);
    }

    public void payHuaweiProduct(Activity activity, final String sku, PriceType priceType, IPayCallback payCallback, ISuccessCallback<Boolean> deleteCallback) {
        // Uses the current provider, so initialize must have run first.
        HuaweiPayHelper.restorePayment(activity, sku, priceType, payCallback, deleteCallback, server);
    }

    public void queryProductStatus(Activity activity, List<String> includeOwnedList, ISuccessCallback<Map<String, Boolean>> callback) {
        HuaweiPayHelper.queryOwnedSubscriptions(activity, includeOwnedList, callback);
    }

    /**
     * 多组合二维码
     */
    public void payForQrCodeList(Activity activity, List<PayBean> PayChannelBeanList, IPayCallback callback) {
        // Every bean must be ALI_QRCODE or WECAHT_QRCODE; one wrong type aborts the call before
        // any order is created, so no partial set of codes is ever requested.
        String invoke_fail = "payForQrCodeList invoke fail";
        //用户回调包装
        PayCallbackWrapper userCallbackWrapper = new PayCallbackWrapper(callback, payHttpConfig, "default");
        if (PayChannelBeanList == null || PayChannelBeanList.isEmpty()) {
            notifyFail(userCallbackWrapper, "", invoke_fail);
            return;
        }

        for (PayBean payBean : PayChannelBeanList) {
            if (PayType.ALI_QRCODE.equals(payBean.getPayType())
                    || PayType.WECAHT_QRCODE.equals(payBean.getPayType())) {
                LogUtil.i("payForQrCode payBean:" + payBean.toString());
            } else {
                notifyFail(userCallbackWrapper, "", "仅支持二维码支付：" + payBean.getPayType());
                return;
            }
        }
        // A single bean reports straight to the user's wrapper; with several, each order's wrapper
        // reports into one GroupCallback built with the list size.
        if (PayChannelBeanList.size() == 1) {
            requestPay(activity, userCallbackWrapper, PayChannelBeanList.get(0));
        } else {
            GroupCallback groupCallback = new GroupCallback(callback, PayChannelBeanList.size());
            for (PayBean payBean : PayChannelBeanList) {
                if (payBean == null) {
                    continue;
                }
                //用户回调包装
                String payTypetName = payBean != null && payBean.getPayType() != null ? payBean.getPayType().name() : "default";
                PayCallbackWrapper wrapper = new PayCallbackWrapper(groupCallback, payHttpConfig, payTypetName);
                requestPay(activity, wrapper, payBean);
            }
        }
    }

    public void payHuaweiSubscription(Activity activity, List<String> inList, List<String> consumeList, final ISuccessCallback paySuccessCallback, final ISuccessCallback<Boolean> restoreSuccessCallback, final boolean subscription, boolean supportVip) {
        // payConfig comes from init, so init must have run before this call.
        HuaweiPayHelper.init(activity, payConfig.getHuaweiPublicKey(), inList, consumeList, paySuccessCallback, restoreSuccessCallback, server, subscription, supportVip);
    }

    public void terminate(Application application) {
        // Clearing the singleton also drops serverMap and payStatusMap with this instance; the
        // next getInstance builds a fresh manager whose provider is null until initialize runs
        // again.
        JalnoRenPay.terminate(application);
        instance = null;
    }

    public void init(Application app, PayConfig payConfig) {
        Log.i("JalnoRenPay", "init version:4.0.8"
                + ",buildTime:202110211058"
                + ",packageName:" + app.getPackageName());
        // Must run before initialize, which passes both the Application and the PayConfig on to
        // the provider.
        this.payConfig = payConfig;
        this.application = app;
        JalnoRenPay.initializeInApplication(app, payConfig);
    }

    public void getAppGoodsList(Context context, IGetAppGoodsCallback goodsCallback) {
        LogUtil.i("getAppGoodsList");
        server.getAppGoods(context, goodsCallback);
    }

    public void getVipGoodsList(Context context, IGetVipGoodsCallback goodsCallback) {
        LogUtil.i("getVipGoodsList");
        server.getVipGoods(context, goodsCallback);
    }

    public void getPayChannel(Context context, boolean amap, IGetChannelCallback channelCallback) {
        LogUtil.i("getPayChannel");
        // The channel callback is wrapped together with the current HTTP config, so getPayChannel
        // sees the config from the latest initialize.
        server.getChannels(context, amap, new ChannelCallbackAdapter(channelCallback, payHttpConfig));
    }

    public void initialize(PayHttpConfig payHttpConfig) {
        LogUtil.i("initialize payHttpConfig:" + payHttpConfig.toString());
        this.payHttpConfig = payHttpConfig;
        // The demo-mode HTTP initializers exist only for COMMON and PLATFORM; other server types
        // skip this step.
        if (payHttpConfig.isDemoMode()) {
            if (payHttpConfig.getPayServer() == PayServer.COMMON) {
                PayHttpInitializer.init(application, payHttpConfig);
            } else if (payHttpConfig.getPayServer() == PayServer.PLATFORM) {
                HttpInitializer.init(application, payHttpConfig);
            }
        }

        PayServer payServer = this.payHttpConfig.getPayServer();
        // Reusing a cached provider keeps its state; the setters below still push the new config
        // into it.
        if (serverMap.containsKey(payServer)) {
            server = serverMap.get(payServer);
        } else {
            if (payServer == PayServer.WORLD) {
                server = new WorldServer();
            } else if (payServer == PayServer.CHARACTER) {
                server = new CharacterServer();
            } else if (payServer == PayServer.COMMON) {
                server = new CommonServer();
            } else if (payServer == PayServer.PLATFORM) {
                server = new PlatformServer();
            } else {
                LogUtil.e("initialize mServer is empty");
                throw new RuntimeException("未指定解析服务端");
            }
            serverMap.put(payServer, server);
        }

        // Runs on every initialize, including for a cached provider, so a reused provider always
        // gets the latest configs and is initialised again.
        server.setHttpConfig(this.payHttpConfig);
        server.setPayConfig(payConfig);
        server.init(application);
        LogUtil.setIsDemoMode(payHttpConfig.isDemoMode());
        // File logging needs both the config flag and a channel equal to exactly "A023".
        LogUtil.setLogInFile(payHttpConfig.isFileLogEnable() && isA023Code(payHttpConfig.getChannel()));
        LogUtil.i("initialize mServer:" + server.getClass().getName());
    }

    private boolean isA023Code(String code) {
        return "A023".equals(code);
    }

    void confirmQrcodePay(final Activity activity, final PayType payType, final String orderId, final String orderIdForComfrim, final IPayCallback callback, final boolean cancelQrcodeLastConfirm, final boolean manualQrcodeConfirm) {
        // One poll of a QR order; its answer is handled by QrcodeConfirmCallback, which may
        // schedule the next poll through RetryConfirmRunnable.
        PayStatus payStatus = payStatusMap.get(payType);
        // No entry means the status was cleared or removed as conflicting; callback must be
        // non-null here, because it is used without a check.
        if (payStatus == null) {
            callback.onFail(2, "payStatus is not exist");
            callback.onServerFail("payStatus is not exist");
            return;
        }
        // Automatic polls stop once the code is cancelled, while the cancel-final check and manual
        // polls still go through.
        if (payStatus.qrcodeCancelled && !cancelQrcodeLastConfirm && !manualQrcodeConfirm) {
            LogUtil.i(String.format("User Cancel payConfirmForQrcode: mCancelQrcodeConfirm:%b, cancelQrcodeLastConfirm:%b,manualQrcodeConfirm:%b", payStatus.qrcodeCancelled, cancelQrcodeLastConfirm, manualQrcodeConfirm));
            return;
        }
        LogUtil.i("payConfirmForQrcode payType:" + payType);
        server.payWithResult(activity, orderId, orderIdForComfrim, new QrcodeConfirmCallback(this, payStatus, cancelQrcodeLastConfirm, manualQrcodeConfirm, callback, payType, orderId, orderIdForComfrim, activity));
    }

    private void confirmAppletPay(final Activity activity, final PayType payType, final String orderId, final String orderIdForComfrim, final IPayCallback callback) {
        // Confirms a WECHAT_APPLET payment with a single queryPurchase call and no retry; success
        // sends both the client and the server success callbacks.
        server.queryPurchase(activity, orderId, orderIdForComfrim, new PayCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdForComfrim);
                    LogUtil.i("payConfirmForApplet onSuccess, payOrderInfoBean: " + payOrderInfoBean);
                    callback.onSuccess(payType, payOrderInfoBean);
                    callback.onServerSuccess(payType, payOrderInfoBean);
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    LogUtil.i("payConfirmForApplet fail, message:" + message);
                    callback.onFail(2, message);
                    callback.onServerFail(message);
                }
            }
        });
    }

    private void confirmPayDelayed(final Activity activity, final PayType payType, final String orderId, final String orderIdForComfrim, final IPayCallback callback, long delayMillis) {
        // Starts automatic polling (both flags false) after the given delay, which is 5000 ms from
        // startQrcodePay.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                confirmQrcodePay(activity, payType, orderId, orderIdForComfrim, callback, false, false);
            }
        }, delayMillis);
    }

    private void repeatPayConfirm(final Activity activity, final PayType payType, final String orderId, final String orderIdForComfrim, final IPayCallback callback, long delayMillis, final boolean needNotifyClient) {
        LogUtil.i("payConfirm repeatePayConfirm");
        // Posts the next checkPayState attempt to the UI thread after the delay: 3000 ms for the
        // first attempt, 1000 ms for each retry.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                confirmPayWithServer(activity, payType, orderId, orderIdForComfrim, callback, needNotifyClient);
            }
        }, delayMillis);
    }

    //回调成功时调用
    private void confirmPayWithServer(final Activity activity, final PayType payType, final String orderId, final String orderIdForComfrim, final IPayCallback callback, final boolean needNotifyClient) {
        // needNotifyClient is false after an SDK success result, where onSuccess was already sent,
        // and true after a result that needs server confirmation, so the client hears of success
        // only once.
        server.checkPayState(activity, orderId, orderIdForComfrim, new PayCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdForComfrim);
                    LogUtil.i("payConfirm onServerSuccess payOrderInfoBean:" + payOrderInfoBean);
                    if (needNotifyClient) {
                        callback.onSuccess(payType, payOrderInfoBean);
                    }
                    callback.onServerSuccess(payType, payOrderInfoBean);
                }
            }

            @Override
            public void onFail(String message) {
                boolean isPayCannel = false;
                PayStatus payStatus = payStatusMap.get(payType);
                // A cleared status ends with onServerFail only; callback is assumed non-null here.
                if (payStatus == null) {
                    callback.onServerFail("payStatus is not exist");
                    return;
                }
                payStatus.confirmTimes++;
                // A message with the server's abort prefix stops retrying at once; the prefix is
                // 14 characters long, so the substring keeps only the text after it.
                if (!TextUtils.isEmpty(message) &&
                        message.startsWith("服务端出错，中断周期性确认;")) {
                    isPayCannel = true;
                    message = message.substring(message.indexOf("服务端出错，中断周期性确认;") + 14);
                }
                // With confirmTimes reset to 0, failures 1 and 2 each retry after 1000 ms and the
                // third failure stops, so there are at most three checks.
                if (payStatus.confirmTimes < 3 && !isPayCannel) {
                    LogUtil.i("payConfirm fail, mConfirmTimes:" + payStatus.confirmTimes);
                    repeatPayConfirm(activity, payType, orderId, orderIdForComfrim, callback, 1000L, needNotifyClient);
                } else {
                    if (callback != null) {
                        LogUtil.i("payConfirm onServerFail, mConfirmTimes:" + payStatus.confirmTimes);
                        // When the client was never told of success, a generic failure goes to
                        // both callbacks; otherwise only the server callback gets the server's own
                        // message.
                        if (needNotifyClient) {
                            callback.onFail(2, "支付失败");
                            callback.onServerFail("支付失败");
                        } else {
                            callback.onServerFail(message);
                        }
                    }
                }
            }
        });
    }

    public PayHttpConfig getConfig() {
        return this.payHttpConfig;
    }

    public void cancelQrcode(boolean disableLastConfirm) {
        LogUtil.i("JalnoRenPayHttp cancelQrcode disableLastConfirm:" + disableLastConfirm);
        // Marks every unconfirmed, not-yet-cancelled status as cancelled, which stops its
        // automatic polls at their next tick.
        for (Map.Entry<PayType, PayStatus> entry : payStatusMap.entrySet()) {
            PayType payType = entry.getKey();
            PayStatus payStatus = entry.getValue();
            // Skipping entries already cancelled means a second call never repeats the final
            // check.
            if (payStatus.confirmed || payStatus.qrcodeCancelled) {
                continue;
            }
            payStatus.qrcodeCancelled = true;
            // Unless disabled, one last poll runs with cancelLastConfirm set; if it fails,
            // QrcodeConfirmCallback reports onCancel instead of retrying.
            if (!disableLastConfirm && !TextUtils.isEmpty(payStatus.orderInfo) && payStatus.callback != null && payStatus.activityRef.get() != null) {
                LogUtil.i("JalnoRenPayHttp cancelQrcode payConfirmForQrcode");
                confirmQrcodePay(payStatus.activityRef.get(), payType, "", payStatus.orderInfo, payStatus.callback, true, false);
            }
        }
    }

    //手动确认二维码支付结果
    public void manualConfirmQrcode() {
        LogUtil.i("JalnoRenPayHttp manualConfirmQrcode");
        // Unlike cancelQrcode, entries that are already cancelled are still confirmed here.
        for (Map.Entry<PayType, PayStatus> entry : payStatusMap.entrySet()) {
            PayType payType = entry.getKey();
            PayStatus payStatus = entry.getValue();
            if (payStatus.confirmed) {
                continue;
            }
            // Marking the entry cancelled halts any automatic polls that are still scheduled, so
            // only the manual series continues.
            payStatus.qrcodeCancelled = true;
            if (!TextUtils.isEmpty(payStatus.orderInfo) && payStatus.callback != null && payStatus.activityRef.get() != null) {
                LogUtil.i("JalnoRenPayHttp manualConfirmQrcode payConfirmForQrcode");
                // The reset gives the manual series its own budget: at most 5 polls, 1000 ms
                // apart.
                payStatus.qrcodeConfirmTimes = 0;
                confirmQrcodePay(payStatus.activityRef.get(), payType, "", payStatus.orderInfo, payStatus.callback, false, true);
            }
        }
    }

    public void onActivityResume(Activity activity) {
        // Checks the Huawei helper for pending orders against the current provider each time the
        // Activity resumes.
        HuaweiPayHelper.checkPendingOrder(activity, server);
    }

    //当前只支持组合二维码
    public void payForQrCode(Activity activity, PayBean payBean, IPayCallback callback) {
        String invoke_fail = "payForQrCodeList invoke fail";
        //用户回调包装
        String defaultTypeName = PayType.UNION_QRCODE.getName();
        // Failures before the order is created are reported under the UNION_QRCODE name.
        PayCallbackWrapper userCallbackWrapper = new PayCallbackWrapper(callback, payHttpConfig, defaultTypeName);
        if (payBean == null) {
            notifyFail(userCallbackWrapper, "", invoke_fail);
            return;
        }
        if (payBean.getQrCodePayTypeList() == null || payBean.getQrCodePayTypeList().isEmpty()) {
            notifyFail(userCallbackWrapper, "", invoke_fail);
            return;
        }
        // Every listed type must be ALI_QRCODE or WECAHT_QRCODE, otherwise no order is created.
        for (PayType payType : payBean.getQrCodePayTypeList()) {
            if (PayType.ALI_QRCODE.equals(payType)
                    || PayType.WECAHT_QRCODE.equals(payType)) {
                LogUtil.i("payForQrCode payBean:" + payBean.toString());
            } else {
                notifyFail(userCallbackWrapper, "", "仅支持二维码支付：" + payType);
                return;
            }
        }
        // Named from the bean's type before requestPay rewrites it to UNION_QRCODE.
        String payTypetName = payBean.getPayType() != null ? payBean.getPayType().name() : defaultTypeName;
        PayCallbackWrapper wrapper = new PayCallbackWrapper(callback, payHttpConfig, payTypetName);
        requestPay(activity, wrapper, payBean);
    }

    private void requestPay(Activity activity, IPayCallback callback, PayBean payBean) {
        // Same setup as pay, but only the QR flow follows, and creation failures use code 2 rather
        // than pay's code 3.
        if (server instanceof PlatformServer) {
            payStatusMap.clear();
        }
        if (payBean.getQrCodePayTypeList() != null && !payBean.getQrCodePayTypeList().isEmpty()) {
            payBean.setPayType(PayType.UNION_QRCODE);
        }
        PayType payType = payBean.getPayType();
        PayCallback<Map<String, String>> requestCallback = new PayCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // Only the confirm id is used for QR polling, so orderId is left empty.
                String orderId = "";
                String orderIdForComfrim = result.get("orderId_comfirm");
                String extraData = result.get("params");
                startQrcodePay(activity, payType, orderId, orderIdForComfrim, extraData, callback);
            }

            @Override
            public void onFail(String message) {
                notifyFail(callback, payType.name(), message);
            }
        };
        //创建订单
        server.pay(activity, payBean, requestCallback);
    }

    /**
     * 轮询时，如果有了新的二维码支付，废除旧的二维码支付状态。
     *
     * @param payType 当前传入的支付类型
     */
    private void removeConflictingQrcode(PayType payType) {
        // Removed entries make their scheduled polls fail with "payStatus is not exist" on the
        // next tick.
        if (payType.equals(PayType.UNION_QRCODE)) {
            if (payStatusMap.containsKey(PayType.WECAHT_QRCODE)) {
                payStatusMap.remove(PayType.WECAHT_QRCODE);
            }
            if (payStatusMap.containsKey(PayType.ALI_QRCODE)) {
                payStatusMap.remove(PayType.ALI_QRCODE);
            }
        } else if (payType.equals(PayType.WECAHT_QRCODE) || payType.equals(PayType.ALI_QRCODE)) {
            if (payStatusMap.containsKey(PayType.UNION_QRCODE)) {
                payStatusMap.remove(PayType.UNION_QRCODE);
            }
        }
    }

    private void dispatchQrcodeList(PayType payType, String json, IPayCallback callback) {
        // Expects a JSON object whose keys are PayType enum names and whose values are QR content;
        // every value must be a JSON string, because each one is cast to String.
        Gson gson = new Gson();
        // Gson fills a plain HashMap here, so the order of the pairs need not match the order in
        // the JSON.
        Map<String, String> tempMap = gson.fromJson(json, new HashMap().getClass());
        Iterator iter = tempMap.entrySet().iterator();
        List<Pair<PayType, String>> qrcodeList = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            PayType type = PayType.getPayTypeWithEnumName((String) entry.getKey());
            String qrcodeUrl = (String) entry.getValue();
            Pair<PayType, String> qrcodePair = new Pair(type, qrcodeUrl);
            qrcodeList.add(qrcodePair);
        }
        callback.onQrcode(qrcodeList);
    }

    private void notifyFail(IPayCallback callback, String typeName, String invoke_fail) {
        if (callback != null) {
            // Always uses code 2, and a null callback is tolerated.
            callback.onFail(2, invoke_fail);
        }
    }

    private boolean startQrcodePay(Activity activity, PayType payType, String orderId, String orderIdForComfrim, final String extraData, IPayCallback callback) {
        // Empty params return false before any callback, status or poll is set up.
        if (TextUtils.isEmpty(extraData)) {
            return false;
        }
        //二维码链接返回客户端
        if (callback != null) {
            // The PLATFORM server returns a JSON map holding several codes; other servers return a
            // single code for this type.
            if (payHttpConfig.getPayServer() == PayServer.PLATFORM) {
                dispatchQrcodeList(payType, extraData, callback);
            } else {
                List<Pair<PayType, String>> qr = new ArrayList<>();
                qr.add(new Pair(payType, extraData));
                callback.onQrcode(qr);
            }
        }
        // Conflicting statuses are removed before the new entry is stored, so the combined code
        // and the single-type codes never poll at the same time.
        removeConflictingQrcode(payType);
        PayStatus payStatus = new PayStatus();
        // A fresh status replaces any earlier one of the same type, which resets the cancel flag
        // and the counters.
        payStatusMap.put(payType, payStatus);
        payStatus.orderInfo = orderIdForComfrim;
        payStatus.callback = callback;
        payStatus.activityRef = new WeakReference<>(activity);
        payStatus.qrcodeConfirmTimes = 0;
        payStatus.qrcodeCancelled = false;
        confirmPayDelayed(activity, payType, orderId, orderIdForComfrim, callback, 5000L);
        return true;
    }

    private boolean startThirdPartyPay(Activity activity, PayType payType, String orderId, String orderIdForComfrim, final String extraData, Map<PayType, AbstractPayParams> customParams, IPayCallback callback) {
        PayStatus payStatus = new PayStatus();
        // Stored before start so that the listener and the confirm methods can find this entry
        // through the map.
        payStatusMap.put(payType, payStatus);
        payStatus.payInstance = JalnoRenPay.getInstance(activity)
                .payType(payType)
                .customPayParamsMap(customParams)
                .params(extraData).setOnPaymentListener(new IOnPaymentListener<PayResult>() {
                    @Override
                    public void onResult(PayResult payResult) {
                        // By branch: 1 reports success at once and then confirms with the server
                        // after 3 s without notifying the client again; 3 cancels; 98 and 99
                        // report success only after the server confirms; 16 passes the SDK's
                        // message on as a QR code; 97 finishes through the applet handler; any
                        // other status forwards the SDK's code and error.
                        switch (payResult.getStatus()) {
                            case 1:
                                if (callback != null) {
                                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdForComfrim);
                                    LogUtil.i("startThirdPartyPay onSuccess payOrderInfoBean:" + payOrderInfoBean);
                                    callback.onSuccess(payType, payOrderInfoBean);
                                }
                                //有确认订单号时，延迟向服务端确认支付结果
                                if (!TextUtils.isEmpty(orderIdForComfrim)) {
                                    payStatus.confirmTimes = 0;
                                    repeatPayConfirm(activity, payType, orderId, orderIdForComfrim, callback, 3000L, false);
                                }
                                break;
                            case 3:
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                break;
                            case 98:
                            case 99:
                                confirmPay();
                                break;
                            case 16:
                                if (callback != null) {
                                    List<Pair<PayType, String>> qr = new ArrayList<>();
                                    qr.add(new Pair(payType, payResult.getMessage()));
                                    callback.onQrcode(qr);
                                }
                                break;
                            case 97:
                                // Shadows the outer extraData; this value comes from the SDK
                                // result map, not from the order params.
                                String extraData = (String) payResult.getResult().get("extraData");
                                handleAppletResponse(activity, orderId, orderIdForComfrim, payType, extraData, callback);
                                break;
                            default:
                                if (callback != null) {
                                    callback.onFail(payResult.getCode(), payResult.getError());
                                }
                                break;
                        }
                    }

                    private void confirmPay() {
                        // WECHAT_APPLET gets one queryPurchase check; other types get up to three
                        // checkPayState attempts that notify the client on success.
                        if (payType == PayType.WECHAT_APPLET) {
                            confirmAppletPay(activity, payType, orderId, orderIdForComfrim, callback);
                        } else {
                            if (!TextUtils.isEmpty(orderIdForComfrim)) {
                                payStatus.confirmTimes = 0;
                                repeatPayConfirm(activity, payType, orderId, orderIdForComfrim, callback, 3000L, true);
                            }
                        }
                    }
                });
        // A false return makes pay report that the payment type is not supported.
        return payStatus.payInstance.start();
    }

    /**
     * 微信小程序返回标志
     */
    private void handleAppletResponse(final Activity activity, final String orderId, final String orderIdForComfrim, final PayType payType, final String extraData, final IPayCallback callback) {
        // Passes the applet's extra data to the provider's createOrder; its success or failure is
        // reported to both the client and the server callbacks.
        LogUtil.i("hanlderAppletResponse onSuccess extraData :" + extraData);
        server.createOrder(activity, extraData, new PayCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderId, orderIdForComfrim);
                    LogUtil.i("hanlderAppletResponse onSuccess, payOrderInfoBean:" + payOrderInfoBean);
                    callback.onSuccess(payType, payOrderInfoBean);
                    callback.onServerSuccess(payType, payOrderInfoBean);
                }
            }

            @Override
            public void onFail(String message) {
                if (callback != null) {
                    LogUtil.i("hanlderAppletResponse fail, message:" + message);
                    callback.onFail(2, message);
                    callback.onServerFail(message);
                }
            }
        });
    }

}
