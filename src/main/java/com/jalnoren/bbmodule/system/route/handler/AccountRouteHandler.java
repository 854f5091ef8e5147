/*
 * Dispatches account, membership and payment route requests by action name to private handlers,
 * which query or drive the account, network, agreement and pay managers. Each handler then writes
 * its reply through the response setters inherited from RouteParams. setRouteData must run
 * super.setRouteData first, because every handler reads its parameters from the stored request.
 * Most handlers answer at once, either with the queried value or with a success result right after
 * starting a UI flow. Later outcomes, such as the account sync result, reach the game through
 * GameCallbackManager rather than through the route response.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.CommonLoginManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.managers.paymethod.PayMethodData;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.plugins.pao.PayViewPao;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * describe: 账号 route
 * ====================
 */
public class AccountRouteHandler extends RouteParams {
    /**
     * Only forwards the callback key to RouteParams; this class keeps no fields of its own.
     */
    public AccountRouteHandler(String callBackKey) {
        super(callBackKey);
    }

    @Override
    public void setRouteData(RouteRequest routeRequest) {
        // Must come before the switch, since the getString and getIntOrDefault helpers used by
        // every case read the request stored here.
        super.setRouteData(routeRequest);
        // Action names are matched exactly and case-sensitively. An unknown action matches no
        // case, so this method sets no response. A null action would make the string switch throw
        // NullPointerException.
        switch (routeRequest.action) {
            case "showLogin":
                openLogin();
                break;
            case "login":
                openGameLogin();
                break;
            case "showLogout":
                openLogout();
                break;
            case "getUserInfo":
                sendLoginUserInfo();
                break;
            case "getUserInfoForWeb":
                sendUserInfoForWeb();
                break;
            case "refreshUserInfo":
                syncAccountData();
                break;
            case "getLoginInfo":
                sendUserInfoJson();
                break;
            case "getAccountId":
                sendAccountId();
                break;
            case "getHeadInfo":
                sendHeadInfo();
                break;
            case "getBaseHeadInfo":
                sendBaseHeadInfo();
                break;
            case "showPrivacyAgreement":
                openPrivacyAgreement();
                break;
            case "showUserAgreement":
                openUserAgreement();
                break;
            // isMembers, isRegularMembers and isSuperRegularMembers all answer with the same
            // isMembers() flag, and both overdue actions answer with isMembersOverdue().
            case "isMembers":
                reportMemberStatus();
                break;
            case "isLogin":
                reportLoginState();
                break;
            case "getSkuDetails":
                fetchSkuDetails();
                break;
            case "showPay":
                payPlan();
                break;
            case "isRegularMembers":
                reportMemberActive();
                break;
            case "isRegularMembersOverdue":
                reportMembersOverdue();
                break;
            case "isSuperRegularMembers":
                reportMemberCheck();
                break;
            case "isSuperRegularMembersOverdue":
                reportMembersOverdueState();
                break;
            case "sysInAppOrder":
                syncInAppOrder();
                break;
            case "alreadyPayList":
                sendVipGoodsList();
                break;
            case "showPayServiceAgreement": {
                showPayServiceAgreement();
                break;
            }
            case "inAppPurchase": {
                purchaseProduct();
                break;
            }
            case "loginOut": {
                logoutAccount();
                break;
            }
            case "toMemberCenter": {
                openMemberCenter();
                break;
            }
            case "setUnionVip":
                setUnionVipState();
                break;
        }
    }

    /**
     * 设置会员中心vip状态
     */
    private void setUnionVipState() {
        // A missing isVip parameter clears the flag, because the default is false.
        boolean isUnionVip = getBooleanOrDefault("isVip", false);
        BBPayHelper.INSTANCE.setIsUnionVip(isUnionVip);
        setResponseObject(RouteResult.success());
    }

    /**
     * 跳转会员中心
     */
    private void openMemberCenter() {
        // The source value is forwarded as given, even when absent.
        String memberCenterEntry = getString("source");
        //跳转到会员中心，回调为MEMBER_CENTER_CALLBACK
        MemberCenterPao.toMemberCenter(
                App.get().getCurAct(),
                "MEMBER_CENTER_CALLBACK",
                memberCenterEntry);
        // Success only means navigation was requested; the member-center result is tied to the
        // MEMBER_CENTER_CALLBACK key instead.
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取账号id
     */
    private void sendAccountId() {
        // The id is sent as a bare long response, not wrapped in a RouteResult.
        setResponseLong(AccountManager.getUserData().getAccountId());
    }

    /**
     * 同步游戏内账号数据
     */
    private void syncAccountData() {
        // The first function runs on a successful sync and the second on failure. Each reports the
        // outcome to the game under UpdateAccountData with "success" or "fail".
        AccountManager.getAccountCore()
                .synAccountData(
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                GameCallbackManager.
                                        gameCallback("UpdateAccountData",
                                                "", "success");
                                // Returning null satisfies the Java signature of Function0<Unit>;
                                // the value is not used here.
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                GameCallbackManager
                                        .gameCallback("UpdateAccountData",
                                                "", "fail");
                                return null;
                            }
                        }
                );
        // Set before the sync finishes, so success here means only that the sync was started. The
        // real outcome is the UpdateAccountData callback.
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取当前用户信息，json形式
     */
    private void sendUserInfoForWeb() {
        // Uses the web variant of the user data, whereas getUserInfo and getLoginInfo both send
        // getUserInfoJson() through setResponseAsJson.
        putResponseMaybeJson(AccountManager.getUserData().getUserInfoForWeb(), false);
    }

    /**
     * 获取登录用户信息
     */
    private void sendLoginUserInfo() {
        setResponseAsJson(AccountManager.getUserData().getUserInfoJson());
    }

    /**
     * 获取登录用户信息，json形式
     */
    private void sendUserInfoJson() {
        // Identical to sendLoginUserInfo, so getUserInfo and getLoginInfo reply with the same
        // JSON.
        setResponseAsJson(AccountManager.getUserData().getUserInfoJson());
    }

    /**
     * 打开登录页面
     */
    private void openLogin() {
        // style defaults to 1 when absent; gotoUrl and locationName may be null and are forwarded
        // as they are.
        int type = getIntOrDefault("style", 1);
        String gotoUrl = getString("gotoUrl");
        String gotoPageName = getString("locationName");
        // Passes this handler's route key along with the display options to CommonLoginManager.
        CommonLoginManager.showLogin(getRouteKey(), type, gotoUrl, gotoPageName);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开游戏内登录页面
     */
    private void openGameLogin() {
        AccountPao.showGameLogin();
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开游戏内登出页面
     */
    private void openLogout() {
        AccountPao.showLogout();
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取登陆头部信息
     */
    private void sendHeadInfo() {
        // Passes null to getHeadInfo and sends the returned map as the response.
        setResponseMap(NetworkManager.getInstance().getHeadInfo(null));
    }

    /**
     * 获取网络请求头部基本信息
     */
    private void sendBaseHeadInfo() {
        // The headKeys JSON array is cast to List<String> without a check, so a non-string element
        // makes toArray throw ArrayStoreException.
        List<String> defaultList = (List<String>) getJsonArrayList("headKeys");
        // The array is sized exactly to the list, so toArray fills it in place. For example, keys
        // [a, b] give a length-2 array holding a and b.
        String[] defaultArray = new String[defaultList.size()];
        defaultList.toArray(defaultArray);
        String[] headKeys = defaultArray;
        setResponseMap(NetworkManager.getInstance().getBaseHeadInfo(headKeys));
    }

    /**
     * 打开隐私协议
     */
    @SuppressWarnings("ConstantConditions")
    private void openPrivacyAgreement() {
        // isVertical picks the vertical (V) or horizontal (H) page and defaults to horizontal. The
        // boolean reply is whatever the manager returns.
        boolean showVertical = getBooleanOrDefault("isVertical", false);
        Activity act = App.get().getCurAct();
        if (showVertical) {
            setResponseBoolean(WebAgreementManager.toPrivacyAgreementV(act));
        } else {
            setResponseBoolean(WebAgreementManager.toPrivacyAgreementH(act));
        }

    }

    /**
     * 打开用户协议
     */
    @SuppressWarnings("ConstantConditions")
    private void openUserAgreement() {
        // Same selection as openPrivacyAgreement, using the user-agreement pages.
        boolean showVertical = getBooleanOrDefault("isVertical", false);
        Activity act = App.get().getCurAct();
        if (showVertical) {
            setResponseBoolean(WebAgreementManager.toUserAgreementV(act));
        } else {
            setResponseBoolean(WebAgreementManager.toUserAgreementH(act));
        }

    }

    /**
     * 报告当前是否为会员
     */
    private void reportMemberStatus() {
        setResponseBoolean(AccountManager.getMemberData().isMembers());
    }

    /**
     * 报告是否登录
     */
    private void reportLoginState() {
        setResponseBoolean(AccountManager.getUserData().isLogin());
    }

    /**
     * 获取支付配置信息
     */
    private void fetchSkuDetails() {
        // Only triggers the fetch; no SKU details are returned in this response.
        PayViewPao.getInstance().getSkuDetails();
        setResponseObject(RouteResult.success());
    }

    /**
     * 支付会员
     */
    private void payPlan() {
        final String productId = getString("payPlansId"); //商品 id
        final String productSkuId = getString("payPlansSku"); // 商品 skuId
        final String price = getString("payPlansPrice"); // 价格
        final int priceType = getIntOrDefault("payPlansPriceType", 2); //价格类型
        final String successTip = getString("paySuccessTip"); // 支付成功提示
        final String productName = getString("payPlansName");

        // Only id, price and success tip are required; the sku id and name may be empty. For
        // example, payPlansId "7" and payPlansPrice "9.9" with no paySuccessTip returns
        // missingParams and opens nothing.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(price) || TextUtils.isEmpty(successTip)) {
            //参数少了
            setResponseObject(RouteResult.missingParams());
            return;
        }
        PayMethodData data =
                PayMethodData.createRouteTableData(productName, productId,
                        price, successTip, productSkuId, priceType);
        // Opens the pay flow on the current activity with null as the third argument. Success
        // means only that payment was started, not completed.
        PayViewPao.toPay(App.get().getCurAct(), data, null);
        setResponseObject(RouteResult.success());
    }

    /**
     * 报告用户是否为优质会员
     */
    private void reportMemberCheck() {
        setResponseBoolean(AccountManager.getMemberData().isMembers());
    }

    /**
     * 报告用户优质会员是否过期
     */
    private void reportMembersOverdueState() {
        setResponseBoolean(AccountManager.getMemberData().isMembersOverdue());
    }

    /**
     * 上报应用内支付订单信息
     */
    private void syncInAppOrder() {
        // The data string is forwarded untouched; only emptiness is checked here.
        String aptly = getString("data");
        if (TextUtils.isEmpty(aptly)) {
            // 参数少了
            setResponseObject(RouteResult.missingParams());
            return;
        }

        AccountPao.sysInAppOrder(aptly);
        setResponseObject(RouteResult.success());
    }

    /**
     * 报告用户是否为正常会员
     */
    private void reportMemberActive() {
        setResponseBoolean(AccountManager.getMemberData().isMembers());
    }

    /**
     * 报告用户正常会员是否过期
     */
    private void reportMembersOverdue() {
        setResponseBoolean(AccountManager.getMemberData().isMembersOverdue());
    }

    /**
     * 获取用户已购买的商品列表
     */
    private void sendVipGoodsList() {
        setResponseAsJson(AccountPao.getVipGoodsListJson());
    }

    /**
     * 打开支付服务协议
     */
    private void showPayServiceAgreement() {
        Activity act = App.get().getCurAct();
        // Replies with whether WebAgreementManager reports that the agreement page was opened.
        boolean opened = WebAgreementManager.toAgreement(act, "http://h5.appmaker.example/protocol/pay_services.html", "付费服务协议");
        setResponseBoolean(opened);
    }

    /**
     * app内购买商品
     */
    private void purchaseProduct() {
        String productId = getString("productId");
        String money = getString("money");
        String name = getString("productName");
        String orderId = getString("ident");
        // userId is read from the userType parameter. It and isLimitFree are optional, unlike the
        // four values checked below.
        boolean isLimitFree = getBoolean2("isLimitFree");
        String userId = getString("userType");
        //判断传值
        if (TextUtils.isEmpty(productId) ||
                TextUtils.isEmpty(money) ||
                TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(orderId)) {
            //参数少了
            setResponseObject(RouteResult.missingParams());
            return;
        }
        // productId must parse as a decimal int: "12" looks up product 12, while "abc" makes
        // Integer.parseInt throw NumberFormatException out of this method before any response is
        // set.
        PayMethodData data = PayViewPao.createPayMethodData(Integer.parseInt(productId));
        if (data == null) {
            // Code 2 with empty data marks an unknown product id, separate from the missingParams
            // reply used for absent values.
            BBRouteResponse routeResult = new BBRouteResponse(
                    2,
                    "",
                    "没找到对应id的商品信息"
            );
            setResponseObject(routeResult);
            return;
        }
        // orderId comes from the ident parameter and goes to toPurchasing together with the
        // looked-up product data.
        PayViewPao.getInstance().toPurchasing(data, orderId, isLimitFree, userId);
        setResponseObject(RouteResult.success());
    }

    /**
     * 退出游戏内账号
     */
    private void logoutAccount() {
        // Both callbacks are null, so the route replies success at once and nothing reports when
        // logout completes.
        AccountManager.getBusiness().getLoginBusiness().logout(null, null);
        setResponseObject(RouteResult.success());
    }
}
