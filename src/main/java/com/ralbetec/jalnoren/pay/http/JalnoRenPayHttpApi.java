/*
 * Static entry points of the payment library. Every method but one forwards its arguments
 * unchanged to the PayManager singleton; the exception, consumeOwnedPurchaseWithNotConsumable,
 * hands Huawei pending-purchase consumption to HuaweiPayHelper. No state is held here, so anything
 * one call sets up, such as the config given to initPayHttpConfig, lives in that singleton.
 * Results of queries and payments come back through the callback arguments rather than as return
 * values.
 */
package com.ralbetec.jalnoren.pay.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.PriceType;
import com.ralbetec.jalnoren.pay.ProductInfoForHuawei;
import com.ralbetec.jalnoren.pay.http.config.HuaweiPayHelper;
import com.ralbetec.jalnoren.pay.http.config.PayManager;

import java.util.List;
import java.util.Map;

/**
 * Description：baby bus pay public api
 */
public class JalnoRenPayHttpApi {

    /**
     * 初始化支付网络配置
     */
    public static void initPayHttpConfig(PayHttpConfig config) {
        // Hands the network config to the manager's initialize. This is separate from
        // initializeInApplication, which takes a PayConfig and calls init.
        PayManager.getInstance().initialize(config);
    }

    /**
     * 获取支付配置<br><br>
     */
    public static PayHttpConfig getHttpConfig() {
        // Returns whatever the manager's getPayHttpConfig gives; this class keeps no copy.
        return PayManager.getInstance().getPayHttpConfig();
    }

    /**
     * 销毁支付资源
     */
    public static void destroy(Activity activity) {
        // Releases the manager's payment resources for this activity through destroyPays.
        PayManager.getInstance().destroyPays(activity);
    }

    /**
     * 获取支付通道
     */
    public static void getPayChannel(final Context context, boolean isSandBox,
                                     IGetChannelCallback getChannelCallback) {

        // isSandBox is passed through unchanged, and the channel result arrives only through
        // getChannelCallback.
        PayManager.getInstance().getPayChannel(context, isSandBox, getChannelCallback);
    }

    /**
     * 获取Vip商品列表
     */
    @Deprecated
    public static void getVipGoodsList(final Context context, IGetVipGoodsCallback getVipGoodsCallback) {
        PayManager.getInstance().getVipGoodsList(context, getVipGoodsCallback);
    }

    /**
     * 获取应用商品列表
     */
    @Deprecated
    public static void getAppGoodsList(final Context context, IGetAppGoodsCallback getAppGoodsCallback) {
        PayManager.getInstance().getAppGoodsList(context, getAppGoodsCallback);
    }

    /**
     * 上传日志文件
     */
    public static void uploadLogFile(Activity activity) {
        // Only forwards the activity to the manager's onActivityResume; any upload happens inside
        // that call.
        PayManager.getInstance().onActivityResume(activity);
    }

    /**
     * 取消二维码支付
     */
    public static void cancelQrcode(boolean isShowPayTip) {
        // isShowPayTip is passed straight to the manager's cancelQrcode.
        PayManager.getInstance().cancelQrcode(isShowPayTip);
    }

    /**
     * 手动确认二维码订单
     */
    public static void manualConfirmQrcode() {
        PayManager.getInstance().manualConfirmQrcode();
    }

    /**
     * This overload takes a single PayBean and calls payForQrCode, not payForQrCodeList; the
     * overload below is the one that passes a list.
     */
    public static void payForQrCodeList(final Activity context, PayBean payBean, IPayCallback payCallback) {
        PayManager.getInstance().payForQrCode(context, payBean, payCallback);
    }

    /**
     * Sends the whole list in one call; the outcome arrives through payCallback.
     */
    public static void payForQrCodeList(final Activity context, List<PayBean> payList, IPayCallback payCallback) {
        PayManager.getInstance().payForQrCodeList(context, payList, payCallback);
    }

    public static void pay(final Activity context, PayBean payBean, final IPayCallback payCallback) {
        // General payment path; the PayBean decides which payment type is used and the outcome
        // comes back through payCallback.
        PayManager.getInstance().pay(context, payBean, payCallback);
    }

    /**
     * 应用退出
     */
    public static void exit(Activity activity, ExitCallback callback) {
        // Delegates the exit flow to exitApp and reports through callback.
        PayManager.getInstance().exitApp(activity, callback);
    }


    /**
     * 华为应用内支付，查询商品信息
     */
    public static void obtainProductInfo(final Activity activity, PriceType priceType, final List<String> productIDList, final ISuccessCallback<Map<String, ProductInfoForHuawei>> response) {
        // priceType and the product ID list go to queryProductPrice, and the result comes back as
        // a map through response.
        PayManager.getInstance().queryProductPrice(activity, priceType, productIDList, response);
    }

    /**
     * 华为应用内支付，根据历史记录恢复购买
     */
    @Deprecated
    public static void restorePayWithHistoryInHuawei(final Activity activity, ISuccessCallback<Boolean> iSuccessCallback) {
        // Delegates to queryPurchase; the Boolean result comes back through iSuccessCallback.
        PayManager.getInstance().queryPurchase(activity, iSuccessCallback);
    }

    /**
     * 华为应用内支付，查询已拥有的订阅商品
     */
    public static void obtainOwnedPurchasesWithSubscription(final Activity activity, List<String> subIds,
                                                            ISuccessCallback<Map<String, Boolean>> iSuccessCallback) {
        // The subscription IDs go to queryProductStatus, which reports a map of Boolean values
        // through the callback.
        PayManager.getInstance().queryProductStatus(
                activity,
                subIds,
                iSuccessCallback
        );
    }

    /**
     * 华为应用内支付，消耗已拥有的商品
     */
    @Deprecated
    public static void consumeOwnedPurchaseWithNotConsumable(Activity activity, ISuccessCallback iSuccessCallback) {
        // The only method here that skips PayManager: it calls the static
        // HuaweiPayHelper.consumePendingPurchases directly.
        HuaweiPayHelper.consumePendingPurchases(activity, iSuccessCallback);
    }

    /**
     * 华为应用内支付，初始化
     */
    public static void initHuawei(final Activity context,
                                  List<String> productIdList, List<String> subIdList,
                                  ISuccessCallback iSuccessCallback) {
        // Short form, the same as calling the long overload with a null exit callback and both
        // flags false.
        PayManager.getInstance().payHuaweiSubscription(context,
                productIdList,
                subIdList,
                iSuccessCallback,
                null, false, false);
    }

    /**
     * 华为应用内支付，初始化
     */
    public static void initHuawei(final Activity context,
                                  List<String> productIdList, List<String> subIdList,
                                  ISuccessCallback iSuccessCallback,
                                  ISuccessCallback<Boolean> iSuccessExitCallback,
                                  boolean isExitSubscription, boolean isShowPrivacyMessage) {
        // Passes every argument through; iSuccessExitCallback, isExitSubscription and
        // isShowPrivacyMessage are the extras the short form fixes as null, false, false.
        PayManager.getInstance().payHuaweiSubscription(context,
                productIdList,
                subIdList,
                iSuccessCallback,
                iSuccessExitCallback,
                isExitSubscription, isShowPrivacyMessage);
    }

    /**
     * 显示订阅
     */
    public static void showSubscription(final Activity context, String token) {
        // The token goes to the manager's initWithToken together with the activity.
        PayManager.getInstance().initWithToken(context, token);
    }

    /**
     * 华为应用内支付，恢复购买
     */
    public static void restorePayInHuawei(final Activity context,
                                          String productId, PriceType priceType,
                                          IPayCallback iPayCallback, ISuccessCallback<Boolean> iSuccessCallback) {
        // Two callbacks are handed to payHuaweiProduct: iPayCallback for the payment and
        // iSuccessCallback for a Boolean result.
        PayManager.getInstance().payHuaweiProduct(context, productId, priceType, iPayCallback, iSuccessCallback);
    }

    /**
     * 转发onActivityResult回调
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Hosts pass their onActivityResult arguments here unchanged, and they are forwarded to
        // dispatchActivityResult.
        PayManager.getInstance().dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 支付终止时，在application回收相关资源
     */
    public static void terminate(Application application) {
        // Forwards the application to the manager's terminate.
        PayManager.getInstance().terminate(application);
    }

    /**
     * 恢复购买
     */
    public static void restorePurchase(Activity activity, PayType payType,
                                       IRestorePurchaseCallback callback) {
        // payType is passed through so the manager can choose which platform to restore from, and
        // the result comes back through callback.
        PayManager.getInstance().restorePurchase(activity, payType, callback);
    }

    /**
     * 在Application中初始化
     */
    public static void initializeInApplication(Application application, PayConfig payConfig) {
        // Forwards the application and PayConfig to the manager's init.
        PayManager.getInstance().init(application, payConfig);
    }
}
