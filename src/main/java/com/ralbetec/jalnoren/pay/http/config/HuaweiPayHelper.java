/*
 * Static entry point that runs in-app purchases through a pay manager loaded by reflection and
 * reconciles each purchase with a server-side AbstractPayProvider. A purchase goes buy, then
 * BuyCallback, then handleOnSuccess, then confirmPayment (verifyPayment). A false verification
 * triggers server delivery through DeliverTask and a later confirmation through PayConfirmTask,
 * each retried using the shared static counters deliverTimes and confirmTimes. init must run
 * first: it sets the public key and waits for queryIsReady. Then queryPurchases restores owned
 * consumables, non-consumables and subscriptions, and registers the token listener that
 * consumePendingPurchases depends on. Each buy that reaches the pay manager also records the
 * product as JSON through SpHelper, so later restores query non-consumables bought earlier.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.ralbetec.jalnoren.pay.IHuaweiBuyResultCallback;
import com.ralbetec.jalnoren.pay.IHuaweiOwnedPurchasesWithConsumableCallback;
import com.ralbetec.jalnoren.pay.IHuaweiPayManager;
import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayHuaweiListBean;
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.http.server.api2.WorldServer;
import com.ralbetec.jalnoren.pay.http.server.payment.CommonServer;
import com.ralbetec.jalnoren.pay.http.server.platform.PlatformServer;
import com.ralbetec.jalnoren.pay.http.util.NetworkUtil;
import com.ralbetec.jalnoren.pay.http.util.SpHelper;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.ThreadHelper;
import com.ralbetec.jalnoren.pay.internal.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPayHelper {
    /**
     * Token list delivered by the listener registered in registerPurchaseTokenListener;
     * consumePendingPurchases drains it, so it stays null until that listener has fired.
     */
    private static List<String> purchaseTokens = null;

    /**
     * True only when the debug system property reads exactly "1"; while true, queryPurchases skips
     * every restore query.
     */
    private static boolean disableQueryPurchases;

    // the debug system property can switch off restoring purchases
    static {
        // Runs once at class load; queryPurchases calls loadDebugFlags again, so a changed
        // property takes effect without restarting the process.
        loadDebugFlags();
    }

    public static void loadDebugFlags() {
        String s = readSystemProperty("debug.babybuspaydisablerestore");
        Log.e("JalnoRenPay", "debug.babybuspaydisablerestore " + s);
        disableQueryPurchases = "1".equals(s);
    }

    public static String readSystemProperty(String property) {
        BufferedReader in = null;
        String value = null;
        try {
            // Runs the getprop shell command and keeps only its first output line. An IOException
            // yields null, and no output also yields null because readLine returns null at end of
            // stream.
            Process process = Runtime.getRuntime().exec("getprop " + property);
            in = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            value = in.readLine();
            in.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Counts confirmation retries after RetryCallback resets it; PayConfirmResultCallback stops
     * rescheduling once it reaches 3.
     */
    static int confirmTimes = 0;
    /**
     * Counts failed delivery attempts. buy, RestoreCallback and PayConfirmCallback reset it, and
     * the delivery result callbacks stop retrying once it reaches 3. One counter serves every
     * delivery in progress.
     */
    static int deliverTimes = 0;
    /**
     * Created lazily by getPayManager and reused for the life of the process.
     */
    private static IHuaweiPayManager payManager = null;

    private static IHuaweiPayManager createPayManager(String clsName, Activity activity) {
        try {
            // asSubclass throws ClassCastException when the named class does not implement
            // IHuaweiPayManager. That, and any other reflection failure such as a missing
            // getInstance(Activity), ends in the catch and a null return.
            Class<? extends IHuaweiPayManager> cls = Class.forName(clsName).asSubclass(IHuaweiPayManager.class);
            Method method = cls.getDeclaredMethod("getInstance", Activity.class);
            method.setAccessible(true);
            // The receiver is null, so getInstance must be static; otherwise invoke throws and
            // null is returned.
            IHuaweiPayManager manager = (IHuaweiPayManager) method.invoke(null, activity);
            return manager;
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Reads manifest meta-data named JALNOREN_SPECIAL_PAY_<PayType name>. If the application has no
     * meta-data bundle, metaData is null and this throws a NullPointerException, which this method
     * does not catch.
     */
    private static String readSpecialPayMeta(Context context, PayType payType) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("JALNOREN_SPECIAL_PAY_" + payType.name());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that concurrent first calls create only one manager. The class name comes
     * from the meta-data JALNOREN_SPECIAL_PAY_HUAWEI. An empty value or a failed creation returns
     * null without caching, so the next call tries again. Every call, including the repeated calls
     * callers make right after a null check, passes the given activity to setActivity.
     */
    private static synchronized IHuaweiPayManager getPayManager(Activity activity) {
        if (payManager == null) {
            String clsName = readSpecialPayMeta(activity, PayType.HUAWEI);
            if (TextUtils.isEmpty(clsName)) {
                LogUtil.e(PayType.HUAWEI.name() + " no support");
                return null;
            }
            payManager = createPayManager(clsName, activity);
            if (payManager == null) {
                LogUtil.e(PayType.HUAWEI.name() + " no support");
                return null;
            }
        }
        payManager.setActivity(activity);
        return payManager;
    }

    /**
     * Returns ids of products that savePayData recorded as NONCONSUMABLE and that are not already
     * in the given list. Example: stored A (NONCONSUMABLE), B (CONSUMABLE) and C (NONCONSUMABLE)
     * with input [C] gives [A]. Any failure, such as malformed JSON, is logged and the ids
     * collected so far are returned.
     */
    private static List<String> loadNonconsumableProductIds(Context context, List<String> productIdListWithNotConsumable) {
        List<String> result = new ArrayList<>();
        try {
            //获取PAY_DATA
            String saveString = SpHelper.getString(context, "BabyP", "PAY_DATA", "");
            LogUtil.i("HuaweiPayHttpHelper getHuaweiNonconsumablePayData saveString:" + saveString);
            if (!TextUtils.isEmpty(saveString)) {
                Gson gson = new Gson();
                PayHuaweiListBean payHuaweiListBean = gson.fromJson(saveString, PayHuaweiListBean.class);
                Map<String, PayHuaweiListBean.PayHuaweiBean> payHuaweiBeanMap = payHuaweiListBean.getMap();
                for (PayHuaweiListBean.PayHuaweiBean payHuaweiBean : payHuaweiBeanMap.values()) {
                    if (payHuaweiBean.getPriceType() == PriceType.NONCONSUMABLE && !productIdListWithNotConsumable.contains(payHuaweiBean.getProductId())) {
                        result.add(payHuaweiBean.getProductId());
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        LogUtil.i("HuaweiPayHttpHelper getHuaweiNonconsumablePayData result:" + Utils.objectToString(result));
        return result;
    }


    /**
     * Bridges the pay manager's owned-consumables scan to server delivery and verification.
     * onSuccess, onNoConsumable and onFail each null the callback after use, so only the first of
     * them reaches the caller and later ones are ignored.
     */
    static class ConsumableCallback implements IHuaweiOwnedPurchasesWithConsumableCallback {
        private Activity activity;
        private ISuccessCallback<Boolean> callback;
        private AbstractPayProvider server;

        public ConsumableCallback(Activity activity, ISuccessCallback<Boolean> callback, AbstractPayProvider server) {
            this.activity = activity;
            this.server = server;
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable onSuccess");
            if (callback != null) {
                callback.onSuccess(true);
                callback = null;
            }
        }

        @Override
        public void onNoConsumable() {
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable onNoConsumable");
            if (callback != null) {
                callback.onSuccess(false);
                callback = null;
            }
        }

        @Override
        public void onFail(Exception e) {
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable, type=" + PriceType.CONSUMABLE + ", " + (e != null ? e.getMessage() : ""));
            if (callback != null) {
                callback.onFail(e);
                callback = null;
            }
        }

        @Override
        public void deliverProduct(String productId, String purchaseToken, String inAppPurchaseDataStr, String inAppPurchaseDataSignature, IResultCallback<Boolean> callback) {
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable deliverProduct purchaseToken:" + purchaseToken + ",inAppPurchaseDataStr:" + inAppPurchaseDataStr + ",inAppPurchaseDataSignature:" + inAppPurchaseDataSignature + ",productId:" + productId);
            // Uses delay 0 and does not reset deliverTimes, so this delivery's retry count
            // continues from whatever an earlier delivery left.
            scheduleDeliverProduct(activity, inAppPurchaseDataStr, inAppPurchaseDataSignature, server, callback, 0);
        }

        @Override
        public void isDelivered(String purchaseToken, String inAppPurchaseDataStr, IResultCallback<Boolean> callback) {
            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable isDelivered purchaseToken:" + purchaseToken + ",inAppPurchaseDataStr:" + inAppPurchaseDataStr);
            // Asks the server whether the order in this purchase's developerPayload is verified. A
            // server failure is reported as not delivered (false) rather than as an error.
            confirmPayment(activity, inAppPurchaseDataStr, server, new PayCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable isDeliveredInServer success:" + result);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onFail(String msg) {
                    LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable isDeliveredInServer fail:" + msg);
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            });
        }
    }

    /**
     * getPayManager creates the manager lazily, so calling this first still builds one before
     * destroying it.
     */
    public static void destroy(Activity activity) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).destroy();
        }
    }

    /**
     * Passes an activity result through to the pay manager unchanged.
     */
    public static void forwardActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Order fields read back from a purchase's developerPayload; kind carries either the price
     * type ordinal written by buildDeveloperPayload or the purchase's own kind.
     */
    static class OrderInfo {
        String merchantNo;
        String tradeNo;
        String providerCode;
        String productId;
        int kind;
    }

    /**
     * Reads the order fields the way buildDeveloperPayload wrote them for the same provider type.
     * WorldServer and CommonServer read all five fields from the payload JSON. PlatformServer
     * reads merchantNo and tradeNo from the payload, leaves providerCode empty, and takes
     * productId and kind from InAppPurchaseData. Any other provider, or a parse error (which is
     * logged), returns an OrderInfo with null strings and kind 0, never null.
     */
    static OrderInfo parsePayInfo(String inAppPurchaseDataStr, AbstractPayProvider server) {
        OrderInfo orderInfo = new OrderInfo();
        try {
            JSONObject jsonObject = new JSONObject(inAppPurchaseDataStr);
            // optString returns an empty string when the key is absent, and that string then fails
            // to parse as JSON and lands in the catch.
            String developerPayload = jsonObject.optString("developerPayload");
            if (server instanceof WorldServer || server instanceof CommonServer) {
                JSONObject jsonObjectInner = new JSONObject(developerPayload);
                String merchantNo = jsonObjectInner.optString("selfOrderId");
                String tradeNo = jsonObjectInner.optString("selfComfirmOrderId");
                String providerCode = jsonObjectInner.optString("provider_code");
                String productId = jsonObjectInner.optString("sku");
                int kind = jsonObjectInner.optInt("price_type");
                orderInfo.merchantNo = merchantNo;
                orderInfo.tradeNo = tradeNo;
                orderInfo.providerCode = providerCode;
                orderInfo.productId = productId;
                orderInfo.kind = kind;
            } else if (server instanceof PlatformServer) {
                JSONObject jsonObjectInner = new JSONObject(developerPayload);
                String merchantNo = jsonObjectInner.optString("merchantNo");
                String tradeNo = jsonObjectInner.optString("tradeNo");
                String providerCode = "";
                InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(inAppPurchaseDataStr);
                String productId = inAppPurchaseData.getProductId();
                int kind = inAppPurchaseData.getKind();
                orderInfo.merchantNo = merchantNo;
                orderInfo.tradeNo = tradeNo;
                orderInfo.providerCode = providerCode;
                orderInfo.productId = productId;
                orderInfo.kind = kind;
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return orderInfo;
    }

    /**
     * Builds the developerPayload string attached to the purchase, from which parsePayInfo later
     * recovers the order. For WorldServer and CommonServer it is new JSON, and price_type is the
     * enum ordinal, so the second declared PriceType is 1. For PlatformServer it is copied from
     * the developerPayload field of payInfo. Any JSON error, or any other provider, gives an empty
     * string.
     */
    private static String buildDeveloperPayload(Activity activity, String orderId, String confirmOrderId,
                                                String payInfo, String productId, PriceType type,
                                                AbstractPayProvider server) {
        try {
            if (server instanceof WorldServer || server instanceof CommonServer) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("selfOrderId", orderId);
                jsonObject.put("selfComfirmOrderId", confirmOrderId);
                // Marks the payload as debug when no pay manager can be created; otherwise it uses
                // the debug flag from PayManager's config.
                boolean isDebug = getPayManager(activity) != null ? PayManager.getInstance().getConfig().isDebug() : true;
                jsonObject.put("debug", isDebug);
                jsonObject.put("provider_code", "HuaweiInApp");
                jsonObject.put("sku", productId);
                jsonObject.put("price_type", type.ordinal());
                return jsonObject.toString();
            } else if (server instanceof PlatformServer) {
                try {
                    JSONObject jsonObjectInner = new JSONObject(payInfo);
                    String developerPayload = jsonObjectInner.optString("developerPayload");
                    return developerPayload;
                } catch (JSONException e) {
                    LogUtil.e(e);
                }
            }
        } catch (JSONException e) {
            LogUtil.e(e);
        }
        return "";
    }

    /**
     * Posts a PayConfirmTask through ThreadHelper.postUiThread after the delay; RetryCallback and
     * PayConfirmResultCallback call this for each confirmation attempt.
     */
    static void schedulePayConfirm(Activity activity, String inAppPurchaseDataStr, AbstractPayProvider server,
                                   IPayCallback callback, long delay) {
        LogUtil.i("repeatePayConfirm inAppPurchaseDataStr:" + inAppPurchaseDataStr + ",delay:" + delay);
        ThreadHelper.postUiThread(new PayConfirmTask(inAppPurchaseDataStr, activity, server, callback), delay);
    }

    /**
     * Posts a DeliverTask through ThreadHelper.postUiThread after the delay; it is used both for a
     * first delivery (delay 0) and for retries (delay 2000).
     */
    static void scheduleDeliverProduct(Activity activity, String inAppPurchaseDataStr, String inAppPurchaseDataSignature,
                                       AbstractPayProvider server, IResultCallback<Boolean> callback, int delay) {
        LogUtil.i("repeateDeliverProductInServer inAppPurchaseDataStr:" + inAppPurchaseDataStr + ",delay:" + delay);
        ThreadHelper.postUiThread(new DeliverTask(inAppPurchaseDataStr, activity, inAppPurchaseDataSignature, server, callback), delay);
    }

    /**
     * Batch form, called only by RestoreCallback and DeliverListResultCallback.
     */
    @Deprecated
    static void scheduleDeliverProducts(Activity activity, List<String> dataList, List<String> signatureList,
                                        AbstractPayProvider server, IResultCallback<Boolean> callback, int delay) {
        LogUtil.i("repeateDeliverProductInServer inAppPurchaseDataStr:" + Utils.objectToString(dataList) + ",delay:" + delay);
        ThreadHelper.postUiThread(new DeliverListTask(dataList, activity, signatureList, server, callback), delay);
    }

    /**
     * Receives the pay manager's buy or restore outcome for one product and turns it into
     * IPayCallback events. On success the client-side result goes out first. handleOnSuccess then
     * starts server confirmation even when callback is null, so pendingCallback can still be
     * signalled.
     */
    static class BuyCallback implements IHuaweiBuyResultCallback {
        private Activity activity;
        private IPayCallback callback;
        private PriceType priceType;
        private AbstractPayProvider server;

        public BuyCallback(Activity activity, PriceType priceType, IPayCallback callback, AbstractPayProvider server) {
            this.activity = activity;
            this.priceType = priceType;
            this.callback = callback;
            this.server = server;
        }

        @Override
        public void onSuccess(String inAppPurchaseDataStr, String inAppDataSignature) {
            LogUtil.i("BuyResultCallback buy onSuccess inAppPurchaseDataStr:" + inAppPurchaseDataStr + " inAppDataSignature:" + inAppDataSignature + " priceType:" + priceType);
            if (priceType == PriceType.CONSUMABLE) {
                if (callback != null) {
                    // merchantNo and tradeNo come from the developerPayload, so callers get back
                    // the order numbers stored in the payload.
                    OrderInfo orderInfo = parsePayInfo(inAppPurchaseDataStr, server);
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderInfo.merchantNo, orderInfo.tradeNo);
                    LogUtil.i("BuyResultCallback buy onSuccess payOrderInfoBean:" + payOrderInfoBean);
                    callback.onSuccess(PayType.HUAWEI, payOrderInfoBean);
                }
                handleOnSuccess(inAppPurchaseDataStr, inAppDataSignature, server, activity, callback);
            } else {
                if (callback != null) {
                    OrderInfo orderInfo = parsePayInfo(inAppPurchaseDataStr, server);
                    PayOrderInfoBean payOrderInfoBean = new PayOrderInfoBean(orderInfo.merchantNo, orderInfo.tradeNo);
                    LogUtil.i("BuyResultCallback buy onSuccess payOrderInfoBean:" + payOrderInfoBean);
                    callback.onSuccess(PayType.HUAWEI, payOrderInfoBean);
                }
                handleOnSuccess(inAppPurchaseDataStr, inAppDataSignature, server, activity, callback);
            }
        }

        @Override
        public void onFail(int errCode) {
            LogUtil.i("BuyResultCallback buy, onFail :" + errCode);
            if (priceType == PriceType.CONSUMABLE) {
                if (callback != null) {
                    callback.onFail(errCode, getErrorMessage(errCode));
                    // For consumables the failure is also reported as a server failure with the
                    // same message, so listeners waiting for a server result still get one.
                    callback.onServerFail(getErrorMessage(errCode));
                }
            } else {
                if (callback != null) {
                    callback.onFail(errCode, getErrorMessage(errCode));
                }
            }
        }


        @Override
        public void onCancel() {
            LogUtil.i("BuyResultCallback buy, onCancel");
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onProductOwned() {
            LogUtil.i("BuyResultCallback buy, onProductOwned");
            if (callback != null) {
                callback.onProductOwned();
            }
        }

        @Override
        public void onReturn(String productId) {
            // The record saved by savePayData is removed only while the network is available.
            // Offline it stays, and keeps the product in later non-consumable restore queries.
            if (NetworkUtil.isNetworkAvailable()) {
                removePayData(activity, productId);
            }
        }
    }

    /**
     * Maps onFail error codes to fixed user-facing messages; any unlisted code, including 0, gets
     * the default message.
     */
    private static String getErrorMessage(int errCode) {
        switch (errCode) {
            case 60055:
                return "用户未同意支付协议";
            case 60054:
                return "用户帐号帐号服务地暂不支持IAP";
            case 60053:
                return "商品已经消耗，不能再次消耗";
            case 60052:
                return "由于未拥有该商品，消耗失败";
            case 60051:
                return "由于已经拥有该商品，购买失败";
            case 60050:
                return "未登录华为帐号";
            case 60020:
                return "VR APK未安装错误码";
            case 60001:
                return "参数错误，包括无参";
            case 60005:
                return "网络连接异常";
            case 60000:
                return "用户取消支付";
            case -2:
                return "支付成功消耗失败";
            default:
                return "未知错误";
        }
    }

    @Deprecated
    static class RestoreCallback implements ISuccessCallback<Pair<List<String>, List<String>>> {
        private Activity activity;
        private ISuccessCallback callback;
        private AbstractPayProvider server;

        public RestoreCallback(Activity activity, ISuccessCallback callback, AbstractPayProvider server) {
            this.activity = activity;
            this.callback = callback;
            this.server = server;
        }

        @Override
        public void onSuccess(Pair<List<String>, List<String>> listListPair) {
            List<String> dataList = listListPair.first;
            List<String> signatureList = listListPair.second;
            if (dataList == null || dataList.isEmpty()) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            }
            // Resetting the shared counter gives this batch its full three delivery attempts.
            deliverTimes = 0;
            scheduleDeliverProducts(activity, dataList, signatureList, server, new IResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (callback != null) {
                        // The delivery result becomes the success value, so a failed delivery is
                        // reported as onSuccess(false), not onFail.
                        callback.onSuccess(result ? true : false);
                    }
                }
            }, 0);
        }

        @Override
        public void onFail(Exception e) {
            if (callback != null) {
                callback.onFail(e);
            }
        }
    }

    /**
     * Set to the restore callback by obtainOwnedNonconsumables and never reset to null here. Every
     * later successful confirmation, including those from ordinary purchases, therefore also calls
     * its onSuccess(true).
     */
    static ISuccessCallback<Boolean> pendingCallback = null;

    /**
     * Creates the ConsumableCallback that the pay manager receives for owned consumables and
     * stores it in ownedPurchasesCallback. A later queryPurchases reuses it until the next buy
     * clears it.
     */
    public static void restorePayment(Activity activity, String productId, PriceType priceType, IPayCallback callback, ISuccessCallback<Boolean> restoreCallback, AbstractPayProvider server) {
        ownedPurchasesCallback = new ConsumableCallback(activity, restoreCallback, server);
        if (getPayManager(activity) != null) {
            getPayManager(activity).restorePay(productId, priceType, new BuyCallback(activity, priceType, callback, server), ownedPurchasesCallback);
        }
    }

    /**
     * The steps run in this order: reset the retry counter, upload pending logs when an order file
     * exists, log the order id, build the payload, and clear ownedPurchasesCallback. The product
     * is saved with its price type before the manager's buy starts, so the record exists whatever
     * happens afterwards. With no pay manager, nothing is saved and no callback fires.
     */
    public static void buy(Activity activity, String orderId, String confirmOrderId, String payInfo, String productId,
                           PriceType priceType, IPayCallback callback, AbstractPayProvider server) {
        deliverTimes = 0;
        if (LogUtil.orderFileExist()) {
            PayLogUploader.uploadInBackground(activity, server);
        }
        LogUtil.writeOrderId(orderId);
        String developerPayload = buildDeveloperPayload(activity, orderId, confirmOrderId, payInfo, productId, priceType, server);
        ownedPurchasesCallback = null;
        if (getPayManager(activity) != null) {
            savePayData(activity, priceType, productId);
            getPayManager(activity).buy(priceType, productId, developerPayload, new BuyCallback(activity, priceType, callback, server));
        }
    }

    /**
     * Sets the public key, then asks the manager whether it is ready. On success, queryPurchases
     * runs whether readiness is true or false, and only then does readyCallback hear the result.
     * On failure no purchases are queried and readyCallback gets onFail.
     */
    public static void init(Activity activity, String publicKey, List<String> productIdListWithNotConsumable,
                            List<String> productIdListWithSubscription, ISuccessCallback readyCallback,
                            ISuccessCallback<Boolean> restoreCallback, AbstractPayProvider server,
                            boolean queryReadyFlag, boolean disableRestore) {
        LogUtil.i("HuaweiPayHttpHelper, init");
        if (getPayManager(activity) != null) {
            getPayManager(activity).setPublicKey(publicKey);
        }
        Utils.printStackTrace();
        if (getPayManager(activity) != null) {
            getPayManager(activity).queryIsReady(queryReadyFlag, new ISuccessCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean ready) {
                    LogUtil.i("queryIsReady result  " + ready);
                    queryPurchases(activity, productIdListWithNotConsumable, productIdListWithSubscription, server, disableRestore, restoreCallback);
                    if (readyCallback != null) {
                        readyCallback.onSuccess(ready);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    LogUtil.i("queryIsReady onFail, " + (e != null ? e.getMessage() : ""));
                    if (readyCallback != null) {
                        readyCallback.onFail(e);
                    }
                }
            });
        }
    }

    /**
     * Consumes every token captured by the listener that queryPurchases registers, then clears the
     * list so the same tokens are not consumed twice. callback is handed to each consume call, so
     * it may hear one result per token. With no tokens yet, it fails at once.
     */
    public static void consumePendingPurchases(Activity activity, ISuccessCallback callback) {
        if (purchaseTokens != null && !purchaseTokens.isEmpty()) {
            for (String token : purchaseTokens) {
                if (getPayManager(activity) != null) {
                    getPayManager(activity).consumeOwnedPurchaseWithNotConsumable(token, callback);
                }
            }
            purchaseTokens.clear();
        } else {
            callback.onFail(new Exception("mPurchaseToken is null,restart this page for queryPurchases"));
        }
    }

    /**
     * Restores consumables from purchase history and delivers them as one batch through
     * RestoreCallback.
     */
    @Deprecated
    public static void restoreConsumablePay(Activity activity, ISuccessCallback<Boolean> restoreCallback, AbstractPayProvider server) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).restoreConsumablePayWithHistory(activity, new RestoreCallback(activity, restoreCallback, server));
        }
    }

    public static void obtainProductInfo(Activity activity, PriceType priceType, List<String> productIdList, ISuccessCallback<Map<String, ProductInfoForHuawei>> restoreCallback) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).obtainProductInfo(priceType, productIdList, restoreCallback);
        }
    }

    /**
     * Only schedules a delayed log upload through PayLogUploader; no order is queried here.
     */
    public static void checkPendingOrder(Activity activity, AbstractPayProvider server) {
        PayLogUploader.scheduleUploadDelayed(activity, server);
    }

    /**
     * Reuses ownedPurchasesCallback when restorePayment set it and no buy has cleared it since; in
     * that case restoreCallback is not used. Otherwise a new ConsumableCallback reports to
     * restoreCallback.
     */
    private static void obtainOwnedConsumables(Activity activity, AbstractPayProvider server, ISuccessCallback<Boolean> restoreCallback) {
        LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithConsumable");
        IHuaweiOwnedPurchasesWithConsumableCallback callback = ownedPurchasesCallback;
        if (callback == null) {
            callback = new ConsumableCallback(activity, restoreCallback, server);
        }
        if (getPayManager(activity) != null) {
            getPayManager(activity).obtainOwnedPurchasesWithConsumable(callback);
        }
    }

    private static IHuaweiOwnedPurchasesWithConsumableCallback ownedPurchasesCallback = null;

    /**
     * Starts server verification of a completed purchase; PayConfirmCallback keeps the data and
     * signature so an unverified order can be delivered and then confirmed again.
     */
    private static void handleOnSuccess(String inAppPurchaseDataStr, String inAppDataSignature, AbstractPayProvider server,
                                        Activity activity, IPayCallback callback) {
        LogUtil.i("handleOnSuccess inAppPurchaseDataStr:" + inAppPurchaseDataStr);
        confirmPayment(activity, inAppPurchaseDataStr, server, new PayConfirmCallback(callback, inAppPurchaseDataStr, server, activity, inAppDataSignature));
    }

    /**
     * Verifies the order numbers parsed from the payload with the provider. parsePayInfo handles
     * its own parse errors, so this catch is reached only by exceptions from verifyPayment or by a
     * null server. The caller then gets a fixed error message through onFail.
     */
    static void confirmPayment(Activity activity, String inAppPurchaseDataStr, AbstractPayProvider server, PayCallback<Boolean> centerCallback) {
        try {
            OrderInfo orderInfo = parsePayInfo(inAppPurchaseDataStr, server);
            server.verifyPayment(activity, orderInfo.merchantNo, orderInfo.tradeNo, centerCallback);
        } catch (Exception e) {
            if (centerCallback != null) {
                centerCallback.onFail("程序错误，请联系客服。错误信息：支付数据解析失败");
            }
            LogUtil.e("isDelivered developerPayload parse fail, inAppPurchaseDataStr", e);
        }
    }

    /**
     * Asks the provider to deliver one purchase by wrapping its data string in a one-element list
     * for payWithOptions. The callback gets the server's boolean on success, and false on a server
     * failure or on any exception thrown here.
     */
    static void deliverProductInServer(Activity activity, String inAppPurchaseDataStr, String inAppPurchaseDataSignature, AbstractPayProvider server, IResultCallback<Boolean> callback) {
        try {
            OrderInfo orderInfo = parsePayInfo(inAppPurchaseDataStr, server);
            String merchantNo = orderInfo.merchantNo;
            String tradeNo = orderInfo.tradeNo;
            String providerCode = orderInfo.providerCode;
            String productId = orderInfo.productId;
            int kind = orderInfo.kind;
            List<String> dataList = new ArrayList<>();
            dataList.add(inAppPurchaseDataStr);
            server.payWithOptions(activity, merchantNo, tradeNo, providerCode, dataList, productId, kind, inAppPurchaseDataSignature, new PayCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (callback != null) {
                        callback.onResult(aBoolean);
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false);
            }
            LogUtil.e("deliverProduct developerPayload parse fail, inAppPurchaseDataStr:" + inAppPurchaseDataStr, e);
        }
    }

    /**
     * Delivers a batch in one payWithOptions call, using the order fields of the newest purchase.
     * Sorting changes the caller's list in place. An empty list makes get(0) throw, and the catch
     * turns that into onResult(false).
     */
    @Deprecated
    static void deliverProductsInServer(Activity activity, List<String> dataList, List<String> signatureList, AbstractPayProvider server, IResultCallback<Boolean> callback) {
        try {
            // newest purchase first
            Collections.sort(dataList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(o1);
                        return Long.compare(new JSONObject(o2).optLong("purchaseTime"), jsonObject1.optLong("purchaseTime"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            OrderInfo orderInfo = parsePayInfo(dataList.get(0), server);
            // The signature argument is the first signature only when more than one is present;
            // with zero or one it is an empty string.
            server.payWithOptions(activity, orderInfo.merchantNo, orderInfo.tradeNo,
                    orderInfo.providerCode, dataList, orderInfo.productId, orderInfo.kind,
                    signatureList.size() > 1 ? signatureList.get(0) : "",
                    new PayCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (callback != null) {
                                callback.onResult(aBoolean);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false);
            }
            LogUtil.e("deliverProduct developerPayload parse fail, inAppPurchaseDataStr:" + Utils.objectToString(dataList), e);
        }
    }

    /**
     * The caller's callback receives both the ownership map and any failure directly from the pay
     * manager.
     */
    public static void queryOwnedSubscriptions(Activity activity, List<String> idList, ISuccessCallback<Map<String, Boolean>> callback) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).obtainOwnedPurchasesWithSubscription(idList, callback);
        }
    }

    /**
     * Never reports an error: a failed query yields an empty map. queryPurchases calls this with a
     * null callback, which only starts the query.
     */
    public static void queryOwnedSubscriptionStates(Activity activity, List<String> idList, IResultCallback<Map<String, Boolean>> callback) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).obtainOwnedPurchasesWithSubscription(idList, new ISuccessCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                    if (callback != null) {
                        callback.onResult(stringBooleanMap);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (callback != null) {
                        callback.onResult(new HashMap<>());
                    }
                }
            });
        }
    }

    public static void showSubscriptionPage(Activity activity, String productId) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).showSubscription(productId);
        }
    }

    /**
     * Keeps the latest token list the manager reports, replacing the previous one, for
     * consumePendingPurchases. queryPurchases registers it on every call, whether or not restore
     * is disabled.
     */
    @Deprecated
    private static void registerPurchaseTokenListener(Activity activity) {
        if (getPayManager(activity) != null) {
            getPayManager(activity).registerPurchaseTokenListener(new IResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> purchaseTokenList) {
                    purchaseTokens = purchaseTokenList;
                }
            });
        }
    }

    /**
     * Reloads the debug flag. Unless that flag or disableRestore is set, it starts three
     * independent queries: owned consumables, non-consumables (the caller's ids merged with
     * recorded ones, skipped when empty) and subscriptions (skipped when empty). callback goes to
     * both the consumable and the non-consumable queries, so both may signal it.
     */
    public static void queryPurchases(Activity activity, List<String> productIdListWithNotConsumable, List<String> productIdListWithSubscription, AbstractPayProvider server, boolean disableRestore, ISuccessCallback<Boolean> callback) {
        LogUtil.i("HuaweiPayHttpHelper queryPurchases disableQueryPurchases:" + disableRestore);
        loadDebugFlags();
        if (!disableQueryPurchases && !disableRestore) {
            obtainOwnedConsumables(activity, server, callback);

            LogUtil.i("HuaweiPayHttpHelper queryPurchases getProductIdWithNotConsumable before:" + Utils.objectToString(productIdListWithNotConsumable));
            // mergeNonconsumableIds appends to the caller's list in place, so when that list is
            // not null it is the same object as productIds.
            List<String> productIds = mergeNonconsumableIds(activity, productIdListWithNotConsumable);
            if (productIds != null && !productIds.isEmpty()) {
                LogUtil.i("HuaweiPayHttpHelper queryPurchases getProductIdWithNotConsumable after:" + Utils.objectToString(productIds));
                obtainOwnedNonconsumables(activity, productIds, server, callback);
            }

            if (productIdListWithSubscription != null && !productIdListWithSubscription.isEmpty()) {
                queryOwnedSubscriptionStates(activity, productIdListWithSubscription, null);
            }
        }
        registerPurchaseTokenListener(activity);
    }

    /**
     * Sets pendingCallback before querying so that confirmations of restored items can report
     * through it. For each requested id present in the result, the pair's first element (purchase
     * data) and second (signature) go to handleOnSuccess with no IPayCallback, so success is
     * signalled only through pendingCallback. A failed query is only logged.
     */
    private static void obtainOwnedNonconsumables(Activity activity, List<String> productIdList, AbstractPayProvider server, ISuccessCallback<Boolean> restoreCallback) {
        LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithNotConsumable, productIdList:" + Utils.objectToString(productIdList));
        if (getPayManager(activity) != null) {
            pendingCallback = restoreCallback;
            getPayManager(activity).obtainOwnedPurchasesWithNotConsumable(productIdList, new ISuccessCallback<Map<String, Pair<String, String>>>() {
                @Override
                public void onSuccess(Map<String, Pair<String, String>> stringPairMap) {
                    // Because the loop iterates the requested ids rather than the map, owned
                    // products that were not asked for are ignored.
                    for (String productId : productIdList) {
                        if (stringPairMap.containsKey(productId)) {
                            LogUtil.i("HuaweiPayHttpHelper obtainOwnedPurchasesWithNotConsumable, type=" + PriceType.NONCONSUMABLE + ", onSuccess " + productId);
                            handleOnSuccess(stringPairMap.get(productId).first, stringPairMap.get(productId).second, server, activity, null);
                        }
                    }
                }

                @Override
                public void onFail(Exception e) {
                    LogUtil.i("obtainOwnedPurchases, type=" + PriceType.NONCONSUMABLE + ", " + e.getMessage());
                }
            });
        }
    }

    /**
     * A null input becomes a new list; otherwise recorded non-consumable ids are appended to the
     * given list itself. Example: input [C] with recorded A and C gives [C, A].
     */
    private static List<String> mergeNonconsumableIds(Context context, List<String> productIdListWithNotConsumable) {
        if (productIdListWithNotConsumable == null) {
            productIdListWithNotConsumable = new ArrayList<>();
        }
        List<String> hhPurchaseList = loadNonconsumableProductIds(context, productIdListWithNotConsumable);
        productIdListWithNotConsumable.addAll(hhPurchaseList);
        return productIdListWithNotConsumable;
    }

    /**
     * Reads, updates and rewrites the whole PAY_DATA JSON. The map is keyed by productId, so
     * buying the same product again overwrites its entry and price type. Errors are logged and not
     * rethrown.
     */
    private static void savePayData(Context context, PriceType priceType, String productId) {
        try {
            //获取PAY_DATA
            String saveString = SpHelper.getString(context, "BabyP", "PAY_DATA", "");
            LogUtil.i("HuaweiPayHttpHelper addHuaweiPayData saveString:" + saveString);
            PayHuaweiListBean payHuaweiListBean;
            if (!TextUtils.isEmpty(saveString)) {
                Gson gson = new Gson();
                payHuaweiListBean = gson.fromJson(saveString, PayHuaweiListBean.class);
            } else {
                payHuaweiListBean = new PayHuaweiListBean();
            }
            payHuaweiListBean.getMap().put(productId, new PayHuaweiListBean.PayHuaweiBean(priceType, productId));
            Gson gson = new Gson();
            String json = gson.toJson(payHuaweiListBean);
            LogUtil.i("HuaweiPayHttpHelper addHuaweiPayData result:" + json);
            SpHelper.putString(context, "BabyP", "PAY_DATA", json);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Does the same read-modify-write as savePayData but removes productId; removing an absent id
     * still rewrites the JSON.
     */
    private static void removePayData(Context context, String productId) {
        try {
            //获取PAY_DATA
            String saveString = SpHelper.getString(context, "BabyP", "PAY_DATA", "");
            LogUtil.i("HuaweiPayHttpHelper removeHuaweiPayData saveString:" + saveString);
            PayHuaweiListBean payHuaweiListBean;
            if (!TextUtils.isEmpty(saveString)) {
                Gson gson = new Gson();
                payHuaweiListBean = gson.fromJson(saveString, PayHuaweiListBean.class);
            } else {
                payHuaweiListBean = new PayHuaweiListBean();
            }
            payHuaweiListBean.getMap().remove(productId);
            Gson gson = new Gson();
            String json = gson.toJson(payHuaweiListBean);
            LogUtil.i("HuaweiPayHttpHelper removeHuaweiPayData result:" + json);
            SpHelper.putString(context, "BabyP", "PAY_DATA", json);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
