/*
 * Fetches and caches the backend's pay channels, creates orders on the backend, turns each order's
 * returned pay data into a per-channel parameter string, and checks order status. getChannels
 * fills channelMap, or init restores the last saved copy of it; pay and the request builders read
 * channelMap, so one of these must run before pay, or pay reports error 3001. pay checks the
 * channels and the goods id, then sends either a game order (requestPay) or a package order
 * (requestPackagePay). Both order responses go through getPayType and dealOrderInfo, which hands
 * the caller a map of order ids plus a "params" string. The query, verify, check and result
 * methods all end in confirmPayment; the remaining methods post a receipt, upload a log file and
 * parse an applet result.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IGetAppGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IGetVipGoodsCallback;
import com.ralbetec.jalnoren.pay.http.IRestorePurchaseCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayChannelBean;
import com.ralbetec.jalnoren.pay.http.config.PayCallback;
import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;
import com.ralbetec.jalnoren.pay.http.config.ResponseCallback;
import com.ralbetec.jalnoren.pay.http.server.AbstractPayProvider;
import com.ralbetec.jalnoren.pay.http.server.api2.AppletResponse;
import com.ralbetec.jalnoren.pay.http.server.model.PayResult2;
import com.ralbetec.jalnoren.pay.http.server.payment.ErrorMessageUtil;
import com.ralbetec.jalnoren.pay.http.server.platform2.AppGoodsResponse;
import com.ralbetec.jalnoren.pay.http.server.platform2.ChannelRequest;
import com.ralbetec.jalnoren.pay.http.server.platform2.ConfirmRequest;
import com.ralbetec.jalnoren.pay.http.server.platform2.OrderRequest;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformAppOrderResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformAppOrderResponseBean.AppOrderData;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformChannelResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformChannelResponseBean.PayChannel;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformChannelResponseBean.PayChannelListData;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformHuaweiPayRequestBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformHuaweiPayResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformOrderRequestBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformOrderResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformOrderResponseBean.OrderData;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformPackageResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformPackageResponseBean.PackageInfoData;
import com.ralbetec.jalnoren.pay.http.util.AppletUtil;
import com.ralbetec.jalnoren.pay.http.util.JsonBodyUtil;
import com.ralbetec.jalnoren.pay.http.util.SpHelper;
import com.ralbetec.jalnoren.pay.internal.AbstractPayParams;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.internal.Utils;
import com.ralbetec.jalnoren.pay.wechat.WeChatPayParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pay provider that talks to the backend through PayApiFactory and PayApi; userInfo and payConfig
 * are not declared here, so they come from AbstractPayProvider. All network calls are
 * asynchronous, and every outcome, including errors, is reported through the callback passed in,
 * which may be null.
 */
public class PlatformServer extends AbstractPayProvider {

    /**
     * Maps each resolved PayType to the raw channel record the backend returned for it.
     * convertChannels rebuilds it and init restores it from storage; pay, both request builders
     * and payWithOptions read channel IDs from it. One instance is shared by all calls on this
     * provider, so a new getChannels result replaces what earlier orders saw.
     */
    private Map<PayType, PayChannel> channelMap = new HashMap<>();

    /**
     * Builds the order body for a game purchase. payChannel is not read; channel IDs are taken
     * from channelMap by PayType. goodsId must already parse as an int, which pay checks before it
     * gets here, otherwise parseInt throws.
     */
    private OrderRequest buildPayRequest(PayBean payBean, PayChannel payChannel) {


        OrderRequest request = new OrderRequest();
        PayType payType = payBean.getPayType();
        // For the two QR pay types, the bean's QR list is made non-empty (it defaults to just the
        // chosen type) and written back into payBean, so the multi-channel branch below is taken
        // and the bean keeps the filled-in list.
        if (payType == PayType.ALI_QRCODE || payType == PayType.WECAHT_QRCODE) {
            List<PayType> payTypeList = payBean.getQrCodePayTypeList();
            if (payTypeList == null) {
                payTypeList = new ArrayList<>();
            }
            if (payTypeList.isEmpty()) {
                payTypeList.add(payType);
            }
            payBean.setQrCodePayTypeList(payTypeList);
        }
        String nativeChannelId = "";
        List<PayType> qrCodePayTypeList = payBean.getQrCodePayTypeList();
        // Single-channel path: channelMap.get(payType) is assumed non-null because pay already
        // rejected any type without an entry; a type missing here would throw a
        // NullPointerException.
        if (qrCodePayTypeList == null || qrCodePayTypeList.isEmpty()) {
            request.setChannelID(channelMap.get(payType).getChannelID());
            request.setGoodsId(Integer.parseInt(payBean.getGoodsId()));
            request.setPhone(userInfo.getUserPhone());
        } else {
            StringBuilder builder = new StringBuilder();
            for (PayType type : qrCodePayTypeList) {
                builder.append(channelMap.get(type).getChannelID()).append(",");
            }
            // Removes the trailing comma left by the loop. Example: QR types whose channel IDs are
            // 5 and 7 give "5,7," and then "5,7".
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            nativeChannelId = builder.toString();
            // With a list of channels the single channelID is set to 0 and the backend gets the
            // comma-joined IDs in nativeChannelID instead.
            request.setChannelID(0);
            request.setGoodsId(Integer.parseInt(payBean.getGoodsId()));
            request.setPhone(userInfo.getUserPhone());
        }
        // Left as the empty string on the single-channel path, so the field is always set, never
        // null.
        request.setNativeChannelID(nativeChannelId);
        return request;
    }

    /**
     * The commodity ID tells the backend which channel list to return: 12 when isVip is true, 1
     * otherwise.
     */
    private ChannelRequest buildChannelRequest(boolean isVip) {
        ChannelRequest channelRequest = new ChannelRequest();
        if (isVip) {
            channelRequest.setCommodityID(12);
        } else {
            channelRequest.setCommodityID(1);
        }
        return channelRequest;
    }

    /**
     * Copies the game-order response into the OrderData shape used by the package flow, so
     * dealOrderInfo serves both flows. orderNo becomes merchantNo and paymentOrderNo becomes
     * tradeNo; those later fill the "orderId" and "orderId_comfirm" keys.
     */
    private OrderData toOrderInfo(AppOrderData bean) {
        OrderData orderData = new OrderData();
        orderData.setChannelCode(bean.getChannelCode());
        orderData.setMerchantNo(bean.getOrderNo());
        orderData.setTradeNo(bean.getPaymentOrderNo());
        orderData.setProviderCode(bean.getProviderCode());
        orderData.setPayData(bean.getPayData());
        return orderData;
    }

    /**
     * Always returns a one-element list. The element is null when getPayType does not know the
     * channel code, and convertChannels skips such entries.
     */
    private List<PayType> resolvePayTypes(Context context, PayChannel payChannel) {
        List<PayType> payTypeList = new ArrayList<>();
        PayType payType = getPayType(context, payChannel.getChannelCode(), payChannel.getProviderCode());
        payTypeList.add(payType);
        return payTypeList;
    }

    /**
     * Returns the types that pay must find in channelMap. If the bean's QR list is non-null but
     * empty, the bean's own list gets the main pay type added to it; if the list is null, a new
     * list is built and not stored back. With no QR list and no pay type, the result is empty and
     * pay's channel check passes trivially.
     */
    private List<PayType> getPayTypeList(PayBean payBean) {
        List<PayType> qrCodePayTypeList = payBean.getQrCodePayTypeList();
        if(qrCodePayTypeList == null){
            qrCodePayTypeList = new ArrayList<>();
        }
        if (qrCodePayTypeList.isEmpty()) {
            if(payBean.getPayType() != null) {
                qrCodePayTypeList.add(payBean.getPayType());
            }
        }
        return qrCodePayTypeList;
    }

    /**
     * Creates a game order, then maps the response into OrderData and hands it to dealOrderInfo.
     * The callback gets exactly one result: the dealOrderInfo output, or an error from
     * PayErrorFactory.
     */
    private void requestPay(final Activity activity, final PayBean payBean, PayChannel payChannel, final PayCallback<Map<String, String>> callback) {
        OrderRequest request = buildPayRequest(payBean, payChannel);

        final String requestUrl = PayApiFactory.getCreateOrderUrl();

        Call<PlatformAppOrderResponseBean> call = PayApiFactory.getPayApi(activity)
                .createOrder(requestUrl, JsonBodyUtil.toRequestBody(request));

        call.enqueue(new ResponseCallback<PlatformAppOrderResponseBean>() {
            @Override
            public void onSuccess(Call<PlatformAppOrderResponseBean> call, Response<PlatformAppOrderResponseBean> response) {
                PlatformAppOrderResponseBean responseBean = response.body();
                // All three conditions must hold; a null body, a body whose isSuccess is false, or
                // a missing data object all lead to error 3004.
                if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                    AppOrderData tempData = responseBean.getData();
                    OrderData data = toOrderInfo(tempData);
                    String payChannelCode = data.getChannelCode();

                    //根据渠道码和ProviderCode获取payType,如果获取不到payType，无法进行下一步操作
                    //原因是此payType在下一步调用时需使用
                    PayType payType = getPayType(activity, payChannelCode, data.getProviderCode());
                    // Error 3005 when the returned channel code is unknown; dealOrderInfo cannot
                    // choose a format without a PayType.
                    if (payType == null) {
                        if(callback != null) {
                            callback.onResult(PayErrorFactory.create(3005));
                        }
                        return;
                    }

                    dealOrderInfo(activity, data, payBean, payType, callback);
                } else {
                    LogUtil.i("PlatformServer requestPay get order fail");
                    // Stays empty when the body is null, so error 3004 is sent with an empty
                    // message.
                    String errorMsg = "";
                    if (responseBean != null) {
                        errorMsg = responseBean.getResultMessage();
                    }
                    if(callback != null){
                        callback.onResult(PayErrorFactory.create(3004, errorMsg));
                    }
                }
            }

            // The transport error code and message from ResponseCallback are passed to
            // PayErrorFactory unchanged.
            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("PlatformServer requestPay onFailure：" + errorMsg);
                if(callback != null) {
                    callback.onResult(PayErrorFactory.create(code, errorMsg));
                }
            }
        });
    }

    /**
     * Looks up an order by trade number and reports its state. With getResult true the callback
     * always gets a PayResult2 when the body reports success, even for an unpaid order. With
     * getResult false only a paid order yields a PayResult2; an unpaid order or a server error
     * yields a message string instead.
     */
    private void confirmPayment(final Activity activity, String tradeNo, final PayCallback<PayResult2> callback, final boolean getResult) {
        String requestUrl = PayApiFactory.getSearchOrderUrl();
        ConfirmRequest confirmRequest = new ConfirmRequest();
        confirmRequest.setTradeNo(tradeNo);
        LogUtil.i("PlatformServer confirm url:"+requestUrl);
        Call<PlatformConfirmResponseBean> call = PayApiFactory.getPayApi(activity)
                .confirmPayment(requestUrl, JsonBodyUtil.toRequestBody(confirmRequest));

        call.enqueue(new ResponseCallback<PlatformConfirmResponseBean>() {
            @Override
            public void onSuccess(Call<PlatformConfirmResponseBean> call, Response<PlatformConfirmResponseBean> response) {
                handleResponse(response);
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("PlatformServer payConfirm onFail" + errorMsg);
                if(callback != null) {
                    callback.onResult(PayErrorFactory.create(code, errorMsg));
                }
            }

            private void handleResponse(Response<PlatformConfirmResponseBean> response) {
                PlatformConfirmResponseBean confirmResponseBean = response.body();
                if (confirmResponseBean != null) {
                    LogUtil.i("PlatformServer payConfirm :" + confirmResponseBean.toString());
                }
                if (confirmResponseBean != null && confirmResponseBean.isSuccess() && confirmResponseBean.getData() != null) {
                    int tradeStatus = confirmResponseBean.getData().getTradeStatus();
                    int notifyStatus = confirmResponseBean.getData().getNotifyStatus();
                    // Paid means both statuses equal 1: tradeStatus 1 with notifyStatus 0 counts
                    // as not paid.
                    boolean isSuccess = tradeStatus == 1 && notifyStatus == 1;
                    LogUtil.i("PlatformServer confirmByPlatForm handleOnSuccess " + isSuccess);
                    String channelCode = confirmResponseBean.getData().getChannelCode();
                    // No provider code is passed, so a "Hmspay" channel always resolves to HUAWEI3
                    // here; an unknown code leaves payType null in the result.
                    PayType payType = getPayType(activity, channelCode, "");

                    if(callback != null) {
                        if (getResult) {
                            PayResult2 result2 = new PayResult2();
                            result2.result = isSuccess;
                            result2.payType = payType;
                            callback.onResult(result2);
                        } else {
                            if (isSuccess) {
                                PayResult2 result2 = new PayResult2();
                                result2.result = isSuccess;
                                result2.payType = payType;
                                callback.onResult(result2);
                            } else {
                                callback.onResult("订单不成功");
                            }
                        }
                    }
                } else if (confirmResponseBean != null && !confirmResponseBean.isSuccess()) {
                    LogUtil.i("PlatformServer payConfirm !responseBean.isSuccess ");
                    if(callback != null) {
                        if (getResult) {
                            PayResult2 result2 = new PayResult2();
                            result2.result = false;
                            callback.onResult(result2);
                        } else {
                            String message = "服务端出错，中断周期性确认;" + confirmResponseBean.getResultMessage();
                            callback.onResult(message);
                        }
                    }
                } else {
                    // Reached when the body is null, or when it reports success but has no data.
                    // "network error" is used only for a null body; a body with no data sends its
                    // own result message with error 3006.
                    String errorMsg = "network error";
                    if (confirmResponseBean != null) {
                        errorMsg = confirmResponseBean.getResultMessage();
                    }
                    LogUtil.i("PlatformServer confirmByPlatForm fail " + errorMsg);
                    if(callback != null) {
                        callback.onResult(PayErrorFactory.create(3006, errorMsg));
                    }
                }
            }
        });
    }

    /**
     * channelCode is not forwarded; the lookup uses orderId alone as the trade number.
     */
    private void confirmOrder(Activity activity, String channelCode, String orderId, PayCallback<PayResult2> callback, boolean getResult){
        confirmPayment(activity, orderId, callback, getResult);
    }

    /**
     * Restores channelMap from the JSON that convertChannels saved, so pay can run after a restart
     * without a new getChannels call.
     */
    @Override
    public void init(Context context) {
        //解析储存在本地的支付通道缓存数据
        String saveString = SpHelper.getString(context, "BabyP", "CHANNEL_DATA", "");
        LogUtil.i("PlatformServer recoverChannel saveString:" + saveString);
        // Restores only while the map is empty, so a map that getChannels already filled in this
        // process is not replaced by older saved data.
        if (!TextUtils.isEmpty(saveString)&& channelMap.isEmpty()) {
            Gson gson = new Gson();
            // The TypeToken keeps the generic key and value types, so Gson rebuilds PayType keys
            // and PayChannel values, not plain maps.
            channelMap = gson.fromJson(saveString, new TypeToken<Map<PayType, PayChannel>>() {
            }.getType());
            LogUtil.i("PlatformServer recoverChannel mChannelMap:" + Utils.objectToString(channelMap));
        }
    }

    /**
     * Fetches the channel list for the VIP or regular commodity, rebuilds channelMap from it,
     * drops channels whose credentials are missing from payConfig, and returns the rest as
     * PayChannelBean objects.
     */
    @Override
    public void getChannels(final Context context, boolean isVip, final IGetChannelCallback callback) {
        ChannelRequest request = buildChannelRequest(isVip);

        //生成接口url
        String requestUrl = PayApiFactory.getPayChannelListUrl(context, userInfo.getIsMatrix(), userInfo.getChannel());
        //使用Retrofit实现网络异步请求
        PayApi payApi = PayApiFactory.getPayApi(context);
        Call<PlatformChannelResponseBean> call = payApi.getPayChannels(requestUrl, JsonBodyUtil.toRequestBody(request));

        call.enqueue(new ResponseCallback<PlatformChannelResponseBean>() {
            @Override
            public void onSuccess(Call<PlatformChannelResponseBean> call, Response<PlatformChannelResponseBean> response) {
                handleResponse(response);
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("PlatformServer onFail network error:" + errorMsg);
                if(callback != null)callback.onFail(PayErrorFactory.create(code, errorMsg));
            }

            // Outcomes: a non-empty list gives onSuccess; a body whose isSuccess is false gives
            // error 3003 with the server message; a null body, missing data or an empty list gives
            // error 3002 through handleEmpty.
            private void handleResponse(Response<PlatformChannelResponseBean> response) {
                LogUtil.i("PlatformServer getPayChannel handleOnSuccess");
                PlatformChannelResponseBean responseBean = response.body();
                if (responseBean != null) {
                    //根据后台返回的当前支付通道列表进行逐个过滤
                    if (responseBean.isSuccess()) {
                        PayChannelListData coreData = responseBean.getData();
                        if (coreData != null) {
                            List<PayChannel> payChannels = coreData.getPayChannelList();
                            if (payChannels != null && payChannels.size() != 0) {
                                LogUtil.i("PlatformServer getPayChannel onSuccess");
                                // channelMap is rebuilt and saved only inside this branch, so a
                                // call with a null callback leaves the cached channels unchanged.
                                if(callback != null) {
                                    List<PayChannelBean> channelList = convertChannels(context, payChannels);
                                    channelList = filterChannels(channelList);
                                    //返回经过逐个通道过滤后的通道列表
                                    LogUtil.i("PlatformServer getPayChannel onSuccess filterByConfig channel list:" + new Gson().toJson(channelList));
                                    callback.onSuccess(channelList);
                                }
                                return;
                            }
                        }
                    } else {
                        LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                        if(callback != null) {
                            callback.onFail(PayErrorFactory.create(3003, responseBean.getResultMessage()));
                        }
                        return;
                    }
                }
                handleEmpty(callback);
            }

            // Turns backend channels into PayChannelBean objects and, as a side effect, replaces
            // channelMap and saves it for init. The map keeps every resolved type, including those
            // that filterChannels later drops from the returned list.
            private List<PayChannelBean> convertChannels(Context context, List<PayChannel> payChannels) {
                List<PayChannelBean> channelList = new ArrayList<>();
                // Clearing first removes channels that the backend stopped returning, so pay
                // cannot use a stale channel ID.
                channelMap.clear();

                //循环遍历中台返回的当前支付通道列表
                for (PayChannel payChannel : payChannels) {
                    //根据payChannel的ChannelCode和ProviderCode,解析payType
                    List<PayType> payTypeList = resolvePayTypes(context, payChannel);
                    for(PayType payType:payTypeList) {
                        if (payType == null) {
                            continue;
                        }
                        //包装一个PayChannelBean对象,此对象对外使用
                        PayChannelBean channelBean = new PayChannelBean();
                        channelBean.setPayType(payType);
                        channelBean.setChannelName(resolvePayTypeName(payType, payChannel.getChannelName()));
                        channelList.add(channelBean);
                        //建立一个map，key为payType，value为中台返回的支付通道数据
                        //此数据结构在接口调用时可方便取值
                        channelMap.put(payType, payChannel);
                    }
                }
                LogUtil.i("PlatformServer channel list:" + new Gson().toJson(channelList));

                //存储渠道信息,供重新运行应用时
                //init()用来恢复channelMap
                Gson gson = new Gson();
                String saveString = gson.toJson(channelMap);
                LogUtil.i("PlatformServer channel saveString:" + saveString);
                // Saved under the same two keys that init reads.
                SpHelper.putString(context, "BabyP", "CHANNEL_DATA", saveString);
                return channelList;
            }

            /**
             * 根据商户的config信息，逐个通道判断是否过滤
             * @param channelList
             */
            private List<PayChannelBean> filterChannels(List<PayChannelBean> channelList) {
                List<PayChannelBean> bizList = new ArrayList<>();
                for(PayChannelBean channel:channelList){
                    PayType payType = channel.getPayType();
                    // payType is never null here, because convertChannels skips null types; a null
                    // would make this switch throw.
                    switch (payType){
                        case OPPO:
                            if(TextUtils.isEmpty(payConfig.getOppoAppSecret())){
                                // continue applies to the enclosing for loop, not the switch, so
                                // the channel is skipped and never reaches bizList.add.
                                continue;
                            }
                            break;
                        case VIVO:
                            if(TextUtils.isEmpty(payConfig.getVivoAppId())){
                                continue;
                            }
                            break;
                        case XIAOMI:
                            if(TextUtils.isEmpty(payConfig.getXiaomiAppId()) || TextUtils.isEmpty(payConfig.getXiaomiAppKey())){
                                continue;
                            }
                            break;
                        case XIAODU:
                            if(TextUtils.isEmpty(payConfig.getXiaoduBotId())){
                                continue;
                            }
                            break;
                    }
                    bizList.add(channel);
                }
                return bizList;
            }

            // Error 3002 marks a response that parsed but held nothing usable.
            private void handleEmpty(IGetChannelCallback callback) {
                LogUtil.i("PlatformServer handleOnSuccess data is empty");
                if(callback != null)callback.onFail(PayErrorFactory.create(3002));
            }
        });
    }

    @Override
    @Deprecated
    public void getAppGoods(Context context, final IGetAppGoodsCallback callback) {
        String requestUrl = PayApiFactory.getGoodsUrl();
        PayApi payApi = PayApiFactory.getPayApi(context);
        Call<AppGoodsResponse> call = payApi.getAppGoods(requestUrl);
        call.enqueue(new ResponseCallback<AppGoodsResponse>() {
            @Override
            public void onSuccess(Call<AppGoodsResponse> call, Response<AppGoodsResponse> response) {
                AppGoodsResponse responseBean = response.body();
                if (responseBean != null) {
                    if (responseBean.isSuccess()) {
                        List<Object> payGoodsList = responseBean.getData();
                        if (payGoodsList != null && payGoodsList.size() != 0) {
                            LogUtil.i("PlatformServer getAppGoodsList onSuccess");
                            if(callback != null)callback.onSuccess(payGoodsList);
                        } else {
                            handleEmpty(callback);
                        }
                        return;
                    } else {
                        LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                        if(callback != null) {
                            callback.onFail(PayErrorFactory.create(3003, responseBean.getResultMessage()));
                        }
                        return;
                    }
                }
                handleEmpty(callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("PlatformServer getAppGoodsList onFail network error:" + errorMsg);
                if(callback != null)callback.onFail(PayErrorFactory.create(code, errorMsg));
            }

            private void handleEmpty(IGetAppGoodsCallback callback) {
                LogUtil.i("PlatformServer getAppGoodsList handleOnSuccess data is empty");
                if(callback != null)callback.onFail(PayErrorFactory.create(3002));
            }
        });
    }

    @Override
    @Deprecated
    public void getVipGoods(Context context, final IGetVipGoodsCallback callback) {
        String channel = userInfo.getChannel();
        String requestUrl = PayApiFactory.getVipPackageUrl(context, userInfo.getIsMatrix(), channel);
        PayApi payApi = PayApiFactory.getPayApi(context);
        Call<PlatformPackageResponseBean> call = payApi.getVipGoods(requestUrl);
        call.enqueue(new ResponseCallback<PlatformPackageResponseBean>() {
            @Override
            public void onSuccess(Call<PlatformPackageResponseBean> call, Response<PlatformPackageResponseBean> response) {
                PlatformPackageResponseBean responseBean = response.body();
                if (responseBean != null) {
                    if (responseBean.isSuccess()) {
                        PackageInfoData packageInfoData = responseBean.getData();
                        // A successful body with no package data falls through to handleEmpty
                        // below and gives error 3002.
                        if(packageInfoData != null) {
                            List<Object> payGoodsList = packageInfoData.getPackageInfoList();
                            if (payGoodsList != null && payGoodsList.size() != 0) {
                                LogUtil.i("PlatformServer getVipGoodsList onSuccess");
                                if (callback != null)
                                    callback.onSuccess(payGoodsList);
                            } else {
                                handleEmpty(callback);
                            }
                            return;
                        }
                    } else {
                        LogUtil.i("PlatformServer onFail:" + responseBean.getResultMessage());
                        if(callback != null) {
                            callback.onFail(PayErrorFactory.create(3003, responseBean.getResultMessage()));
                        }
                        return;
                    }
                }
                handleEmpty(callback);
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("getVipList onFail network error:" + errorMsg);
                if(callback != null)callback.onFail(PayErrorFactory.create(code, errorMsg));
            }

            private void handleEmpty(IGetVipGoodsCallback callback) {
                LogUtil.i("PlatformServer handleOnSuccess data is empty");
                if(callback != null)callback.onFail(PayErrorFactory.create(3002));
            }
        });
    }

    @Override
    public PayType getPayType(Context context, String channelCode, String providerCode) {
        if (channelCode == null) {
            return null;
        }
        PayType payType = null;
        switch (channelCode) {
            case "Weixinpay":
                payType = PayType.WECHAT;
                break;
            case "Alipay":
                payType = PayType.ALIPAY;
                break;
            case "AliNativepay":
                payType = PayType.ALI_QRCODE;
                break;
            case "WeixinNativepay":
                payType = PayType.WECAHT_QRCODE;
                break;
            case "MIpay":
                payType = PayType.XIAOMI;
                break;
            case "Hmspay":
                // HUAWEI3 is the default for "Hmspay"; only providerCode "HmsIAPpay" switches it
                // to HUAWEI. Example: ("Hmspay", "") gives HUAWEI3 and ("Hmspay", "HmsIAPpay")
                // gives HUAWEI.
                payType = PayType.HUAWEI3;
                if ("Hmspay".equals(providerCode)) {//华为3.0
                    payType = PayType.HUAWEI3;
                } else if ("HmsIAPpay".equals(providerCode)) {//华为2.0
                    payType = PayType.HUAWEI;
                }
                break;
            case "OPPOpay":
                payType = PayType.OPPO;
                break;
            case "Vivopay":
                payType = PayType.VIVO;
                break;
            case "XApay":
                payType = PayType.XIAOAI;
                break;
            case "DuerPay":
                payType = PayType.XIAODU;
                break;
            case "Googlepay":
                payType = PayType.GOOGLE;
                break;
            case "Nativepay":
                payType = PayType.UNION_QRCODE;
                break;
            case "WeixinMinipay":
                payType = PayType.WECHAT_APPLET;
                break;
            case "AliGeniepay":
                payType = PayType.ALIGENIE;
                break;
        }
        return payType;
    }

    @Override
    public String resolvePayTypeName(PayType payType, String channelName) {
        return channelName;
    }

    @Override
    public void restorePurchase(Activity activity, PayType payType, IRestorePurchaseCallback callback) {
        //中台服务端不支持恢复购买
        if (callback != null) callback.onFail("中台服务端不支持恢复购买");
    }

    @Override
    public void pay(Activity activity, PayBean payBean, PayCallback<Map<String, String>> callback) {
        List<PayType> payTypeList = getPayTypeList(payBean);
        // Any one missing type fails the whole payment with error 3001; getChannels or init must
        // have filled the map first.
        for(PayType payType :payTypeList){
            PayChannel payChannel = channelMap.get(payType);
            if (payChannel == null) {
                LogUtil.e("PlatformServer pay fail,getPayChannel first");
                if(callback != null) callback.onResult(PayErrorFactory.create(3001, "支付渠道为空"));
                return;
            }
        }
        try {
            // Example: goodsId "abc" or null throws here and gives error 3009 with the id in the
            // message; "42" passes.
            Integer.parseInt(payBean.getGoodsId());
        } catch (Exception e) {
            if(callback != null)callback.onResult(PayErrorFactory.create(3009, "商品:"+payBean.getGoodsId()));
            return;
        }

        payBean.isFromGame();
        // Game purchases use the goods order endpoint; everything else is treated as a package
        // purchase with an optional user voucher.
        if(payBean.isFromGame()) {
            //从游戏调起
            requestPay(activity, payBean, channelMap.get(payBean.getPayType()), callback);
        } else {
            requestPackagePay(activity, payBean, callback);
        }
    }

    /**
     * Package counterpart of requestPay: the response already has the OrderData shape, so no
     * toOrderInfo step is needed, and the same error codes 3005 and 3004 apply.
     */
    private void requestPackagePay(Activity activity, PayBean payBean, PayCallback<Map<String, String>> callback) {
        PlatformOrderRequestBean request = buildPackageRequest(payBean);
        final String requestUrl = PayApiFactory.getCreateVipVoucherUrl();

        Call<PlatformOrderResponseBean> call = PayApiFactory.getPayApi(activity)
                .createVipVoucher(requestUrl, JsonBodyUtil.toRequestBody(request));

        call.enqueue(new ResponseCallback<PlatformOrderResponseBean>() {
            @Override
            public void onSuccess(Call<PlatformOrderResponseBean> call, Response<PlatformOrderResponseBean> response) {
                PlatformOrderResponseBean responseBean = response.body();
                if (responseBean != null && responseBean.isSuccess() && responseBean.getData() != null) {
                    OrderData data = responseBean.getData();
                    String payChannelCode = data.getChannelCode();
                    //根据渠道码和ProviderCode获取payType,如果获取不到payType，无法进行下一步操作
                    //原因是此payType在下一步调用时需使用
                    PayType payType = getPayType(activity, payChannelCode, data.getProviderCode());
                    if (payType == null) {
                        if(callback != null){
                            callback.onResult(PayErrorFactory.create(3005));
                        }
                        return;
                    }

                    dealOrderInfo(activity, data, payBean, payType, callback);
                } else {
                    LogUtil.i("PlatformServer requestPay get order fail");
                    String errorMsg = "";
                    if (responseBean != null) {
                        errorMsg = responseBean.getResultMessage();
                    }
                    if(callback != null) {
                        callback.onResult(PayErrorFactory.create(3004, errorMsg));
                    }
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("PlatformServer requestPay onFailure：" + errorMsg);
                if(callback != null)callback.onResult(PayErrorFactory.create(code, errorMsg));
            }
        });
    }

    /**
     * Same channel rules as buildPayRequest (QR list normalization, comma-joined channel IDs,
     * channelID 0 for many), but it sends packageID and the user voucher ID in place of goodsId
     * and phone.
     */
    private PlatformOrderRequestBean buildPackageRequest(PayBean payBean) {
        PlatformOrderRequestBean request = new PlatformOrderRequestBean();
        PayType payType = payBean.getPayType();
        if (payType == PayType.ALI_QRCODE || payType == PayType.WECAHT_QRCODE) {
            List<PayType> payTypeList = payBean.getQrCodePayTypeList();
            if (payTypeList == null) {
                payTypeList = new ArrayList<>();
            }
            if (payTypeList.isEmpty()) {
                payTypeList.add(payType);
            }
            payBean.setQrCodePayTypeList(payTypeList);
        }
        String nativeChannelId = "";
        List<PayType> qrCodePayTypeList = payBean.getQrCodePayTypeList();
        if (qrCodePayTypeList == null || qrCodePayTypeList.isEmpty()) {
            request.setChannelID(channelMap.get(payType).getChannelID());
            request.setPackageID(Integer.parseInt(payBean.getGoodsId()));
            request.setUserVoucherID(payBean.getUserVoucherId());
        } else {
            StringBuilder builder = new StringBuilder();
            for (PayType type : qrCodePayTypeList) {
                builder.append(channelMap.get(type).getChannelID()).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            nativeChannelId = builder.toString();
            request.setChannelID(0);
            request.setPackageID(Integer.parseInt(payBean.getGoodsId()));
            request.setUserVoucherID(payBean.getUserVoucherId());
        }
        request.setNativeChannelID(nativeChannelId);
        return request;
    }

    @Override
    public void createOrder(Activity activity, String responseString, PayCallback<String> callback) {
        if(TextUtils.isEmpty(responseString)) return;
        AppletResponse appletResponse = new Gson().fromJson(responseString, AppletResponse.class);
        if (appletResponse == null) return;
        LogUtil.i("PlatformServer hanlderApplet:" + appletResponse.toString());
        if ("1".equals(appletResponse.getStatus())) {
            // cast to Object selects the success overload instead of the String error overload
            if (callback != null) ((PayCallback) callback).onResult((Object) "支付成功");
        } else {
            if (callback != null) ((PayCallback) callback).onResult(appletResponse.getInfo());
        }
    }

    @Override
    public void queryPurchase(Activity activity, String channelCode, String orderId, PayCallback<Boolean> callback) {
        confirmOrder(activity, channelCode, orderId, toResultCallback(callback), false);
    }

    @Override
    public Map<PayType, AbstractPayParams> getPayParams(PayType payType) {
        Map<PayType, AbstractPayParams> map = new HashMap<>();
        map.put(PayType.XIAOMI, new XiaomiPayParams());
        map.put(PayType.VIVO, new VivoPayParams());
        return map;
    }

    @Override
    public void verifyPayment(Activity activity, String channelCode, String orderId, PayCallback<Boolean> callback) {
        confirmOrder(activity, channelCode, orderId, toResultCallback(callback), true);
    }

    @Override
    public void checkPayState(Activity activity, String channelCode, String orderId, PayCallback<Boolean> callback) {
        confirmOrder(activity, channelCode, orderId, toResultCallback(callback), false);
    }

    @Override
    public void payWithResult(Activity activity, String channelCode, String orderId, PayCallback<PayResult2> callback) {
        confirmOrder(activity, channelCode, orderId, callback, false);
    }

    /**
     * Turns an order's payData into the parameter string that the client pay flow for payType
     * expects, and reports it as a map. Each branch reads different keys from payData. Every
     * failure goes to the callback as the message for code 3004, including exceptions from bad
     * casts or missing keys.
     */
    private void dealOrderInfo(Context context, OrderData orderData, PayBean payBean, PayType payType, PayCallback<Map<String, String>> callback) {
        try {
            if (orderData == null) {
                LogUtil.e("PlatformServer dealOrderInfo bean is null");
                if (callback != null) callback.onResult(PayErrorFactory.create(3001," 支付渠道为空"));
                return;
            }
            LogUtil.i("dealOrderInfo bean :" + orderData.toString());
            // The map always carries both order numbers; "params" is added below only when a
            // non-empty string is produced.
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderData.getMerchantNo());
            params.put("orderId_comfirm", orderData.getTradeNo());
            String finalParams = null;
            Map<String, Object> dataObject = orderData.getPayData();
            LogUtil.i("dealOrderInfo data:" + AppletUtil.toLogString(dataObject));
            Gson gson;
            // A null or empty payData never reaches the switch and ends with the 3004 message.
            if (dataObject != null && !dataObject.isEmpty()) {
                String tempParams;
                switch (payType) {
                    case XIAOMI:
                        // Adds the user's account id to payData before serializing; the backend's
                        // payData map itself is changed.
                        dataObject.put("account", userInfo.getAccountId());
                        gson = new Gson();
                        tempParams = gson.toJson(dataObject);
                        finalParams = tempParams;
                        break;
                    case XIAODU:
                        tempParams = new Gson().toJson(dataObject);
                        finalParams = tempParams;
                        break;
                    case OPPO:
                        // Adds the caller's goods id under "goods_id" to the serialized data.
                        dataObject.put("goods_id", payBean.getGoodsId());
                        tempParams = new Gson().toJson(dataObject);
                        finalParams = tempParams;
                        break;
                    case VIVO: {
                        tempParams = new Gson().toJson(dataObject);
                        // A substring test on the serialized JSON: the bean's product name and
                        // description are added only when neither key text appears anywhere in it,
                        // so a payData with just one of them is left as is.
                        if (!(tempParams.contains("productName") || tempParams.contains("productDesc"))) {
                            dataObject.put("productName", payBean.getProductName());
                            dataObject.put("productDesc", payBean.getProductDesc());
                        }
                        finalParams = new Gson().toJson(dataObject);
                        break;
                    }
                    case WECHAT:
                        // Serialized with org.json and not Gson; key order and number formatting
                        // follow JSONObject rules.
                        JSONObject wechatObject = new JSONObject(dataObject);
                        finalParams = wechatObject.toString();
                        break;
                    case ALIPAY:
                        // The pay string is taken from "sign". HTML-escaped ampersands are
                        // decoded, for example "a=1&amp;b=2" becomes "a=1&b=2". A missing "sign"
                        // makes contains throw, which the outer catch reports.
                        finalParams = (String) dataObject.get("sign");
                        if (finalParams.contains("&amp;")) {
                            CharSequence temp = StringEscapeUtils.unescapeHtml4(finalParams);
                            finalParams = (String) temp;
                        }
                        break;
                    case HUAWEI:
                        tempParams = new Gson().toJson(dataObject);
                        finalParams = tempParams;
                        break;
                    case HUAWEI3:
                        tempParams = new Gson().toJson(dataObject);
                        finalParams = tempParams;
                        break;
                    // Both QR types pass the raw "sign" value as the whole parameter string.
                    case ALI_QRCODE: {
                        String sign = (String) dataObject.get("sign");
                        finalParams = sign;
                        break;
                    }
                    case WECAHT_QRCODE: {
                        String sign = (String) dataObject.get("sign");
                        finalParams = sign;
                        break;
                    }
                    // Collects one sign per entry of "nativeList", keyed by the PayType of its
                    // channel code, and serializes that map. An entry that fails to parse is
                    // skipped without stopping the loop; a missing "nativeList" leaves finalParams
                    // null.
                    case UNION_QRCODE: {
                        try {
                            JSONObject nativeObject = new JSONObject(dataObject);
                            JSONArray jsonArray = nativeObject.optJSONArray("nativeList");
                            if (jsonArray != null) {
                                Map<PayType, String> map = new HashMap<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        JSONObject data = object.optJSONObject("payData");
                                        String sign = data.optString("sign");
                                        // Entries with an unknown channel code are stored under a
                                        // null key, and a later entry of the same type replaces
                                        // the earlier one.
                                        String channelCode = jsonArray.getJSONObject(i).optString("channelCode");
                                        PayType type = getPayType(context, channelCode, "");
                                        map.put(type, sign);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                finalParams = new Gson().toJson(map);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case XIAOAI:
                        //Gson将数字解析为Double,这里转换为int
                        if (dataObject.containsKey("biz")) {
                            dataObject.put("biz", ((Double) dataObject.get("biz")).intValue());
                        }
                        Map<String, Object> finalMap = new HashMap<>();
                        finalMap.put("orderInfo", dataObject);
                        // "isRenew" and "isLogin" are cast without a presence check, so a missing
                        // key throws and ends in the 3004 message; "previewEnv" is copied as it
                        // is.
                        finalMap.put("isRenew", ((Double) dataObject.get("isRenew")).intValue());
                        finalMap.put("isLogin", ((Double) dataObject.get("isLogin")).intValue());
                        finalMap.put("previewEnv", dataObject.get("previewEnv"));
                        finalMap.put("mac", userInfo.getMac());
                        finalParams = new Gson().toJson(finalMap);
                        break;
                    case WECHAT_APPLET:
                        // Builds applet launch values from the "miniPath" entry plus the applet
                        // user name and app id in userInfo.
                        String appletPath = (String) dataObject.get("miniPath");
                        Map<String, String> appletMap = new HashMap<>();
                        appletMap.put(WeChatPayParams.KEY_APPLET_IS_APPLET, "true");
                        appletMap.put(WeChatPayParams.KEY_APPLET_PATH, appletPath);
                        appletMap.put(WeChatPayParams.KEY_APPLET_USERNAME, userInfo.getAppletUserName());
                        appletMap.put(WeChatPayParams.KEY_APPLET_APP_ID, userInfo.getAppletAppId());
                        finalParams = new Gson().toJson(appletMap);
                        break;
                    case ALIGENIE:
                        gson = new Gson();
                        tempParams = gson.toJson(dataObject);
                        finalParams = tempParams;
                        break;
                    // The 3005 error for unsupported types is sent here, and the empty-params
                    // check below then also sends the 3004 message, so the callback can be called
                    // twice.
                    default:
                        callback.onResult(PayErrorFactory.create(3005, payType.toString()));
                        break;
                }
            } else {
                if (callback != null) callback.onResult(ErrorMessageUtil.getMessageByCode(3004));
                LogUtil.e("PlatformServer pay dealOrderInfo data is null");
                return;
            }
            // Only a non-empty string counts as success; a null from any branch, such as a missing
            // "sign", gives the 3004 message.
            if (!TextUtils.isEmpty(finalParams)) {
                params.put("params", finalParams);
                LogUtil.i("dealOrderInfo data result:" + finalParams);
                if (callback != null) callback.onResult(params);
            } else {
                if (callback != null) callback.onResult(ErrorMessageUtil.getMessageByCode(3004));
                LogUtil.e("PlatformServer pay dealOrderInfo params is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onResult(ErrorMessageUtil.getMessageByCode(3004));
        }
    }

    @Override
    public void payWithOptions(final Activity activity, String merchantNo, String orderNo, String trackID, final List<String> receipData, String productId, int productType, String signature, final PayCallback<Boolean> callback) {
        PlatformHuaweiPayRequestBean payHuaweiRequest = new PlatformHuaweiPayRequestBean();
        payHuaweiRequest.setTradeNo(orderNo);
        payHuaweiRequest.setMerchantNo(merchantNo);
        if (receipData != null && receipData.size() > 0) {
            payHuaweiRequest.setReceiptData(receipData.get(0));
        }
        payHuaweiRequest.setPackageName(activity.getPackageName());
        payHuaweiRequest.setProductID(productId);
        payHuaweiRequest.setProductType(productType);
        if (channelMap.get(PayType.HUAWEI) != null) {
            payHuaweiRequest.setChannelID(channelMap.get(PayType.HUAWEI).getChannelID());
        } else {
            LogUtil.i("PlatformServer deliverProduct mChannelMap do not have huawei:" + Utils.objectToString(channelMap));
        }
        payHuaweiRequest.setSign(signature);


        String requestUrl = PayApiFactory.getCreateReceiptUrl();
        LogUtil.i("PlatformServer payHuawei url:" + requestUrl);

        Call<PlatformHuaweiPayResponseBean> call = PayApiFactory.getPayApi(activity)
                .createReceipt(requestUrl, JsonBodyUtil.toRequestBody(payHuaweiRequest));
        call.enqueue(new ResponseCallback<PlatformHuaweiPayResponseBean>() {
            @Override
            public void onSuccess(Call<PlatformHuaweiPayResponseBean> call, Response<PlatformHuaweiPayResponseBean> response) {
                try {
                    // Starts as false, so a null body is reported as a failed check and not as an
                    // error.
                    Boolean result = false;
                    PlatformHuaweiPayResponseBean huaweiResponseBean = response.body();
                    if (huaweiResponseBean != null) {
                        result = huaweiResponseBean.isSuccess();
                    }
                    if (callback != null) callback.onResult(result);
                    LogUtil.i("PlatformServer payHuaweiPay onSuccess result:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) callback.onResult(false);
                    LogUtil.e("PlatformServer payHuaweiPay onFail:" + e.getMessage());
                }

            }

            @Override
            public void onError(int code, String errorMsg) {
                LogUtil.e("PlatformServer payHuawei onFail" + errorMsg);
                if (callback != null) callback.onResult(PayErrorFactory.create(code, errorMsg));
            }
        });
    }

    @Override
    public void payWithRequest(Activity activity, String logDir, String logName, PayLogUploader.UploadCallback callback) {
        File file = new File(logDir);
        MultipartBody.Part parts = MultipartBody.Part.createFormData("file", logName, RequestBody.create(MediaType.parse(PayLogUploader.getMimeType(file)), file));
        String url = PayApiFactory.getUploadUrl();
        Call<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> call = PayApiFactory.getPayApi(activity)
                .uploadFile(url, parts);
        call.enqueue(new ResponseCallback<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>>() {

            @Override
            public void onSuccess(Call<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> call, Response<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> response) {
                // A null response, a null body or a body flagged as unsuccessful all give onError,
                // which carries no details.
                if (response == null || response.body() == null || !response.body().isSuccess()) {
                    if (callback != null)
                        callback.onError();
                    return;
                }

                // On success the callback gets the server-side path of the uploaded file from the
                // response data.
                PayLogUploader.UploadResult result = response.body().getData();
                if (callback != null)
                    callback.onSuccess(result.getPath());
            }

            @Override
            public void onError(int code, String errorMsg) {
                if (callback != null)
                    callback.onError();
            }
        });
    }
}
