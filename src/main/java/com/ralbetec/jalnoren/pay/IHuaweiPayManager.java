package com.ralbetec.jalnoren.pay;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.ralbetec.jalnoren.pay.internal.IResultCallback;

import java.util.List;
import java.util.Map;

/**
 * Huawei in-app purchase operations; results are delivered through callbacks rather than return
 * values.
 */
public interface IHuaweiPayManager {

    /**
     * 设置activity
     *
     * @param activity
     */
    void setActivity(Activity activity);


    /**
     * 设置公钥
     *
     * @param huaweiRsaPublicKey 公钥
     */
    void setPublicKey(String huaweiRsaPublicKey);

    /**
     * 判断当前设备是否可以完成支付
     *
     * @param callback 回调，false表示当前不支持支付
     */
    void queryIsReady(final boolean needShowUpdateModel, ISuccessCallback<Boolean> callback);

    /**
     * 注册购买凭证监听
     *
     * @param ownedCallback
     */
    @Deprecated
    void registerPurchaseTokenListener(IResultCallback<List<String>> ownedCallback);

    /**
     * 释放资源
     */
    void destroy();

    /**
     * 向华为服务器查询商品信息
     *
     * @param priceType 商品类型
     * @param callback  反馈商品信息的回调，ProductInfo为商品的信息，key为商品id
     */
    void obtainProductInfo(PriceType priceType, List<String> productIds, ISuccessCallback<Map<String, ProductInfoForHuawei>> callback);

    /**
     * 向华为服务器请求一次性商品的订单list,订单未被消耗
     * @param callback 回调
     */
    void obtainOwnedPurchasesWithConsumable(final IHuaweiOwnedPurchasesWithConsumableCallback callback);

    /**
     * 向华为服务器请求非消耗型商品的订单信息
     *
     * @param productIds 商品id列表
     */
    void obtainOwnedPurchasesWithNotConsumable(List<String> productIds, final ISuccessCallback<Map<String, Pair<String, String>>> callback);

    /**
     * 购买商品
     *
     * @param priceType      商品类型
     * @param productId      商品id
     * @param productPayload 透传信息
     */
    void buy(PriceType priceType, String productId, String productPayload, IHuaweiBuyResultCallback buyCallback);

    /**
     * 消耗已经购买过的商品
     *
     * @param purchaseToken   购买凭证
     * @param consumeCallback 消耗结果回调
     */
    @Deprecated
    void consumeOwnedPurchaseWithNotConsumable(final String purchaseToken, final ISuccessCallback<Boolean> consumeCallback);


    /**
     * 根据历史记录恢复一次性商品的购买
     */
    @Deprecated
    void restoreConsumablePayWithHistory(Activity activity, ISuccessCallback<Pair<List<String>, List<String>>> callback);

    /**
     * 补单
     *
     * @param priceType     商品类型
     * @param buyCallback   支付结果回调
     * @param ownedCallback 已购订单回调
     */
    void restorePay(final String consumePurchaseTokenWithNotConsumable, final PriceType priceType, final IHuaweiBuyResultCallback buyCallback,
                    final IHuaweiOwnedPurchasesWithConsumableCallback ownedCallback);

    // 展示订阅信息
    void showSubscription(String productId);

    /**
     * 查询订阅商品的订阅状态，key为商品id
     */
    void obtainOwnedPurchasesWithSubscription(List<String> productId, ISuccessCallback<Map<String, Boolean>> callback);

    // 处理支付完毕后的回调
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
