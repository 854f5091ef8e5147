/*
 * Handles purchase routes. One route returns the VIP goods list JSON from AccountPao. The other
 * validates payment parameters, looks up payment data for the product id, and starts the purchase
 * through the PayViewPao singleton. Dispatch runs on the request method after the base class
 * receives the request, and an unknown method sets no response.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.PayViewPao;

/**
 * Describe：购买相关
 */
public class PurchaseRouteHandler extends RouteParams {

    public PurchaseRouteHandler(String path) {
        super(path);
    }

    @Override
    public void setRouteData(RouteRequest bbRouterRequest) {
        super.setRouteData(bbRouterRequest);
        switch (bbRouterRequest.method) {
            case "getInAppOrder":
                getVipGoodsList();
                break;
            case "inAppPurchase":
                startInAppPurchase();
                break;
        }
    }

    /**
     * 获取商品列表数据
     *
     */
    private void getVipGoodsList() {
        setResponseAsJson(AccountPao.getVipGoodsListJson());
    }

    /**
     * 拉起支付，读取的参数：productId、money、productName、ident、isLimitFree、userType，
     * productId、money、productName、ident 不能为空
     */
    private void startInAppPurchase() {
        String productId = getString("productId");
        String money = getString("money");
        String productName = getString("productName");
        String ident = getString("ident");
        boolean isLimitFree = getBoolean2("isLimitFree");
        String userType = getString("userType");
        // productId, money, productName and ident must be non-empty; isLimitFree and userType are
        // not validated.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(money) || TextUtils.isEmpty(productName) || TextUtils.isEmpty(ident)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        // productId must parse as a decimal int, so "1001" becomes 1001.
        PayMethodData data = PayViewPao.createPayMethodData(Integer.parseInt(productId));
        // A null result means no product matched the id. That case is answered with a
        // BBRouteResponse carrying code 2 and a message, rather than a plain fail.
        if (data == null) {
            setResponseObject(new BBRouteResponse(2,"","没找到对应id的商品信息"));
            return;
        }
        PayViewPao.getInstance().toPurchasing(data, ident, isLimitFree, userType);
        // Success is set right after toPurchasing returns, without reading any result from it.
        setResponseObject(RouteResult.success());
    }

}
