/*
 * Payment provider that talks to a remote order service. getChannels fetches the app's payment
 * channel list, maps each entry to a PayType and caches the server item for each type. pay then
 * looks up that cached item, sends an encrypted and MD5-signed order request, and turns the
 * decrypted OrderInfo into a params map for the platform payment step. checkPayState confirms an
 * order with the same signing scheme. pay depends on an earlier successful getChannels, because
 * payChannelMap is filled only there, and checkPayState reuses the accessToken that pay last
 * parsed from the init JSON.
 */
package com.ralbetec.jalnoren.pay.http.server.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;
import com.ralbetec.jalnoren.pay.http.config.PayCallback;
import com.ralbetec.jalnoren.pay.http.config.PayManager;
import com.ralbetec.jalnoren.pay.http.config.ResponseCallback;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.http.server.api.model.AppPaymentItem;
import com.ralbetec.jalnoren.pay.http.server.api.model.ChannelRequestBean;
import com.ralbetec.jalnoren.pay.http.server.api.model.ConfirmRequestBean;
import com.ralbetec.jalnoren.pay.http.server.api.model.ConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.server.api.model.OrderInfo;
import com.ralbetec.jalnoren.pay.http.server.api.model.OrderRequestBean;
import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;
import com.ralbetec.jalnoren.pay.http.util.JsonBodyUtil;
import com.ralbetec.jalnoren.pay.http.util.Md5Util;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.CollectionUtil;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CharacterServer extends AbstractPayProvider {
    /**
     * Filled only by convertToChannels, which clears it first, and read by pay. The key is the
     * resolved PayType; the value is the server item whose paymentChannelId goes into the order
     * request.
     */
    private Map<PayType, AppPaymentItem> payChannelMap = new HashMap<>();
    /**
     * Set by pay from the "accessToken" field of the init JSON and appended to both the order and
     * the confirm URLs. It stays empty until pay parses a non-empty init JSON, and it keeps its
     * last value across calls.
     */
    private String accessToken = "";
    /**
     * Taken from the "BBAccountId" field of the init JSON in pay and copied into PayManager's
     * config.
     */
    private String bbAccountId = "";

    /**
     * The one orderId fills both goodsId and id. Only the payment channel id comes from the cached
     * server item, and the type is always "1".
     */
    private OrderRequestBean buildPayRequest(String orderId, AppPaymentItem dataBean) {
        OrderRequestBean payRequestBean = new OrderRequestBean();
        payRequestBean.setGoodsId(orderId);
        payRequestBean.setId(orderId);
        payRequestBean.setPaymentAppId(httpConfig.getAppId());
        payRequestBean.setPaymentChannelId(dataBean.getPaymentChannelId());
        payRequestBean.setType("1");
        return payRequestBean;
    }

    /**
     * Builds the channel-list request body: app id and channel come from httpConfig, while scene
     * and version are fixed.
     */
    private ChannelRequestBean buildChannelRequest() {
        ChannelRequestBean requestBean = new ChannelRequestBean();
        requestBean.setAppId(httpConfig.getAppId());
        requestBean.setScene("App");
        requestBean.setChannel(httpConfig.getChannel());
        requestBean.setVersion("1.0");
        return requestBean;
    }

    /**
     * Items whose type and provider codes give no PayType (getPayType returns null) are left out
     * of both the returned list and the map. If two items resolve to the same PayType, the list
     * gets two beans but the map keeps only the later item. For example, three items with one
     * unknown code give two beans and two map entries.
     */
    private List<PayChannelBean> convertToChannels(Context context, List<AppPaymentItem> list) {
        List<PayChannelBean> payChannels = new ArrayList<>();
        // Clearing first makes the map reflect only the latest channel list, so a later pay for a
        // type that has since dropped out fails with "dataBean == null".
        payChannelMap.clear();
        for (AppPaymentItem item : list) {
            PayType payType = getPayType(context, item.getTypeCode(), item.getProviderCode());
            if (payType != null) {
                PayChannelBean bean = new PayChannelBean();
                bean.setPayType(payType);
                bean.setChannelName(resolvePayTypeName(payType, ""));
                payChannels.add(bean);
                payChannelMap.put(payType, item);
            }

        }
        LogUtil.i("CharacterServer convert list:" + new Gson().toJson(payChannels));
        return payChannels;
    }

    /**
     * 处理下单结果
     */
    private void dealOrderInfo(Context context, OrderInfo data, PayBean bean, PayCallback<Map<String, String>> callback) {
        // With no order data the caller gets a failure and no params.
        if (data == null) {
            if (callback != null) {
                callback.onFail("程序错误，请联系客服。错误信息：PayBean is null");
            }
            return;
        }
        LogUtil.i("dealOrderInfo bean :" + data.toString());
        // The resolved payType decides which part of payData becomes the "params" entry.
        PayType payType = getPayType(context, data.getTypeCode(), data.getProviderCode());
        Map<String, String> params = new HashMap<>();
        // Both keys carry the same order id, so callers can read it under either name.
        params.put("orderId", data.getId());
        params.put("orderId_comfirm", data.getId());
        String objString = null;
        // In the default branch onFail is called and objString stays null, so onSuccess cannot
        // also fire. In the other branches, a payData without the expected key also leaves
        // objString null; then only an error is logged and no callback fires.
        switch (payType) {
            case WECHAT://微信
                // WeChat passes the whole payData map as a JSON object string built with org.json.
                objString = new JSONObject(data.getPayData()).toString();
                break;
            case ALIPAY:// 支付宝
                // Alipay passes only the "sign" entry of payData.
                objString = data.getPayData().get("sign");
                // HTML-escaped ampersands are restored, for example "a=1&amp;b=2" becomes
                // "a=1&b=2".
                if (objString.contains("&amp;")) {
                    //如果整体含有&amp;，则需要反转义
                    objString = StringEscapeUtils.unescapeHtml4(objString);
                }
                break;
            case OPPO: //OPPO
                // OPPO adds goods_id from the PayBean to payData before serializing, so the server
                // map itself is changed.
                data.getPayData().put("goods_id", bean.getGoodsId());
                objString = new Gson().toJson(data.getPayData());
                break;
            case VIVO:
                objString = new Gson().toJson(data.getPayData());
                break;
            case XIAOMI:
                // Xiaomi adds the account from httpConfig, which pay may have just set from the
                // bean or the init JSON.
                data.getPayData().put("account", httpConfig.getAccountId());
                objString = new Gson().toJson(data.getPayData());
                break;
            case HUAWEI2:
            case HUAWEI3:
                objString = new Gson().toJson(data.getPayData());
                break;
            case WECAHT_QRCODE:
                // The QR-code modes pass only the single code string, not a JSON map.
                objString = data.getPayData().get("code_url");
                break;
            case ALI_QRCODE:
                objString = data.getPayData().get("qr_code");
                break;
            default:
                if (callback != null) {
                    callback.onFail("程序错误，请联系客服。错误信息：不支持的支付类型：" + payType.toString());
                }
                break;
        }
        // Only a non-null payload leads to onSuccess, with the orderId, orderId_comfirm and params
        // entries.
        if (objString != null) {
            params.put("params", objString);
            LogUtil.i("CharacterServer pay dealOrderInfo params:" + objString);
            if (callback != null) {
                callback.onSuccess(params);
            }
        } else {
            LogUtil.e("CharacterServer pay dealOrderInfo params is null");
        }
    }


    @Override
    public void createOrder(Activity activity, String orderId, PayCallback<String> callback) {

    }

    @Override
    public void payWithRequest(Activity activity, String orderId, String result, PayLogUploader.UploadCallback callback) {

    }

    @Override
    public void payWithOptions(Activity activity, String orderId, String productId, String data, List<String> productIds, String userId, int gameLevel, String serverId, PayCallback<Boolean> callback) {

    }

    @Override
    public void pay(Activity activity, PayBean bean, PayCallback<Map<String, String>> callback) {
        // The channel item comes from the map built by getChannels. If it is missing, pay fails at
        // once and makes no network call.
        AppPaymentItem dataBean = payChannelMap.get(bean.getPayType());
        if (dataBean == null) {
            LogUtil.e("CharacterServer pay fail,dataBean == null");
            callback.onFail("程序错误，请联系客服。错误信息：dataBean == null");
            return;
        }
        OrderRequestBean payRequestBean = buildPayRequest(bean.getGoodsId(), dataBean);
        // The account id from the bean takes priority; the init JSON is used only when the bean's
        // value is empty.
        String initJson = bean.getInitJson();
        String accountId = bean.getAccountId();
        //解析accountId和accessToken
        try {
            if (!TextUtils.isEmpty(initJson)) {
                JSONObject object = new JSONObject(initJson);
                if (TextUtils.isEmpty(accountId)) {
                    accountId = object.optString("accountId");
                }
                // optString returns "" for an absent key, so an init JSON without these fields
                // resets the token and BB account id to empty. A malformed init JSON throws in the
                // JSONObject constructor before any assignment, so the earlier values are kept.
                accessToken = object.optString("accessToken");
                bbAccountId = object.optString("BBAccountId");
                PayManager.getInstance().getConfig().setBbAccountId(bbAccountId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("CharacterServer accountId:" + accountId);
        //设置accountId
        if (!TextUtils.isEmpty(accountId)) {
            // The effectively final copy lets the anonymous config callback capture the id.
            String finalAccountId = accountId;
            // The config callback always returns this captured id. The login flag is set only when
            // an id was found.
            httpConfig.setAccountId(new PayHttpConfig.IConfigCallback<String>() {
                @Override
                public String getConfig() {
                    return finalAccountId;
                }
            });
            httpConfig.setIsLogin(true);
        }

        // The order JSON is encrypted before signing. The md5 parameter is md5(md5(key) +
        // encrypted content), so the signature covers exactly the body that is sent.
        String content = new Gson().toJson(payRequestBean);
        content = CryptoUtil.encrypt(content);
        String appid = httpConfig.getCharacterAppId();
        String url = ServiceFactory.getVipOrderUrl() + "?appid=" + appid + "&access_token=" + accessToken
                + "&md5=" + Md5Util.md5(Md5Util.md5("YOUR_SIGN_KEY") + content);
        // The token is masked in the log by replacing its URL segment, while the encrypted body is
        // logged in full.
        LogUtil.i("CharacterServer pay url:" + url.replace("&access_token=" + accessToken, "&access_token=***")
                + ",content:" + content);
        ServiceFactory.getPaymentService(activity).placeOrder(url, JsonBodyUtil.toRequestBody(content)).enqueue(new Callback<ApiResponse<String>>() {
            @Override
            public void onFailure(Call<ApiResponse<String>> call, Throwable t) {
                // When t is null only a log line is written and the callback is not told.
                LogUtil.e("CharacterServer pay onFailure：" + (t != null ? t.toString() : "network"));
                if (callback != null && t != null) {
                    callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + t.toString());
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<String>> call, Response<ApiResponse<String>> response) {
                // There are three failure routes: a non-2xx status, a body that reports failure,
                // and any exception during decryption, parsing or dealOrderInfo. The exception
                // route is reported to the user as a network error.
                if (response.isSuccessful()) {
                    try {
                        ApiResponse<String> response1 = response.body();
                        if (response1 != null && response1.isSuccess()) {
                            String result = response1.getData();
                            // The data field holds an encrypted string, which must be decrypted
                            // before Gson can parse it.
                            result = CryptoUtil.decrypt(result);
                            Type type = new TypeToken<OrderInfo>() {
                            }.getType();
                            OrderInfo data = new Gson().fromJson(result, type);
                            // Exceptions thrown inside dealOrderInfo are also caught by the
                            // surrounding try and reported through onFail.
                            dealOrderInfo(activity, data, bean, callback);
                        } else {
                            LogUtil.i("CharacterServer pay get order fail");
                            if (callback != null) {
                                callback.onFail("程序错误，请联系客服。错误信息：获取订单失败");
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.i("CharacterServer pay " + e.toString());
                        if (callback != null) {
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + e.toString());
                        }
                    }
                } else {
                    LogUtil.i("CharacterServer pay network error");
                    if (callback != null) {
                        callback.onFail("网络异常，请切换到不同网络尝试.错误信息：network error");
                    }
                }
            }
        });
    }

    /**
     * 获取支付渠道
     */
    @Override
    public void getChannels(Context context, boolean force, IGetChannelCallback callback) {
        // The channel request is sent as plain JSON, with no encryption, token or md5, unlike the
        // order and confirm requests.
        ChannelRequestBean channelRequest = buildChannelRequest();
        LogUtil.i("CharacterServer getPayChannel CharacterPayChannelRequestBean:" + channelRequest.toString());
        ServiceFactory.getPaymentService(context)
                .getPayChannels(ServiceFactory.getAppPaymentListUrl(), JsonBodyUtil.toRequestBody(channelRequest))
                .enqueue(new ResponseCallback<ApiResponse<List<AppPaymentItem>>>() {
                    @Override
                    public void onError(int errorCode, String error) {
                        LogUtil.e("CharacterServer onFail network error");
                        if (callback != null) {
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + error);
                        }
                    }

                    @Override
                    public void onSuccess(Call<ApiResponse<List<AppPaymentItem>>> call, Response<ApiResponse<List<AppPaymentItem>>> response) {
                        handleResponse(response);
                    }

                    private void handleResponse(Response<ApiResponse<List<AppPaymentItem>>> response) {
                        // Success needs a non-null response, a non-null body and isSuccess.
                        // Otherwise the failure text uses the body's info, or a fixed network
                        // message when there is no body.
                        if (response != null && response.body() != null && response.body().isSuccess()) {
                            List<AppPaymentItem> list = response.body().getData();
                            // An empty or null list is reported as a failure rather than as an
                            // empty channel set.
                            if (list == null || list.size() == 0) {
                                LogUtil.e("CharacterServer handleOnSuccess list is empty");
                                if (callback != null) {
                                    callback.onFail("程序错误，请联系客服。错误信息：没有可用的支付通道");
                                }
                                return;
                            }
                            LogUtil.i("CharacterServer handleOnSuccess list:" + CollectionUtil.listToString(list));
                            if (callback != null) {
                                // convertToChannels runs only when a callback is supplied, so
                                // payChannelMap is refreshed only in that case.
                                callback.onSuccess(convertToChannels(context, list));
                            }
                        } else {
                            LogUtil.e("CharacterServer onFail status is not 1");
                            if (callback != null) {
                                callback.onFail("网络异常，请切换到不同网络尝试。错误信息："
                                        + (response != null && response.body() != null ? response.body().getInfo() : "网络异常"));
                            }
                        }
                    }
                });
    }

    /**
     * 支付确认
     */
    @Override
    public void checkPayState(Activity activity, String params, String orderId, PayCallback<Boolean> callback) {
        // The confirm request carries only the order id and a fixed type of 1.
        ConfirmRequestBean requestBean = new ConfirmRequestBean();
        requestBean.setOrderId(orderId);
        requestBean.setType(1);
        String content = new Gson().toJson(requestBean);
        content = CryptoUtil.encrypt(content);
        String appId = httpConfig.getCharacterAppId();
        // Uses the same encryption and double-MD5 signing as pay, along with the accessToken left
        // by the most recent pay call.
        String url = ServiceFactory.getOrderConfirmUrl() + "?appid=" + appId + "&access_token=" + accessToken + "&md5="
                + Md5Util.md5(Md5Util.md5("YOUR_SIGN_KEY") + content);
        LogUtil.i("CharacterServer payConfirm url:" + url.replace("&access_token=" + accessToken, "&access_token=***")
                + ",content:" + content);
        ServiceFactory.getPaymentService(activity).confirmOrder(url, JsonBodyUtil.toRequestBody(content)).enqueue(new ResponseCallback<ConfirmResponseBean>() {
            @Override
            public void onError(int errorCode, String error) {
                LogUtil.i("CharacterServer payConfirm onFail" + error);
                if (callback != null) {
                    callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + error);
                }
            }

            @Override
            public void onSuccess(Call<ConfirmResponseBean> call, Response<ConfirmResponseBean> response) {
                handleResponse(response);
            }

            private void handleResponse(Response<ConfirmResponseBean> response) {
                // A null body, which Retrofit gives for a non-2xx response, takes the failure
                // branch with the message "network error". Any status other than 1 also counts as
                // failure.
                ConfirmResponseBean responseBean = response.body();
                if (responseBean != null && responseBean.getStatus() == 1) {
                    LogUtil.i("CharacterServer payConfirm success:" + responseBean.toString());
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } else {
                    String errorMsg = responseBean != null ? responseBean.getMessage() : "network error";
                    LogUtil.i("CharacterServer payConfirm fail:" + errorMsg);
                    if (callback != null) {
                        callback.onFail("程序错误，请联系客服。错误信息：" + errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {

    }

    @Override
    public void queryPurchase(Activity activity, String orderId, String params, PayCallback<Boolean> callback) {

    }

    @Override
    public void verifyPayment(Activity activity, String orderId, String params, PayCallback<Boolean> callback) {

    }

    @Override
    public Map<PayType, AbstractPayParams> getPayParams(PayType payType) {
        // Builds a new map whose only entry maps VIVO to a new VivoPayParams.
        Map<PayType, AbstractPayParams> paramsMap = new HashMap<>();
        paramsMap.put(PayType.VIVO, new VivoPayParams());
        return paramsMap;
    }


    /**
     * Turns the Vivo fields of an init JSON into a params map whose keys are built by getKey from
     * PayType.VIVO and each field name.
     */
    public static class VivoPayParams extends AbstractPayParams {
        public static final String TRANS_NO = getKey(PayType.VIVO, "transNo");
        public static final String AMOUNT = getKey(PayType.VIVO, "amount");
        public static final String SIGN = getKey(PayType.VIVO, "sign");
        public static final String PRODUCT_NAME = getKey(PayType.VIVO, "productName");
        public static final String PRODUCT_DESC = getKey(PayType.VIVO, "productDesc");
        public static final String NOTIFY_URL = getKey(PayType.VIVO, "notifyUrl");
        public static final String EXT_INFO = getKey(PayType.VIVO, "extInfo");
        public static final String CP_ORDER_NUMBER = getKey(PayType.VIVO, "cpOrderNumber");
        public static final String EXPIRE_TIME = getKey(PayType.VIVO, "expireTime");
        public static final String EXT_UID = getKey(PayType.VIVO, "extuid");


        /**
         * Puts every argument under its namespaced key. Null arguments are stored as null values,
         * since HashMap allows them.
         */
        public Map<String, Object> buildParams(String transNo, String amount, String productName, String productDesc, String sign, String notifyUrl, String extInfo, String cpOrderNumber, String expireTime, String extuid) {
            Map<String, Object> params = new HashMap<>();
            params.put(TRANS_NO, transNo);
            params.put(AMOUNT, amount);
            params.put(PRODUCT_NAME, productName);
            params.put(PRODUCT_DESC, productDesc);
            params.put(SIGN, sign);
            params.put(NOTIFY_URL, notifyUrl);
            params.put(EXT_INFO, extInfo);
            params.put(CP_ORDER_NUMBER, cpOrderNumber);
            params.put(EXPIRE_TIME, expireTime);
            params.put(EXT_UID, extuid);
            return params;
        }

        @Override
        public Map<String, Object> build(String initJson) {
            try {
                JSONObject dataObject = new JSONObject(initJson);
                String transNo = dataObject.optString("transNo");
                String amount = String.valueOf(dataObject.optInt("productPrice"));
                String productName = dataObject.optString("productName");
                String productDesc = dataObject.optString("productDes");
                String sign = dataObject.optString("vivoSignature");
                String notifyUrl = dataObject.optString("notifyUrl");
                String extInfo = dataObject.optString("extInfo");
                String cpOrderNumber = dataObject.optString("cpOrderNumber");
                String expireTime = dataObject.optString("expireTime");
                String extuid = dataObject.optString("extuid");
                return buildParams(transNo, amount, productName, productDesc, sign, notifyUrl, extInfo, cpOrderNumber, expireTime, extuid);
            } catch (Exception e) {
                e.printStackTrace();
                return new HashMap<>();
            }
        }
    }
}
