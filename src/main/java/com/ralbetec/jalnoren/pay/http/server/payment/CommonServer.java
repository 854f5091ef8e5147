/*
 * Implements a payment provider that talks to a shared payment backend through asynchronous HTTP
 * calls and reports each outcome through callbacks. A caller must first run getChannels, which
 * maps the server's channels to PayType values and caches them in payChannelMap. pay then looks up
 * the cached channel, merges values from the PayBean's init JSON, posts an order and turns the
 * returned pay data into one params string per pay type. Confirmation, purchase restore for the
 * VIVO and OPPO types, the signature receipt post, applet result parsing and file upload are
 * separate requests that share only the app kind and AppConfig values. Most methods first ask the
 * Robust PatchProxy whether a patch replaces them, and return early when it does.
 */
package com.ralbetec.jalnoren.pay.http.server.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayCallback;
import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;
import com.ralbetec.jalnoren.pay.http.config.ResponseCallback;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.http.server.api2.PayApiClient;
import com.ralbetec.jalnoren.pay.http.server.api2.AppletResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.OppoParamBean;
import com.ralbetec.jalnoren.pay.http.server.support.model.CommonChannelRequestBean;
import com.ralbetec.jalnoren.pay.http.server.support.model.CommonOrderRequestBean;
import com.ralbetec.jalnoren.pay.http.server.support.model.ConfirmRequest;
import com.ralbetec.jalnoren.pay.http.server.support.model.OrderInfoBean2;
import com.ralbetec.jalnoren.pay.http.server.support.model.PayConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.server.support.model.PaymentChannelListBean;
import com.ralbetec.jalnoren.pay.http.server.support.model.RestoreRequest;
import com.ralbetec.jalnoren.pay.http.server.support.model.RestoreResponse;
import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;
import com.ralbetec.jalnoren.pay.http.util.AesEncryptor;
import com.ralbetec.jalnoren.pay.http.util.AppletUtil;
import com.ralbetec.jalnoren.pay.http.util.CryptoUtil;
import com.ralbetec.jalnoren.pay.http.util.JsonBodyUtil;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
import com.ralbetec.jalnoren.pay.internal.ApkUtil;
import com.ralbetec.jalnoren.pay.internal.IPay;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.wechat.WeChatPayParams;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 公共服务端
 */

public class CommonServer extends AbstractPayProvider {
    /**
     * Robust hot-patch hook. When a patch is loaded, PatchProxy.proxy reports isSupported for a
     * redirected method, and that method returns the patched result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled only by a successful getChannels response and read by pay. If pay runs before any
     * channel fetch has succeeded, the lookup returns null and the payment fails with code 3001.
     * Each successful fetch clears the map and refills it, so channels the server no longer lists
     * disappear. If two server channels resolve to the same PayType, the later one in the list
     * wins.
     */
    private Map<PayType, PaymentChannelListBean.PaymentChannel> payChannelMap = new HashMap<>();

    /**
     * Set by initAppKind at the start of every pay call and read by isCharacterApp and
     * isPinyinApp. Those checks decide whether the token fields are read from the init JSON and
     * how the order URL is built. The other entry points do not refresh it, so they see the value
     * left by the last pay call, or OTHER if pay has never run.
     */
    private AppKind appKind = AppKind.OTHER;

    /**
     * Builds the body for the channel list request from AppConfig: app id, channel, a fixed "App"
     * scene and a protocol version string.
     */
    private CommonChannelRequestBean buildChannelRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], CommonChannelRequestBean.class);
        if (proxyResult.isSupported) {
            return (CommonChannelRequestBean) proxyResult.result;
        }
        CommonChannelRequestBean mCommonChannelRequestBean = new CommonChannelRequestBean();
        mCommonChannelRequestBean.setAppId(AppConfig.getAppId());
        mCommonChannelRequestBean.setScene("App");
        // The version follows the same rule as in buildPayRequest: "1.1" when either AppConfig
        // flag is true, otherwise "1.0". The two methods must be kept in step so that channel and
        // order requests declare the same version.
        if (AppConfig.isLianyun() || AppConfig.isXiaomiAndHauweiInAllApp()) {
            mCommonChannelRequestBean.setVersion("1.1");
        } else {
            mCommonChannelRequestBean.setVersion("1.0");
        }
        mCommonChannelRequestBean.setChannel(AppConfig.getChannel());
        return mCommonChannelRequestBean;
    }

    /**
     * Turns a PayBean and the cached server channel into an order request. The channel supplies
     * the id, type code and provider code. The PayBean supplies the goods and voucher fields.
     * AppConfig supplies the app name, phone, openid and device id. isApplet switches the scene
     * from "App" to "Applet".
     */
    private CommonOrderRequestBean buildPayRequest(PayBean payBean, PaymentChannelListBean.PaymentChannel channel, boolean isApplet) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payBean, channel, new Byte(isApplet ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a(PayBean,b$a,boolean)", new Class[]{PayBean.class, PaymentChannelListBean.PaymentChannel.class, Boolean.TYPE}, CommonOrderRequestBean.class);
        if (proxyResult.isSupported) {
            return (CommonOrderRequestBean) proxyResult.result;
        }
        String mGoodId = payBean.getGoodsId();
        String mSku = payBean.getSku();
        String mRid = payBean.getRestrictionId();
        String mVoucherId = payBean.getVoucherId();
        String mUserVoucherId = payBean.getUserVoucherId();
        boolean isVip = payBean.isFromGame();
        CommonOrderRequestBean mOrderRequestBean = new CommonOrderRequestBean();
        // The numeric channel id is concatenated with an empty string so it is sent as text. For
        // example, 12 becomes "12".
        mOrderRequestBean.setPaymentChannelId("" + channel.getPaymentChannelId());
        mOrderRequestBean.setOrderType("1");
        mOrderRequestBean.setGoodsId(mGoodId);
        mOrderRequestBean.setPaymentType(channel.getTypeCode());
        mOrderRequestBean.setPaymentProvider(channel.getProviderCode());
        // The sku and the two voucher ids are set only when they are non-empty. An empty or null
        // value leaves the field unset rather than sending an empty string.
        if (!TextUtils.isEmpty(mSku)) {
            mOrderRequestBean.setGoodsSku(mSku);
        }
        if (!TextUtils.isEmpty(mVoucherId)) {
            mOrderRequestBean.setVoucherId(mVoucherId);
        }
        if (!TextUtils.isEmpty(mUserVoucherId)) {
            mOrderRequestBean.setUserVoucherId(mUserVoucherId);
        }
        mOrderRequestBean.setAppName(AppConfig.getAppName());
        mOrderRequestBean.setPhone(AppConfig.getUserPhone());
        mOrderRequestBean.setScene("App");
        // The scene is first set to "App" and then overwritten here. WECHAT_APPLET orders
        // therefore carry "Applet" and every other type carries "App".
        if (isApplet) {
            mOrderRequestBean.setScene("Applet");
        }
        if (AppConfig.isLianyun() || AppConfig.isXiaomiAndHauweiInAllApp()) {
            mOrderRequestBean.setVersion("1.1");
        } else {
            mOrderRequestBean.setVersion("1.0");
        }
        mOrderRequestBean.setOpenid(AppConfig.getOpenid());
        // The ext block is attached only when AppConfig returns a non-empty device id. Without
        // one, the nonce, the rid and the vip flag are all left out of the request.
        String androidId = AppConfig.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            CommonOrderRequestBean.OrderExtraBean orderExtraBean = new CommonOrderRequestBean.OrderExtraBean();
            orderExtraBean.setNonceStr(androidId);
            orderExtraBean.setRid(mRid);
            // The vip flag is the inverse of the PayBean's fromGame value. A bean whose init JSON
            // had fromGame true sends vip false, and a missing fromGame (false) sends vip true.
            orderExtraBean.setVip(!isVip);
            mOrderRequestBean.setExt(orderExtraBean);
        }
        return mOrderRequestBean;
    }

    /**
     * Posts a prepared restore request and parses the raw string response by hand. It is shared by
     * the VIVO and OPPO branches of restorePurchase. It reports through onFail on a network error
     * and through onSuccess with the server's result list when parsing works.
     */
    private void sendRestoreRequest(Activity activity, final IRestorePurchaseCallback callback, RestoreRequest restoreRequest) {
        if (PatchProxy.proxy(new Object[]{activity, callback, restoreRequest}, this, changeQuickRedirect, false, "a(Activity,IRestorePurchaseCallback,g)", new Class[]{Activity.class, IRestorePurchaseCallback.class, RestoreRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = ApiManager2.getRestoreUrl();
        LogUtil.i("CommonServer restorePurchase url:" + url);
        ApiManager2.getRestoreApi(activity).postRestore(url, JsonBodyUtil.toJsonBody(restoreRequest)).enqueue(new ResponseCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "a(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("CommonServer restorePurchase onFail" + message);
                if (callback != null) {
                    // The code and message from the transport layer are converted by
                    // ErrorMessageUtil before they reach the caller.
                    callback.onFail(ErrorMessageUtil.resolveMessage(code, message));
                }
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // An anonymous TypeToken subclass keeps the full generic type
                    // ApiResponse<RestoreResponse>, which Gson needs to build the nested data
                    // object.
                    Type apiType = new TypeToken<ApiResponse<RestoreResponse>>() {
                    }.getType();
                    // If the body is null, Gson returns null for a null string, and the chained
                    // getData or getResult call then throws. That exception lands in the catch
                    // below and is reported as code 3007.
                    List dataList = ((RestoreResponse) ((ApiResponse) new Gson().fromJson(response.body(), apiType)).getData()).getResult();
                    if (callback != null) {
                        // The callback gets the list as parsed and may receive null. The null
                        // check that follows only guards the log line.
                        callback.onSuccess(dataList);
                    }
                    if (dataList != null) {
                        LogUtil.i("CommonServer restorePurchase onSuccess result:" + new Gson().toJson((Object) dataList));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(ErrorMessageUtil.resolveMessage(3007, e.getMessage()));
                    }
                    LogUtil.e("CommonServer restorePurchase onFail" + e.getMessage());
                }
            }
        });
    }

    /**
     * Prepares the PayBean before ordering. It seeds InitParams with the bean's accountId, lets
     * parseInitJson override fields, pushes non-empty account values into AppConfig, and then
     * writes fromGame and the access token back onto the bean.
     */
    private void applyInitParams(Activity activity, PayBean payBean) {
        if (PatchProxy.proxy(new Object[]{activity, payBean}, this, changeQuickRedirect, false, "a(Activity,PayBean)", new Class[]{Activity.class, PayBean.class}, Void.TYPE).isSupported) {
            return;
        }
        String initJson = payBean.getInitJson();
        // accountId starts from the PayBean, so a non-empty "accountId" in the init JSON replaces
        // it and an absent one keeps the bean's value.
        final InitParams params = new InitParams();
        params.accountId = payBean.getAccountId();
        parseInitJson(activity, initJson, params);
        // AppConfig is updated only for non-empty values, so an empty value here leaves whatever
        // AppConfig already held.
        if (!TextUtils.isEmpty(params.bbAccountId)) {
            AppConfig.setBbAccountId(params.bbAccountId);
        }
        if (!TextUtils.isEmpty(params.accountId)) {
            // The account id is handed over as a config callback that returns the captured
            // params.accountId each time it is asked.
            AppConfig.setAccountId(new PayHttpConfig.IConfigCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getConfig() {
                    return params.accountId;
                }
            });
        }
        // Both values are always written back, even when parsing found nothing. With an empty init
        // JSON, fromGame becomes false and the access token becomes null, overwriting earlier
        // values on the bean.
        payBean.setFromGame(params.fromGame);
        payBean.setAccessToken(params.accessToken);
        LogUtil.i("CommonServer payBean:" + payBean);
    }

    /**
     * Builds the order request, picks the order URL for the current appKind, optionally appends
     * the access token, and posts asynchronously. A successful order is passed to dealOrderInfo,
     * and every failure goes to callback.onFail.
     */
    private void requestPay(final Activity activity, final PayBean payBean, final PaymentChannelListBean.PaymentChannel channel, final PayCallback<Map<String, String>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, channel, callback}, this, changeQuickRedirect, false, "a(Activity,PayBean,b$a,c)", new Class[]{Activity.class, PayBean.class, PaymentChannelListBean.PaymentChannel.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payBean == null) {
            callback.onFail(ErrorMessageUtil.resolveMessage(3001, "requestPay payBean = null"));
            return;
        }
        // The applet scene is chosen from the PayBean's own pay type. Only WECHAT_APPLET switches
        // the request to "Applet".
        CommonOrderRequestBean orderRequestBean = buildPayRequest(payBean, channel, payBean.getPayType().equals(PayType.WECHAT_APPLET));
        String url = ApiManager2.getPayUrl(this.appKind);
        String token = payBean.getAccessToken();
        // A token is appended only for the two named app kinds, and parseInitJson reads a token
        // only for those same kinds. For example, with base URL U, app id A and token T, a
        // character app posts to "U?appid=A&access_token=T" and a pinyin app posts to
        // "U?access_token=T". The URL is used as-is for OTHER.
        if (!TextUtils.isEmpty(token)) {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (isCharacterApp(activity)) {
                sb.append("?appid=");
                sb.append(AppConfig.getCharacterAppId());
                sb.append("&access_token=");
                sb.append(token);
                url = sb.toString();
            } else if (isPinyinApp(activity)) {
                sb.append("?access_token=");
                sb.append(token);
                url = sb.toString();
            }
        }
        ApiManager2.getApi(activity).postOrder(url, JsonBodyUtil.toJsonBody(orderRequestBean)).enqueue(new ResponseCallback<OrderInfoBean2>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "a(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("CommonServer requestPay onFailure：" + message);
                if (callback != null) {
                    callback.onFail(ErrorMessageUtil.resolveMessage(code, message));
                }
            }

            @Override
            public void onSuccess(Call<OrderInfoBean2> call, Response<OrderInfoBean2> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                OrderInfoBean2 orderInfoData = (OrderInfoBean2) response.body();
                // The order counts as created only when the body exists, its status is exactly "1"
                // and it carries data. In any other case the server's info text, or an empty
                // string when there is no body, is reported with code 3004.
                if (orderInfoData == null || !"1".equals(orderInfoData.getStatus()) || orderInfoData.getData() == null) {
                    LogUtil.i("CommonServer requestPay get order fail");
                    if (callback != null) {
                        callback.onFail(ErrorMessageUtil.resolveMessage(3004, orderInfoData != null ? orderInfoData.getInfo() : ""));
                    }
                    return;
                }
                OrderInfoBean2.OrderInfoData info = orderInfoData.getData();
                // The pay type used to format the result is derived again from the channel's type
                // and provider codes, not read from the PayBean.
                PayType payType = CommonServer.this.getPayType(activity, channel.getTypeCode(), channel.getProviderCode());
                CommonServer.this.dealOrderInfo(info, payBean, payType, callback);
            }
        });
    }

    /**
     * Fills InitParams from the init JSON string. An empty or null string leaves params untouched.
     * A parse error is printed and swallowed, so fields set before the failure keep their values.
     */
    private void parseInitJson(Activity activity, String initJson, InitParams params) {
        if (PatchProxy.proxy(new Object[]{activity, initJson, params}, this, changeQuickRedirect, false, "a(Activity,String,e$k)", new Class[]{Activity.class, String.class, InitParams.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(initJson)) {
                JSONObject json = new JSONObject(initJson);
                String aid = json.optString("accountId");
                if (!TextUtils.isEmpty(aid)) {
                    params.accountId = aid;
                }
                // optBoolean returns false when the key is missing, so fromGame is reset even if
                // the key is absent.
                params.fromGame = json.optBoolean("fromGame");
                // The access token and account fields are read only for the character and pinyin
                // app kinds. Because optString returns "" for a missing key, such an app gets
                // empty strings rather than null.
                if (isCharacterApp(activity) || isPinyinApp(activity)) {
                    params.accessToken = json.optString("accessToken");
                    params.bbAccountId = json.optString("BBAccountId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a confirmation request for an order pair and interprets the answer. skipVerify is true
     * for verifyPayment and false for queryPurchase and checkPayState. It controls whether an
     * unpaid answer is still delivered through onSuccess or turned into onFail.
     */
    private void confirmOrder(Activity activity, String orderNo, String paymentOrderNo, final PayCallback<Boolean> callback, final boolean skipVerify) {
        if (PatchProxy.proxy(new Object[]{activity, orderNo, paymentOrderNo, callback, new Byte(skipVerify ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "a(Activity,String,String,c,boolean)", new Class[]{Activity.class, String.class, String.class, PayCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ConfirmRequest confirmRequest = new ConfirmRequest();
        confirmRequest.setOrderNo(orderNo);
        confirmRequest.setPaymentOrderNo(paymentOrderNo);
        String url = ApiManager2.getConfirmUrl();
        LogUtil.i("CommonServer confirm url:" + url);
        ApiManager2.getApi(activity).postConfirm(url, JsonBodyUtil.toJsonBody(confirmRequest)).enqueue(new ResponseCallback<PayConfirmResponseBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void handleResponse(Response<PayConfirmResponseBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "a(Response)", new Class[]{Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                PayConfirmResponseBean payConfirmResponseBean = (PayConfirmResponseBean) response.body();
                if (payConfirmResponseBean != null) {
                    LogUtil.i("CommonServer payConfirm :" + payConfirmResponseBean.toString());
                }
                // A missing body or missing data is reported as code 3006. The server's info text
                // is used when there is a body, and "network error" is used when there is none.
                if (payConfirmResponseBean == null || payConfirmResponseBean.getData() == null) {
                    String errorMsg = payConfirmResponseBean != null ? payConfirmResponseBean.getInfo() : "network error";
                    LogUtil.i("CommonServer payConfirm handleOnSuccess " + errorMsg);
                    if (callback != null) {
                        callback.onFail(ErrorMessageUtil.resolveMessage(3006, errorMsg));
                    }
                    return;
                }
                // A payment counts as confirmed only when both the status and the notify status
                // equal 1. For example, status 1 with notify status 0 gives false.
                boolean result = payConfirmResponseBean.getData().getStatus() == 1 && payConfirmResponseBean.getData().getNotifyStatus() == 1;
                LogUtil.i("CommonServer payConfirm handleOnSuccess " + result);
                if (callback != null) {
                    // With skipVerify, the caller always gets onSuccess carrying the true or false
                    // result. Without it, only a true result reaches onSuccess and false becomes
                    // onFail.
                    if (skipVerify || result) {
                        callback.onSuccess(Boolean.valueOf(result));
                    } else {
                        callback.onFail("订单不成功");
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "a(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("CommonServer payConfirm onFail" + message);
                if (callback != null) {
                    callback.onFail(ErrorMessageUtil.resolveMessage(code, message));
                }
            }

            @Override
            public void onSuccess(Call<PayConfirmResponseBean> call, Response<PayConfirmResponseBean> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(response);
            }
        });
    }

    /**
     * Converts the server's order data into the map handed to the pay SDK layer. The map holds
     * "orderId", "orderId_comfirm" and "params", where params is a string whose format depends on
     * the pay type. Some branches add fields to the server's payData map in place before
     * serialising it.
     */
    private void dealOrderInfo(OrderInfoBean2.OrderInfoData bean, PayBean payBean, PayType payType, PayCallback<Map<String, String>> callback) {
        if (PatchProxy.proxy(new Object[]{bean, payBean, payType, callback}, this, changeQuickRedirect, false, "a(f$a,PayBean,PayType,c)", new Class[]{OrderInfoBean2.OrderInfoData.class, PayBean.class, PayType.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String result = null;
        try {
            if (bean == null) {
                LogUtil.e("CommonServer dealOrderInfo bean is null");
                if (callback != null) {
                    callback.onFail(ErrorMessageUtil.resolveMessage(3001, " 支付渠道为空"));
                }
                return;
            }
            LogUtil.i("dealOrderInfo bean :" + bean.toString());
            Map<String, String> map = new HashMap<>();
            map.put("orderId", bean.getOrderNo());
            map.put("orderId_comfirm", bean.getPaymentOrderNo());
            // payData comes straight from the server. The branches below either serialise it,
            // sometimes after adding keys, or pick a single string from it.
            Map<String, Object> params = bean.getPayData();
            switch (payType) {
                // The account id from AppConfig is added so that the serialised JSON carries it
                // alongside the server fields.
                case XIAOMI:
                    params.put("account", AppConfig.getAccountId());
                    result = new Gson().toJson((Object) params);
                    break;
                case ALIPAY:
                    // The signed order string is taken from the "sign" entry. If that entry is
                    // missing, the contains call throws and the catch reports code 3004.
                    result = (String) params.get("sign");
                    // The Alipay sign string may arrive HTML-escaped. "&amp;" is turned back into
                    // "&" so the query-style order string keeps its separators.
                    if (result.contains("&amp;")) {
                        result = StringEscapeUtils.unescapeHtml4(result);
                        break;
                    }
                    break;
                case WECHAT:
                    // This branch serialises with org.json rather than Gson; the output is still a
                    // JSON object string of the same map.
                    result = new JSONObject(params).toString();
                    break;
                case WECHAT_APPLET:
                    // The applet branch does not forward payData. It builds a fresh map with the
                    // applet flag, the path (AppConfig path plus a suffix built from payData), the
                    // user name and the app id.
                    Map<String, Object> mapParams = new HashMap<>();
                    mapParams.put(WeChatPayParams.KEY_APPLET_IS_APPLET, "true");
                    String mPath = AppConfig.getAppletPath() + AppletUtil.buildPathSuffix(params);
                    mapParams.put(WeChatPayParams.KEY_APPLET_PATH, mPath);
                    mapParams.put(WeChatPayParams.KEY_APPLET_USERNAME, AppConfig.getAppletUserName());
                    mapParams.put(WeChatPayParams.KEY_APPLET_APP_ID, AppConfig.getAppletAppId());
                    result = new Gson().toJson((Object) mapParams);
                    break;
                case HUAWEI:
                    result = new Gson().toJson((Object) params);
                    break;
                case HUAWEI3:
                    result = new Gson().toJson((Object) params);
                    break;
                case WECAHT_QRCODE:
                    // The QR types pass only the code URL string from payData, not a JSON object.
                    result = (String) params.get("code_url");
                    break;
                case ALI_QRCODE:
                    result = (String) params.get("qr_code");
                    break;
                case XIAODU:
                    result = new Gson().toJson((Object) params);
                    break;
                case XIAOAI:
                    // The MAC address and account id from AppConfig are added to payData before it
                    // is serialised.
                    params.put("mac", AppConfig.getMac());
                    params.put("account", AppConfig.getAccountId());
                    result = new Gson().toJson((Object) params);
                    break;
                case OPPO:
                    // The PayBean's goods id is added under "goods_id" before serialising.
                    params.put("goods_id", payBean.getGoodsId());
                    result = new Gson().toJson((Object) params);
                    break;
                case VIVO:
                    // Because && binds tighter than ||, the bean's product name is used when the
                    // key is absent, or when it is present with an empty string, and only if the
                    // bean's name is non-empty. For example, a missing key and bean name "Gems"
                    // gives productName "Gems". A key present with a null value is left as it is.
                    if ((!params.containsKey("productName") || params.get("productName") != null && TextUtils.isEmpty((String) params.get("productName")))
                            && !TextUtils.isEmpty(payBean.getProductName())) {
                        params.put("productName", payBean.getProductName());
                    }
                    if ((!params.containsKey("productDesc") || params.get("productDesc") != null && TextUtils.isEmpty((String) params.get("productDesc")))
                            && !TextUtils.isEmpty(payBean.getProductDesc())) {
                        params.put("productDesc", payBean.getProductDesc());
                    }
                    result = new Gson().toJson((Object) params);
                    break;
                // A pay type not listed above is reported with code 3005 and the type's name, and
                // result stays null.
                default:
                    callback.onFail(ErrorMessageUtil.resolveMessage(3005, payType.toString()));
                    break;
            }
            // A non-null result is the only path to onSuccess. A null result, for example a
            // missing "code_url", is reported as code 3004.
            if (result != null) {
                map.put("params", result);
                LogUtil.i("CommonServer pay dealOrderInfo params:" + result);
                if (callback != null) {
                    callback.onSuccess(map);
                }
                return;
            }
            if (callback != null) {
                callback.onFail(ErrorMessageUtil.getMessageByCode(3004));
            }
            LogUtil.e("CommonServer pay dealOrderInfo params is null");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(ErrorMessageUtil.getMessageByCode(3004));
            }
        }
    }

    /**
     * Chooses appKind by comparing the app's package name with two fixed names. Any other package,
     * including a null one, gives OTHER.
     */
    private void initAppKind(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "b(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String pkgName = ApkUtil.getPackageName(context);
        if ("com.kid58.tiyong.characters".equals(pkgName)) {
            this.appKind = AppKind.CHARACTER;
        } else if ("com.ailiyong.pinyin".equals(pkgName)) {
            this.appKind = AppKind.PINYIN;
        } else {
            this.appKind = AppKind.OTHER;
        }
    }

    /**
     * The answer comes only from the cached appKind, so it reflects the last initAppKind call and
     * not the context passed in.
     */
    private boolean isCharacterApp(Context context) {
        if (this.appKind == AppKind.CHARACTER) {
            return true;
        }
        return false;
    }

    private boolean isPinyinApp(Context context) {
        if (this.appKind == AppKind.PINYIN) {
            return true;
        }
        return false;
    }

    @Override
    public void restorePurchase(final Activity activity, PayType payType, final IRestorePurchaseCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, payType, callback}, this, changeQuickRedirect, false, "a(Activity,PayType,IRestorePurchaseCallback)", new Class[]{Activity.class, PayType.class, IRestorePurchaseCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The platform pay object is created for every type but is used only in the VIVO branch.
        IPay iPay = AbstractPlatformFactory.factory(activity, payType).getPay(activity);
        if (payType == PayType.VIVO || payType == PayType.OPPO) {
            final RestoreRequest restoreRequest = new RestoreRequest();
            if (payType == PayType.VIVO) {
                restoreRequest.setAppKey(activity.getPackageName());
                restoreRequest.setProvider("VivoPay");
                restoreRequest.setParams("");
                if (iPay != null) {
                    // Login is asynchronous. The restore request goes out only after it returns a
                    // non-null openid, and a null result is reported as onFail with an empty
                    // message.
                    iPay.login(new IResultCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(Object o) {
                            if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "onResult(Object)", new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (o != null) {
                                restoreRequest.setOpenid((String) o);
                                CommonServer.this.sendRestoreRequest(activity, callback, restoreRequest);
                            } else if (callback != null) {
                                callback.onFail("");
                            }
                        }
                    });
                } else if (callback != null) {
                    // When there is no pay object to log in with, the caller is told with an empty
                    // failure message.
                    callback.onFail("");
                }
            } else if (payType == PayType.OPPO) {
                // OPPO sends an empty openid and app key. The identifying data travels in the
                // encrypted params instead.
                restoreRequest.setOpenid("");
                restoreRequest.setAppKey("");
                restoreRequest.setProvider("OppoPay");
                // The device id is encoded and combined with the package name and channel. The
                // bean is then serialised to JSON and AES-encrypted into the params field.
                String deviceId = CryptoUtil.encodeDeviceId(AppConfig.getAiolosDeviceId());
                OppoParamBean oppoParamBean = new OppoParamBean(activity.getPackageName(), deviceId, AppConfig.getChannel());
                LogUtil.i("CommonServer restorePurchase OppoParamBean:" + oppoParamBean.toString());
                try {
                    restoreRequest.setParams(AesEncryptor.encrypt(new Gson().toJson((Object) oppoParamBean), "YOUR_AES_KEY"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendRestoreRequest(activity, callback, restoreRequest);
            }
        } else {
            LogUtil.i("CommonServer restorePurchase payType is not match:" + payType);
        }
    }

    @Override
    public void pay(Activity activity, PayBean payBean, PayCallback<Map<String, String>> callback) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, callback}, this, changeQuickRedirect, false, "a(Activity,PayBean,c)", new Class[]{Activity.class, PayBean.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        initAppKind(activity);
        PaymentChannelListBean.PaymentChannel channel = this.payChannelMap.get(payBean.getPayType());
        if (channel == null) {
            LogUtil.e("CommonServer pay fail,getPayChannel first");
            if (callback != null) {
                callback.onFail(ErrorMessageUtil.resolveMessage(3001, "支付渠道为空"));
            }
            return;
        }
        applyInitParams(activity, payBean);
        LogUtil.i("CommonServer requestPay");
        requestPay(activity, payBean, channel, callback);
    }

    @Override
    public void createOrder(Activity activity, String response, PayCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, response, callback}, this, changeQuickRedirect, false, "a(Activity,String,c)", new Class[]{Activity.class, String.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            AppletResponse appletResponse = (AppletResponse) new Gson().fromJson(response, AppletResponse.class);
            if (appletResponse != null) {
                LogUtil.i("CommonServer hanlderApplet:" + appletResponse.toString());
                if ("1".equals(appletResponse.getStatus())) {
                    if (callback != null) {
                        callback.onSuccess("支付成功");
                    }
                } else if (callback != null) {
                    callback.onFail(appletResponse.getInfo());
                }
            }
        }
    }

    @Override
    public void queryPurchase(Activity activity, String orderNo, String paymentOrderNo, PayCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderNo, paymentOrderNo, callback}, this, changeQuickRedirect, false, "a(Activity,String,String,c)", new Class[]{Activity.class, String.class, String.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmOrder(activity, orderNo, paymentOrderNo, callback, false);
    }

    @Override
    public void payWithRequest(Activity activity, String filePath, String fileName, final PayLogUploader.UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{activity, filePath, fileName, uploadCallback}, this, changeQuickRedirect, false, "a(Activity,String,String,h$f)", new Class[]{Activity.class, String.class, String.class, PayLogUploader.UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(filePath);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse(PayLogUploader.getMimeType(file)), file));
        String url = ApiManager2.getUploadUrl();
        PayApiClient.getPayService(activity).uploadFile(url, filePart).enqueue(new ResponseCallback<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int i, String s) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, changeQuickRedirect, false, "a(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (uploadCallback != null) {
                    uploadCallback.onError();
                }
            }

            @Override
            public void onSuccess(Call<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> call, Response<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing response, a missing body or a body not marked as success all go to
                // onError. Only a successful body reaches onSuccess with the result's path.
                if (response == null || response.body() == null || !((PayLogUploader.ApiResponse) response.body()).isSuccess()) {
                    if (uploadCallback != null) {
                        uploadCallback.onError();
                    }
                } else {
                    PayLogUploader.UploadResult uploadResult = (PayLogUploader.UploadResult) ((PayLogUploader.ApiResponse) response.body()).getData();
                    if (uploadCallback != null) {
                        uploadCallback.onSuccess(uploadResult.getPath());
                    }
                }
            }
        });
    }

    @Override
    public void payWithOptions(Activity activity, String orderNo, String paymentOrderNo, String providerCode, List<String> signatures, String signatureAlgorithm, int isSandbox, String verifyKey, final PayCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderNo, paymentOrderNo, providerCode, signatures, signatureAlgorithm, new Integer(isSandbox), verifyKey, callback}, this, changeQuickRedirect, false, "a(Activity,String,String,String,List,String,int,String,c)", new Class[]{Activity.class, String.class, String.class, String.class, List.class, String.class, Integer.TYPE, String.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("payment_order_no", paymentOrderNo);
        paramsMap.put("app_key", activity.getPackageName());
        paramsMap.put("provider_code", providerCode);
        Object[] signaturesParam = new Object[signatures.size()];
        for (int i = 0; i < signatures.size(); i++) {
            // Each signature string is parsed as a JSON object into a HashMap. Two signature
            // strings, for example, become an array of two maps under "payment_transaction".
            signaturesParam[i] = (Map) new Gson().fromJson(signatures.get(i), new HashMap().getClass());
        }
        paramsMap.put("payment_transaction", signaturesParam);
        String url = ApiManager2.getHuaweiPayUrl();
        LogUtil.i("CommonServer payHuawei url:" + url);
        ApiManager2.getRestoreApi(activity).postHuaweiPay(url, JsonBodyUtil.toJsonBody(paramsMap)).enqueue(new ResponseCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "a(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("CommonServer payHuawei onFail" + message);
                if (callback != null) {
                    callback.onFail(ErrorMessageUtil.resolveMessage(code, message));
                }
            }

            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Type apiType = new TypeToken<ApiResponse<Boolean>>() {
                    }.getType();
                    ApiResponse<Boolean> result = (ApiResponse) new Gson().fromJson(response.body(), apiType);
                    // The result defaults to false when the body parses to null. If the parsed
                    // data is null, the callback receives null.
                    Boolean isSuc = Boolean.valueOf(false);
                    if (result != null) {
                        isSuc = result.getData();
                    }
                    if (callback != null) {
                        callback.onSuccess(isSuc);
                    }
                    LogUtil.i("CommonServer payHuaweiPay onSuccess result:" + isSuc);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // A parse failure is reported as onSuccess(false), not onFail, so callers
                        // see it as an unverified payment.
                        callback.onSuccess(false);
                    }
                    LogUtil.e("CommonServer payHuaweiPay onFail:" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void getChannels(final Context context, boolean flag, final IGetChannelCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(flag ? (byte) 1 : 0), callback}, this, changeQuickRedirect, false, "a(Context,boolean,IGetChannelCallback)", new Class[]{Context.class, Boolean.TYPE, IGetChannelCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonChannelRequestBean channelRequestBean = buildChannelRequest();
        LogUtil.i("CommonServer getPayChannel PayChannelRequestBean:" + channelRequestBean.toString());
        ApiManager2.getApi(context).postChannel(ApiManager2.getChannelUrl(), JsonBodyUtil.toJsonBody(channelRequestBean)).enqueue(new ResponseCallback<PaymentChannelListBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Maps the server channels to known pay types and caches them for later payments
            private List<PayChannelBean> buildChannelList(Context context, List<PaymentChannelListBean.PaymentChannel> list) {
                // The map is cleared only here, which runs only for a status "1" reply with
                // non-empty data. A failed or empty fetch therefore keeps the previously cached
                // channels.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, list}, this, changeQuickRedirect, false, "a(Context,List)", new Class[]{Context.class, List.class}, List.class);
                if (proxyResult.isSupported) {
                    return (List) proxyResult.result;
                }
                List<PayChannelBean> channelList = new ArrayList<>();
                CommonServer.this.payChannelMap.clear();
                for (PaymentChannelListBean.PaymentChannel channel : list) {
                    PayType payType = CommonServer.this.getPayType(context, channel.getTypeCode(), channel.getProviderCode());
                    // Channels whose type and provider codes do not resolve to a PayType are
                    // skipped. They reach neither the returned list nor the cache.
                    if (payType != null) {
                        PayChannelBean channelBean = new PayChannelBean();
                        channelBean.setPayType(payType);
                        // The display name comes from the pay type alone, resolved with a null
                        // second argument.
                        channelBean.setChannelName(CommonServer.this.resolvePayTypeName(payType, null));
                        channelList.add(channelBean);
                        CommonServer.this.payChannelMap.put(payType, channel);
                    }
                }
                LogUtil.i("CommonServer channel list:" + new Gson().toJson(channelList));
                return channelList;
            }

            private void handleResponse(Response<PaymentChannelListBean> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, "a(Response)", new Class[]{Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.i("CommonServer handleOnSuccess");
                // A status other than "1" is reported as code 3003 with the server info. A status
                // of "1" with null or empty data is reported as code 3002.
                if (response.body().getStatus().equals("1")) {
                    List<PaymentChannelListBean.PaymentChannel> data = response.body().getData();
                    if (data != null && data.size() != 0) {
                        LogUtil.i("CommonServer onSuccess");
                        if (callback != null) {
                            callback.onSuccess(buildChannelList(context, data));
                        }
                    } else {
                        LogUtil.i("CommonServer handleOnSuccess data wrong");
                        if (callback != null) {
                            callback.onFail(ErrorMessageUtil.getMessageByCode(3002));
                        }
                    }
                } else {
                    LogUtil.i("CommonServer onFail:" + response.body().getInfo());
                    if (callback != null) {
                        callback.onFail(ErrorMessageUtil.resolveMessage(3003, response.body().getInfo()));
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, "a(int,String)", new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.e("CommonServer onFail network error:" + message);
                if (callback != null) {
                    callback.onFail(ErrorMessageUtil.resolveMessage(code, message));
                }
            }

            @Override
            public void onSuccess(Call<PaymentChannelListBean> call, Response<PaymentChannelListBean> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "a(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleResponse(response);
            }
        });
    }

    @Override
    public Map<PayType, AbstractPayParams> getPayParams(PayType payType) {
        return null;
    }

    @Override
    public void verifyPayment(Activity activity, String orderNo, String paymentOrderNo, PayCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderNo, paymentOrderNo, callback}, this, changeQuickRedirect, false, "b(Activity,String,String,c)", new Class[]{Activity.class, String.class, String.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmOrder(activity, orderNo, paymentOrderNo, callback, true);
    }

    @Override
    public void checkPayState(Activity activity, String orderNo, String paymentOrderNo, PayCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, orderNo, paymentOrderNo, callback}, this, changeQuickRedirect, false, "c(Activity,String,String,c)", new Class[]{Activity.class, String.class, String.class, PayCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        confirmOrder(activity, orderNo, paymentOrderNo, callback, false);
    }

    /**
     * The app variants that change how the init JSON is read and how the order URL is built. OTHER
     * is the default.
     */
    public enum AppKind {
        PINYIN,
        CHARACTER,
        OTHER;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Holds the values parseInitJson extracts. Fields default to null and false, and
     * applyInitParams copies the token and fromGame back onto the PayBean.
     */
    static class InitParams {
        String accessToken = null;
        String accountId = null;
        String bbAccountId = null;
        boolean fromGame = false;
    }
}
