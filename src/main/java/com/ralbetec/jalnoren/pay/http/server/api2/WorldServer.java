/*
 * Implements a payment provider that talks to a remote pay server through PayApiClient. It fetches
 * the available pay channels, creates orders, turns the server's pay data into a params string
 * shaped by pay type, and asks the server about purchase, delivery and confirmation state.
 * getChannels must succeed before pay: toChannelBeans fills payTypeChannelMap, and pay reads that
 * map to find the channel for the chosen PayType, failing at once if the type is absent. pay then
 * takes one of two routes. In Lianyun mode it goes through createLianyunOrder and
 * parsePayResponse; otherwise it goes through requestOrder, checkSign and dealOrderInfo. Each
 * network call is queued with Retrofit enqueue, and request fields come from the httpConfig
 * inherited from AbstractPayProvider, which pay may update with an account id.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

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
import com.ralbetec.jalnoren.pay.http.config.PayCallback;
import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;
import com.ralbetec.jalnoren.pay.http.config.ResponseCallback;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.http.server.api2.AppletResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.ChannelRequest;
import com.ralbetec.jalnoren.pay.http.server.api2.ChannelResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.ChannelResponse.ChannelItem;
import com.ralbetec.jalnoren.pay.http.server.api2.DeliveredResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.LianyunOrderRequest;
import com.ralbetec.jalnoren.pay.http.server.api2.OppoParamBean;
import com.ralbetec.jalnoren.pay.http.server.api2.OppoPayData;
import com.ralbetec.jalnoren.pay.http.server.api2.OrderQueryRequest;
import com.ralbetec.jalnoren.pay.http.server.api2.OrderQueryResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.OrderQueryResponse.OrderStatusItem;
import com.ralbetec.jalnoren.pay.http.server.api2.OrderResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.OrderResponse.OrderItem;
import com.ralbetec.jalnoren.pay.http.server.api2.PayConfirmRequest;
import com.ralbetec.jalnoren.pay.http.server.api2.PayConfirmResponse;
import com.ralbetec.jalnoren.pay.http.server.api2.bean.PayDataWrapper;
import com.ralbetec.jalnoren.pay.http.server.api2.PayOrderRequest;
import com.ralbetec.jalnoren.pay.http.server.api2.PayOrderRequest.PayOrderExt;
import com.ralbetec.jalnoren.pay.http.server.api2.RestorePurchaseData;
import com.ralbetec.jalnoren.pay.http.server.api2.RestorePurchaseRequest;
import com.ralbetec.jalnoren.pay.http.server.api2.VivoPayData;
import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;
import com.ralbetec.jalnoren.pay.http.util.AesEncryptor;
import com.ralbetec.jalnoren.pay.http.util.AppletUtil;
import com.ralbetec.jalnoren.pay.http.util.Base64Util;
import com.ralbetec.jalnoren.pay.http.util.CryptoUtil;
import com.ralbetec.jalnoren.pay.http.util.JsonBodyUtil;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.AbstractPlatformFactory;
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
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Depends on the inherited httpConfig for app, account, channel and device values; most failures
 * reach callers as onFail with an empty message.
 */
public class WorldServer extends AbstractPayProvider {

    /**
     * Links each PayType the client can offer to the server channel item it came from.
     * toChannelBeans clears and refills it after every successful channel fetch, and pay reads it.
     * When two items resolve to the same PayType, the later one in the server list wins.
     */
    private Map<PayType, ChannelItem> payTypeChannelMap = new HashMap<>();

    /**
     * Fills the order request for the non-Lianyun route from httpConfig plus per-order values;
     * platform is fixed to "11" and scene to "App".
     */
    private PayOrderRequest buildPayRequest(String goodsId, ChannelItem channel,
                                            boolean isVipOrder, String rid, String version, String voucherId, String userVoucherId) {

        PayOrderRequest requestBean = new PayOrderRequest();
        requestBean.setRid(rid);
        requestBean.setAccountID(this.httpConfig.getAccountId());
        requestBean.setAppID(this.httpConfig.getAppId());
        requestBean.setAppName(this.httpConfig.getAppName());
        requestBean.setChannel(this.httpConfig.getChannel());
        requestBean.setGoodID(goodsId);
        requestBean.setOrderType("1");
        // The final order type is "2" when isVipOrder is true and "1" otherwise; pay feeds this
        // flag from the fromGame value in the init JSON.
        requestBean.setOrderType(isVipOrder ? "2" : "1");
        // Concatenating with an empty string turns the int channel id into text, e.g. 7 becomes
        // "7".
        requestBean.setPaymentChannelID("" + channel.getPaymentChannelId());
        requestBean.setPhone(this.httpConfig.getUserPhone());
        requestBean.setPlatForm("11");
        requestBean.setScene("App");
        requestBean.setVersion(version);
        // Voucher ids are only set when they are non-null and non-empty, so a plain order leaves
        // both request fields untouched.
        if (!TextUtils.isEmpty(voucherId)) {
            requestBean.setVoucherId(voucherId);
        }
        if (!TextUtils.isEmpty(userVoucherId)) {
            requestBean.setUserVoucherId(userVoucherId);
        }

        // When present, the android id travels in ext as the nonce. requestPay later reads the
        // same id from httpConfig as the nonce for checkSign, so the two values must match for the
        // sign to verify.
        String androidId = this.httpConfig.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            PayOrderExt ext = new PayOrderExt();
            ext.setNonceStr(androidId);
            requestBean.setExt(ext);
        }

        return requestBean;
    }

    /**
     * Builds the request for the channel list endpoint.
     */
    private ChannelRequest buildChannelRequest() {
        ChannelRequest requestBean = new ChannelRequest();
        requestBean.setAppId(this.httpConfig.getAppId());
        requestBean.setScene("App");
        requestBean.setChannel(this.httpConfig.getChannel());

        // Version "1.1" is sent in Lianyun mode or when isXiaomiAndHauweiInAllApp is true,
        // otherwise "1.0"; requestPay and buildLianyunOrder use the matching version values.
        requestBean.setVersion(this.httpConfig.isLianyun() || this.httpConfig.isXiaomiAndHauweiInAllApp() ? "1.1" : "1.0");

        return requestBean;
    }

    /**
     * Builds the Lianyun create-order request with quantity 1, scene "App" and version "1.1";
     * amount, name and description come straight from the PayBean.
     */
    private LianyunOrderRequest buildLianyunOrder(String goodsId, int amount, String productName, String productDesc, ChannelItem channel) {

        int paymentChannelId = channel.getPaymentChannelId();

        // The app id must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before any request is sent.
        return new LianyunOrderRequest(
                this.httpConfig.getIdent(),
                paymentChannelId,
                "",
                goodsId,
                productName,
                productDesc,
                1,
                amount,
                "App",
                Integer.parseInt(this.httpConfig.getAppId()),
                this.httpConfig.getAppName(),
                "1.1",
                this.httpConfig.getChannel(),
                "",
                "");
    }

    /**
     * Picks one of four endpoints. Applet orders use the applet prepay URLs and others use the
     * plain order URLs, each with an in-app variant when isFromGame is true. E.g. isFromGame=true
     * and isWechatApplet=false give getInAppOrderUrl.
     */
    private String getPayUrl(boolean isFromGame, boolean isWechatApplet) {

        String url = "";
        if (isWechatApplet) {
            url = PayApiClient.getAppletPrepayOrderUrl();
            if (isFromGame) {
                url = PayApiClient.getInAppletPrepayOrderUrl();
            }
        } else {
            url = PayApiClient.getOrderUrl();
            if (isFromGame) {
                url = PayApiClient.getInAppOrderUrl();
            }
        }
        LogUtil.i("WorldServer getPayUrl url :" + url);
        return url;
    }

    /**
     * Converts server channel items into display beans, skipping any item whose type and provider
     * codes getPayType maps to null. Example: three items where one maps to null give a list of
     * two beans and a map of at most two entries.
     */
    private List<PayChannelBean> toChannelBeans(Context context, List<ChannelItem> channelItems) {
        List<PayChannelBean> list = new ArrayList<>();
        // Clearing first keeps channels from an earlier fetch from surviving after the server
        // stops offering them.
        payTypeChannelMap.clear();
        for (ChannelItem channel : channelItems) {

            PayType pType = getPayType(context, channel.getTypeCode(), channel.getProviderCode());

            if (pType != null) {
                PayChannelBean bean = new PayChannelBean();
                bean.setPayType(pType);
                // The display name comes from resolvePayTypeName, given the type and the server's
                // umName.
                bean.setChannelName(resolvePayTypeName(pType, channel.getUmName()));
                list.add(bean);
                // Stores the raw item so pay can later read its payment channel id for the chosen
                // type.
                payTypeChannelMap.put(pType, channel);
            }
        }
        LogUtil.i("WorldServer channel list:" + new Gson().toJson(list));
        return list;
    }

    /**
     * Posts the channel request built from httpConfig and reports either the mapped channel list
     * or a failure message to callback.
     */
    @Override
    public void getChannels(Context context, boolean isAutoMatch, final IGetChannelCallback callback) {
        ChannelRequest requestBean = buildChannelRequest();
        LogUtil.i("WorldServer getPayChannel PayChannelRequestBean:" + requestBean.toString());

        PayApiClient.getPayService(context)
                .getPayChannels(PayApiClient.getChannelListUrl(), JsonBodyUtil.toRequestBody(requestBean))
                .enqueue(new ResponseCallback<ChannelResponse>() {
                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        LogUtil.e("WorldServer onFail network error");
                        if (callback != null) {
                            // A network error reports an empty message, unlike the status failure
                            // below, which includes the server info.
                            callback.onFail("");
                        }
                    }

                    @Override
                    public void onSuccess(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                        handleOnSuccess(response);
                    }

                    private void handleOnSuccess(Response<ChannelResponse> response) {
                        LogUtil.i("WorldServer handleOnSuccess");
                        // Only status "1" counts as success; any other status reports the server
                        // info text after a fixed network-error message.
                        if (response.body().getStatus().equals("1")) {
                            List<ChannelItem> list = response.body().getData();

                            // A success status with a null or empty data list still fails, with a
                            // message saying no payment channel is available.
                            if (list == null || list.size() == 0) {
                                LogUtil.i("WorldServer handleOnSuccess data wrong");
                                if (callback != null) {
                                    callback.onFail("程序错误，请联系客服。错误信息：没有可用的支付通道");
                                }
                                return;
                            }

                            LogUtil.i("WorldServer onSuccess");
                            // toChannelBeans fills payTypeChannelMap before callback receives the
                            // list, so pay calls made from inside the callback already see the new
                            // channels.
                            callback.onSuccess(toChannelBeans(context, list));
                        } else {
                            LogUtil.i("WorldServer onFail:" + response.body().getInfo());
                            if (callback != null) {
                                callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + (response != null && response.body() != null ? response.body().getInfo() : ""));
                            }
                        }
                    }
                });
    }

    /**
     * Uploads the file at path as the multipart form field "file" under fileName and returns the
     * stored path reported by the server; no payment or order is involved.
     */
    @Override
    public void payWithRequest(Activity activity, String path, String fileName, final PayLogUploader.UploadCallback callback) {
        File file = new File(path);
        // The MIME type comes from PayLogUploader.getMimeType for the file, and OkHttp reads the
        // file contents from disk when the request body is written.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse(PayLogUploader.getMimeType(file)), file));

        PayApiClient.getPayService(activity).uploadFile("http://upload.example/pay_file_upload", filePart)
                .enqueue(new ResponseCallback<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>>() {
                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        if (null != callback) callback.onError();
                    }

                    @Override
                    public void onSuccess(Call<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> call,
                                          Response<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> response) {
                        // A null response, a missing body or isSuccess false are all handled like
                        // a network error.
                        if (response == null || response.body() == null || !response.body().isSuccess()) {
                            if (null != callback) callback.onError();
                        } else {
                            PayLogUploader.UploadResult result = response.body().getData();
                            if (null != callback) callback.onSuccess(result.getPath());
                        }
                    }
                });
    }

    /**
     * Finds the channel for the chosen pay type, works out the account id and fromGame flag, then
     * sends the order by the Lianyun or the normal route.
     */
    @Override
    public void pay(Activity activity, PayBean dataBean, final PayCallback<Map<String, String>> callback) {
        // The lookup succeeds only if a previous getChannels produced this pay type; otherwise pay
        // fails with an empty message.
        ChannelItem channel = payTypeChannelMap.get(dataBean.getPayType());
        if (channel == null) {
            LogUtil.e("WorldServer pay fail,dataBean == null");
            if (null != callback) callback.onFail("");
            return;
        }

        // The init JSON may supply accountId, used only when the PayBean has none, and fromGame.
        // Malformed JSON is caught and logged, leaving fromGame false and the PayBean account id
        // unchanged.
        String anyData = dataBean.getInitJson();
        String accountId = dataBean.getAccountId();

        boolean fromGame = false;
        try {
            if (!TextUtils.isEmpty(anyData)) {
                JSONObject jsonObject = new JSONObject(anyData);
                if (TextUtils.isEmpty(accountId)) {
                    accountId = jsonObject.optString("accountId");
                }
                fromGame = jsonObject.optBoolean("fromGame");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("WorldServer accountId:" + accountId + ",fromGame:" + fromGame);

        // A non-empty account id replaces httpConfig's account supplier and marks the user as
        // logged in. This shared config change outlasts the call and affects later requests such
        // as queryPurchase and buildPayRequest.
        if (!TextUtils.isEmpty(accountId)) {
            final String accountIdValue = accountId;
            this.httpConfig.setAccountId(new PayHttpConfig.IConfigCallback<String>() {
                @Override
                public String getConfig() {
                    return accountIdValue;
                }
            });
            this.httpConfig.setIsLogin(true);
        }

        if (this.httpConfig.isLianyun()) {
            LogUtil.i("WorldServer requestPayForLianyun");
            requestPayForLianyun(activity, dataBean, channel, callback);
        } else {
            LogUtil.i("WorldServer requestPay");
            // fromGame becomes requestPay's isVipOrder, which selects order type "2" and the
            // in-app order URL.
            requestPay(activity, dataBean, channel, callback, fromGame);
        }
    }

    /**
     * Creates a Lianyun order through the scalar service, which returns the body as a raw String.
     * The String is handed to parsePayResponse, which calls onSuccess itself when it succeeds.
     * This method only adds the onFail paths.
     */
    private void requestPayForLianyun(final Activity activity, final PayBean dataBean, ChannelItem channel, final PayCallback<Map<String, String>> callback) {
        String goodsId = dataBean.getGoodsId();
        int amount = dataBean.getAmount();
        String productName = dataBean.getProductName();
        String productDesc = dataBean.getProductDesc();

        String url = PayApiClient.getCreateOrderUrl();

        LianyunOrderRequest requestBean = buildLianyunOrder(goodsId, amount, productName, productDesc, channel);

        PayApiClient.getScalarsPayService(activity).createLianyunOrder(url, JsonBodyUtil.toRequestBody(requestBean))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String responseJson = response.body();
                            if (!TextUtils.isEmpty(responseJson)) {
                                // parsePayResponse returns false for any pay type it doesn't
                                // handle, a status other than "1", missing pay data or a parse
                                // error, and each of these ends in onFail("").
                                boolean r = parsePayResponse(responseJson, dataBean, callback);
                                if (r) {
                                    LogUtil.i("WorldServer requestPayForLianyun result:" + r);
                                } else {
                                    if (null != callback) callback.onFail("");
                                }
                            } else {
                                LogUtil.i("WorldServer requestPayForLianyun get order fail");
                                if (callback != null)
                                    callback.onFail("");
                            }
                        } else {
                            LogUtil.i("WorldServer requestPayForLianyun network");
                            if (null != callback) callback.onFail("");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        LogUtil.e("WorldServer requestPayForLianyun onFailure：" + (t != null ? t.toString() : "network"));
                        if (callback != null)
                            callback.onFail("");
                    }
                });
    }

    /**
     * Creates an order on the normal route, verifies its signature and passes the first order item
     * to dealOrderInfo.
     */
    private void requestPay(final Activity activity, final PayBean dataBean, ChannelItem channel, final PayCallback<Map<String, String>> callback, boolean isVipOrder) {
        // Order version is "1.1" only when isXiaomiAndHauweiInAllApp is true; Lianyun mode never
        // reaches this method.
        final String version = this.httpConfig.isXiaomiAndHauweiInAllApp() ? "1.1" : "1.0";

        if (dataBean == null) {
            callback.onFail("");
            return;
        }

        // The restriction id from the PayBean is sent as rid, and the voucher ids are included
        // only when non-empty.
        PayOrderRequest requestBean = buildPayRequest(dataBean.getGoodsId(), channel,
                isVipOrder, dataBean.getRestrictionId(), version, dataBean.getVoucherId(), dataBean.getUserVoucherId());

        // An applet order picks the applet URLs below and skips the sign check in the response
        // handler.
        final boolean isWechatApplet = dataBean.getPayType().equals(PayType.WECHAT_APPLET);

        String url = getPayUrl(isVipOrder,isWechatApplet);

        PayApiClient.getPayService(activity).requestOrder(url, JsonBodyUtil.toRequestBody(requestBean))
                .enqueue(new Callback<OrderResponse>() {
                    @Override
                    public void onFailure(Call<OrderResponse> call, Throwable t) {
                        LogUtil.e("WorldServer requestPay onFailure：" + (t != null ? t.toString() : "network"));
                        if (null != callback) callback.onFail("");
                    }

                    @Override
                    public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                        if (response.isSuccessful()) {
                            OrderResponse content = response.body();

                            // Fails when the body is missing, the status isn't "1", or data is
                            // null or empty; the message is the server info when a body exists.
                            if (content == null || !"1".equals(content.getStatus()) || content.getData() == null || content.getData().size() == 0) {
                                LogUtil.i("WorldServer requestPay get order fail");
                                if (callback != null)
                                    callback.onFail((content != null ? content.getInfo() : "") + "");
                                return;
                            }

                            // Only the first order item is used; any further items in data are
                            // ignored.
                            OrderItem item = content.getData().get(0);

                            String androidId = WorldServer.this.httpConfig.getAndroidId();

                            // Non-applet orders must pass checkSign with the android id as nonce,
                            // the same value buildPayRequest sent as the ext nonce.
                            if (isWechatApplet || checkSign(item, androidId, item.getPaySign())) {
                                dealOrderInfo(activity, item, callback);
                            } else {
                                LogUtil.i("WorldServer requestPay checkOrder fail");
                                if (null != callback) callback.onFail("");
                            }

                        } else {
                            LogUtil.i("WorldServer requestPay network");
                            if (null != callback) callback.onFail("");
                        }
                    }
                });
    }

    /**
     * Turns an order item into the result map. The map carries orderId, orderId_comfirm and a
     * params string whose format depends on the pay type. Any exception fails the payment through
     * the catch below, including a null pay type reaching the switch or null pay data for a type
     * that reads it.
     */
    private void dealOrderInfo(Context context, OrderItem bean, final PayCallback<Map<String, String>> callback) {
        try {
            if (bean == null) {
                LogUtil.e("WorldServer dealOrderInfo bean is null");
                if (callback != null) callback.onFail("");
                return;
            }
            LogUtil.i("dealOrderInfo bean :" + bean.toString());

            // The pay type is worked out again from the item's own type and provider codes, not
            // taken from the PayBean.
            PayType pType = getPayType(context, bean.getTypeCode(), bean.getProviderCode());

            String params = null;
            Map<String, String> map2 = new HashMap<>();

            map2.put("orderId", bean.getOrderNo());
            // orderId comes from getOrderNo and orderId_comfirm from getOrder; parsePayResponse
            // uses the same orderId_comfirm key, so callers read one key on both routes.
            map2.put("orderId_comfirm", bean.getOrder());

            Map<String, String> map = bean.getPayData();

            // Some types pass a single field (sign, qr_code or code_url), others the whole pay
            // data as JSON; a missing single field leaves params null and the payment fails below.
            switch (pType) {
                case ALIPAY:
                    params = map.get("sign");
                    break;

                case ALI_QRCODE:
                    params = map.get("qr_code");
                    break;

                case WECHAT:
                    // org.json serializes the whole pay data map as one JSON object string.
                    params = new JSONObject(map).toString();
                    break;

                case WECHAT_APPLET:
                    // The applet params are a JSON object with four keys: the applet flag "true",
                    // the applet path with the pay data query string joined on by plain
                    // concatenation, and the applet user name and app id from httpConfig.
                    Map<String, String> aMap = new HashMap<>();
                    aMap.put(WeChatPayParams.KEY_APPLET_IS_APPLET, "true");
                    String sb = AppletUtil.toQueryString(map);

                    aMap.put(WeChatPayParams.KEY_APPLET_PATH, this.httpConfig.getAppletPath() + sb);
                    aMap.put(WeChatPayParams.KEY_APPLET_USERNAME, this.httpConfig.getAppletUserName());
                    aMap.put(WeChatPayParams.KEY_APPLET_APP_ID, this.httpConfig.getAppletAppId());

                    params = new Gson().toJson(aMap);
                    break;

                case WECAHT_QRCODE:
                    params = map.get("code_url");
                    break;

                case XIAOMI:
                    // This case puts the current account id into the map returned by getPayData
                    // before serializing, so the params JSON carries an extra "account" key.
                    map.put("account", this.httpConfig.getAccountId());
                    Gson gson = new Gson();
                    params = gson.toJson(map);
                    break;

                case HUAWEI:
                    gson = new Gson();
                    params = gson.toJson(map);
                    break;

                case HUAWEI3:
                    gson = new Gson();
                    params = gson.toJson(map);
                    break;

                default:
                    // Any pay type without a case here fails with the type's name as the message.
                    callback.onFail("" + pType.toString());//不支持的支付类型
                    break;
            }

            // params is null when the switch hit its default case or the required field was absent
            // from the pay data.
            if (params != null) {
                map2.put("params", params);
                LogUtil.i("WorldServer pay dealOrderInfo params:" + params);
                if (null != callback) callback.onSuccess(map2);
            } else {
                if (null != callback) callback.onFail("");
                LogUtil.e("WorldServer pay dealOrderInfo params is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) callback.onFail("");
        }
    }

    /**
     * Parses the Lianyun create-order response for the two types it handles, PayType.OPPO and
     * PayType.VIVO, each into its own pay data class. On status "1" with pay data, it adds local
     * product fields, calls onSuccess with orderId_comfirm and params, and returns true. Otherwise
     * it returns false and leaves the failure report to the caller.
     */
    private boolean parsePayResponse(String responseJson, PayBean dataBean, final PayCallback<Map<String, String>> callback) {
        try {
            PayType payType = dataBean.getPayType();
            if (payType == PayType.OPPO) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the
                // nested wrapper with OppoPayData inside rather than plain maps.
                Type type = new TypeToken<ApiResponse<PayDataWrapper<OppoPayData>>>() {
                }.getType();
                ApiResponse<PayDataWrapper<OppoPayData>> resp = new Gson().fromJson(responseJson, type);
                if ("1".equals(resp.getStatus())) {
                    // A null data object throws NullPointerException, which the catch below turns
                    // into a false result.
                    OppoPayData oppoData = resp.getData().pay_data;
                    if (oppoData != null) {
                        // goods_id is not part of the server's pay data, so the PayBean's goods id
                        // is added before the data is serialized into params.
                        oppoData.goods_id = dataBean.getGoodsId();
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId_comfirm", oppoData.order);
                        map.put("params", new Gson().toJson(oppoData));
                        if (null != callback) callback.onSuccess(map);
                        return true;
                    }
                }
            } else if (payType == PayType.VIVO) {
                Type type = new TypeToken<ApiResponse<PayDataWrapper<VivoPayData>>>() {
                }.getType();
                ApiResponse<PayDataWrapper<VivoPayData>> resp = new Gson().fromJson(responseJson, type);
                if ("1".equals(resp.getStatus())) {
                    VivoPayData vivoData = resp.getData().pay_data;
                    if (vivoData != null) {
                        // The server data lacks the product texts, so the PayBean's name and
                        // description are copied in before serializing.
                        vivoData.productName = dataBean.getProductName();
                        vivoData.productDesc = dataBean.getProductDesc();
                        Map<String, String> map = new HashMap<>();
                        map.put("orderId_comfirm", vivoData.orderNumber);
                        map.put("params", new Gson().toJson(vivoData));
                        if (null != callback) callback.onSuccess(map);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Makes no server call. It parses params as an AppletResponse and reports status "1" as
     * success with an empty string, and any other status as failure with the info text. Empty
     * params or a null parse return without calling callback, and malformed JSON makes Gson throw
     * to the caller.
     */
    @Override
    public void createOrder(Activity activity, String params, final PayCallback<String> callback) {
        if (TextUtils.isEmpty(params)) return;
        AppletResponse resp = new Gson().fromJson(params, AppletResponse.class);
        if (resp == null) return;
        LogUtil.i("WorldServer hanlderApplet:" + resp.toString());
        if ("1".equals(resp.getStatus())) {
            if (null != callback) callback.onSuccess("");
        } else {
            if (null != callback) callback.onFail("" + resp.getInfo());
        }
    }

    /**
     * Sends order numbers and purchase data to the getPayHwUrl endpoint and reports the Boolean
     * data from the server response.
     */
    @Override
    public void payWithOptions(final Activity activity, String order_no, String merchant_order_no, String app_key, List<String> purchase_data, String productName, int price, String accountId, PayCallback<Boolean> callback) {
        final PayCallback<Boolean> iCallback = callback;
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("merchant_order_no", merchant_order_no);
        map.put("app_key", activity.getPackageName());
        // Each purchase_data string is parsed as JSON into a HashMap, so the request carries an
        // array of objects rather than strings; a purchase_data entry that isn't valid JSON makes
        // Gson throw before the request is built.
        Map[] maps = new Map[purchase_data.size()];
        for (int i = 0; i < purchase_data.size(); i++) {
            maps[i] = new Gson().fromJson(purchase_data.get(i), new HashMap<String, Object>().getClass());
        }
        map.put("purchase_data", maps);

        // The app_key field in the request holds the activity's package name.
        String huaweiUrl = PayApiClient.getPayHwUrl();
        LogUtil.i("WorldServer payHuawei url:" + huaweiUrl);
        PayApiClient.getScalarsPayService(activity).payHuawei(huaweiUrl, JsonBodyUtil.toRequestBody(map))
                .enqueue(new ResponseCallback<String>() {

                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        LogUtil.e("WorldServer payHuawei onFail" + statusMessage);

                        if (null != iCallback) iCallback.onFail("");
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            String responseJson = response.body();
                            Type type = new TypeToken<ApiResponse<Boolean>>() {
                            }.getType();
                            // A missing body or a parse failure ends in onSuccess(false), not
                            // onFail, so callers see a false result; if the data field is absent,
                            // callback receives null.
                            ApiResponse<Boolean> resp = new Gson().fromJson(responseJson, type);
                            Boolean result = resp.getData();
                            if (null != iCallback) iCallback.onSuccess(result);
                            LogUtil.i("WorldServer payHuaweiPay onSuccess result:" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != iCallback) iCallback.onSuccess(false);
                            LogUtil.e("WorldServer payHuaweiPay onFail" + e.getMessage());
                        }
                    }
                });
    }

    // Builds "key=value&..." from the sorted pay data, encodes it, appends the nonce and compares the digest with the server sign.
    private static boolean checkSign(OrderItem bean, String nonce, String sign) {
        // Empty or missing pay data fails the check at once, which also keeps the substring call
        // below from running on an empty builder, where a length of 0 would give an end index of
        // -1.
        if (bean == null || bean.getPayData() == null || bean.getPayData().size() == 0) return false;

        Map<String, String> data = bean.getPayData();
        // TreeMap sorts keys in natural String order, so the signing string doesn't depend on the
        // server map's iteration order; e.g. keys b and a come out as a then b.
        SortedMap<String, String> map = new TreeMap<>(data);

        StringBuilder sb = new StringBuilder();

        for (SortedMap.Entry<String, String> item : map.entrySet()) {
            String value = item.getValue();
            String key = item.getKey();

            // Values are trimmed before joining, e.g. {b:" 2 ", a:"1"} builds "a=1&b=2&".
            sb.append(key).append("=").append(value.trim()).append("&");
        }

        // Drops the trailing "&", so "a=1&b=2&" becomes "a=1&b=2".
        String content = sb.substring(0, sb.length() - 1);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        String encoded = Base64Util.encode(content.getBytes());
        String signSource = encoded + nonce + "";
        // The digest is upper-cased before the case-sensitive TextUtils.equals, so the server sign
        // must be in upper case to match.
        String hashCode = CryptoUtil.digest(signSource).toUpperCase();

        return TextUtils.equals(hashCode, sign);
    }

    /**
     * Asks the check-order endpoint about one order on behalf of the current httpConfig account.
     * Succeeds only when the response status is "1" and the first item's order_status is "1".
     */
    @Override
    public void queryPurchase(Activity activity, String purchaseData, String signature, final PayCallback<Boolean> result) {
        OrderQueryRequest requestBean = new OrderQueryRequest();
        requestBean.setAccountID(this.httpConfig.getAccountId());
        // The signature argument is what goes out as the order field.
        requestBean.setOrder(signature);
        PayApiClient.getPayService(activity).checkOrder(PayApiClient.getCheckOrderUrl(), JsonBodyUtil.toRequestBody(requestBean))
                .enqueue(new ResponseCallback<OrderQueryResponse>() {

                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        if (result != null) {
                            result.onFail(statusMessage);
                        }
                    }

                    @Override
                    public void onSuccess(Call<OrderQueryResponse> call, Response<OrderQueryResponse> response) {
                        // A status other than "1" fails with "status error", while a status "1"
                        // order that isn't paid fails with an empty message.
                        if ("1".equals(response.body().getStatus())) {
                            OrderStatusItem item = response.body().getData().get(0);
                            if ("1".equals(item.getOrder_status())) {
                                if (result != null) {
                                    result.onSuccess(true);
                                }
                            } else {
                                if (result != null) {
                                    result.onFail("");
                                }
                            }
                        } else {
                            if (result != null) {
                                result.onFail("status error");
                            }
                        }
                    }
                });
    }

    /**
     * Restores purchases for two pay types by building a RestorePurchaseRequest and sending it
     * through doRestorePurchase. Any other type only logs and never calls callback.
     */
    @Override
    public void restorePurchase(Activity activity, PayType payType, final IRestorePurchaseCallback callback) {
        // The platform factory and pay object are created before the type check, and only the VIVO
        // branch uses the pay object.
        AbstractPlatformFactory factory = AbstractPlatformFactory.factory(activity, payType);
        IPay pay = factory.getPay(activity);

        if (payType == PayType.VIVO || payType == PayType.OPPO) {

            final RestorePurchaseRequest request = new RestorePurchaseRequest();

            if (payType == PayType.VIVO) {

                request.app_key = activity.getPackageName();
                request.provider = "VivoPay";
                request.params = "";

                // The VIVO route needs a device id from the platform login first. The login
                // result, cast to String, becomes device_id, and only then is the request sent. A
                // null result fails with an empty message.
                IResultCallback iResultCallback = new IResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            request.device_id = (String) result;
                            doRestorePurchase(activity, callback, request);
                        } else {
                            if (null != callback) callback.onFail("");
                        }
                    }
                };

                if (pay != null) {
                    pay.login(iResultCallback);
                } else {
                    if (null != callback) callback.onFail("");
                }
            } else if (payType == PayType.OPPO) {

                // The OPPO route sends empty device id and app key fields and carries its
                // identifying data in params instead.
                request.device_id = "";
                request.app_key = "";
                request.provider = "OppoPay";

                // The device id from httpConfig is passed through CryptoUtil.encode, then packed
                // with the package name and channel into OppoParamBean.
                String oldOppoDeviceID = CryptoUtil.encode(this.httpConfig.getAiolosDeviceId());

                OppoParamBean paramBean = new OppoParamBean(
                        activity.getPackageName(),
                        oldOppoDeviceID,
                        this.httpConfig.getChannel());

                LogUtil.i("WorldServer restorePurchase OppoParamBean:" + paramBean.toString());

                try {
                    // The bean's JSON is AES-encrypted into params. If encryption throws, the
                    // exception is logged and the request is still sent without params set here.
                    request.params = AesEncryptor.encrypt(new Gson().toJson(paramBean), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The OPPO request goes out at once, unlike the VIVO route, which waits for login.
                doRestorePurchase(activity, callback, request);
            }
        } else {
            LogUtil.i("WorldServer restorePurchase payType is not match:" + payType);
        }
    }

    /**
     * Posts the restore request to the check-pay endpoint and hands the restored list from the
     * response data to callback.
     */
    private void doRestorePurchase(Activity activity, final IRestorePurchaseCallback callback, RestorePurchaseRequest requestBean) {
        String orderUrl = PayApiClient.getCheckPayUrl();
        LogUtil.i("WorldServer restorePurchase url:" + orderUrl);

        PayApiClient.getScalarsPayService(activity).restorePurchase(orderUrl, JsonBodyUtil.toRequestBody(requestBean))
                .enqueue(new ResponseCallback<String>() {
                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        LogUtil.e("WorldServer restorePurchase onFail" + statusMessage);
                        if (null != callback) callback.onFail("");
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            String responseJson = response.body();
                            Type type = new TypeToken<ApiResponse<RestorePurchaseData>>() {
                            }.getType();
                            ApiResponse<RestorePurchaseData> resp = new Gson().fromJson(responseJson, type);
                            // A missing body or missing data throws inside the try and ends in
                            // onFail; a null list inside the data is passed on to onSuccess as
                            // null.
                            List result = resp.getData().getList();
                            if (null != callback) callback.onSuccess(result);
                            if (result != null)
                                LogUtil.i("WorldServer restorePurchase onSuccess result:" + new Gson().toJson(result));
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != callback) callback.onFail("");
                            LogUtil.e("WorldServer restorePurchase onFail" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the pay-order confirm endpoint whether an order was delivered, sending both order
     * numbers.
     */
    @Override
    public void verifyPayment(Activity activity, String order_no, String merchant_order_no, final PayCallback<Boolean> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("merchant_order_no", merchant_order_no);

        String url = PayApiClient.getPayOrderConfirmUrl();
        LogUtil.i("WorldServer isDelivered url:" + url);

        PayApiClient.getScalarsPayService(activity).queryDelivered(url, JsonBodyUtil.toRequestBody(map))
                .enqueue(new ResponseCallback<String>() {

                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        LogUtil.e("WorldServer isDelivered onFail" + statusMessage);
                        if (null != callback) callback.onFail("");
                    }

                    @Override
                    public void onSuccess(Call<String> call, Response<String> response) {
                        try {
                            String responseJson = response.body();
                            Type type = new TypeToken<ApiResponse<DeliveredResponse>>() {
                            }.getType();
                            ApiResponse<DeliveredResponse> resp = new Gson().fromJson(responseJson, type);
                            // A missing body or data object throws inside the try and ends in
                            // onFail rather than onSuccess(false).
                            DeliveredResponse content = resp.getData();

                            // Delivery needs both flags set, e.g. notify_status "1" with status
                            // "0" gives false.
                            boolean isDelivered = "1".equals(content.getNotify_status()) && "1".equals(content.getStatus());
                            LogUtil.i("WorldServer isDelivered onSuccess result:" + isDelivered);

                            if (null != callback) callback.onSuccess(isDelivered);

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != callback) callback.onFail("");
                            LogUtil.e("WorldServer isDelivered onFail" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Confirms payment state through the order confirm endpoint, reporting true or a failure
     * message.
     */
    @Override
    public void checkPayState(Activity activity, String order_no, String merchant_order_no, final PayCallback<Boolean> callback) {
        PayConfirmRequest request = new PayConfirmRequest();
        // Only merchant_order_no is sent, as orderNum.
        request.setOrderNum(merchant_order_no);

        String url = PayApiClient.getOrderConfirmUrl();
        LogUtil.i("WorldServer payConfirm url:" + url);
        PayApiClient.getPayService(activity).confirmPay(url, JsonBodyUtil.toRequestBody(request))
                .enqueue(new ResponseCallback<PayConfirmResponse>() {
                    @Override
                    public void onError(int statusCode, String statusMessage) {
                        LogUtil.e("WorldServer payConfirm onFail" + statusMessage);
                        if (null != callback)
                            callback.onFail("网络异常，请切换到不同网络尝试。错误信息：" + statusMessage);
                    }

                    @Override
                    public void onSuccess(Call<PayConfirmResponse> call, Response<PayConfirmResponse> response) {
                        handleResponse(response);
                    }

                    private void handleResponse(Response<PayConfirmResponse> response) {
                        PayConfirmResponse resp = response.body();
                        if (resp != null)
                            LogUtil.i("WorldServer payConfirm :" + resp.toString());

                        // The short-circuit checks guard against a null body, null data and an
                        // empty array before the first element's order status is compared with 1.
                        boolean isOk = resp != null && resp.getData() != null && resp.getData().length > 0
                                && resp.getData()[0].getOrderStatus() == 1;
                        if (isOk) {
                            LogUtil.i("WorldServer payConfirm handleOnSuccess success");
                            if (null != callback) callback.onSuccess(true);
                        } else {
                            // Without a body the failure message is "network error"; otherwise it
                            // is the server's info text.
                            String msg = resp != null ? resp.getInfo() : "network error";
                            LogUtil.i("WorldServer payConfirm handleOnSuccess " + msg);
                            if (null != callback) callback.onFail(msg + "");
                        }
                    }
                });
    }

    /**
     * Supplies no per-type params and returns null for every pay type.
     */
    @Override
    public Map<PayType, AbstractPayParams> getPayParams(PayType payType) {
        return null;
    }
}
