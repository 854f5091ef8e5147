/*
 * Builds the requests for the shared payment endpoints. Each public method puts its arguments into
 * a Gson JsonObject, joins the trimmed host from getPayHost with a fixed path, and hands both to
 * the Retrofit service, returning its Observable untouched for the caller to subscribe to. The
 * three channel-list endpoints share one service method because they all return a PayChannelBean
 * response, and order lookup uses the other service method.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 支付通用网路请求
 *
 */
public class PayCommonModel extends BaseModel {
    /**
     * Retrofit proxy built once when the model is created, from the shared BBNetwork instance; all
     * four request methods go through it.
     */
    private PayCommonService payCommonService = BBNetwork.getInstance().create(PayCommonService.class);

    public interface PayCommonService {

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<PayChannelBean>> getVipPayChannel(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<OrderStatusBean>> searchVipOrder(@Url String url, @Body JsonObject payLoad);
    }

    /**
     * The pay host is the account domain that the app uses (its domain switch picks the host). It
     * has no trailing slash, so every path below starts with "/".
     */
    private String getPayHost() {
        String host = getHost();
        // Removes the final character of getHost(), whatever it is; an empty host would make
        // substring(0, -1) throw StringIndexOutOfBoundsException.
        return host.substring(0, host.length() - 1);
    }

    /**
     * 获取支付渠道列表
     *
     * @param commodityId 商品Id
     * @return 网络请求的接口
     */
    public Observable<BaseResponse<PayChannelBean>> getPayChannelList(int commodityId) {
        JsonObject payLoad = new JsonObject();

        // The key goes out as commodityID with that exact casing; the three channel-list methods
        // build this same one-field body and differ only in path.
        payLoad.addProperty("commodityID", commodityId);

        String url = getPayHost() + "/PayClient/GetPayChannelList";
        return payCommonService.getVipPayChannel(url, payLoad);
    }

    /**
     * App获取支付渠道数据
     *
     * @param commodityId 商品id
     */
    public Observable<BaseResponse<PayChannelBean>> appGetPayChannelList(int commodityId) {
        JsonObject payLoad = new JsonObject();
        payLoad.addProperty("commodityID", commodityId);
        String url = getPayHost() + "/PayClient/AppGetPayChannelList";
        return payCommonService.getVipPayChannel(url, payLoad);
    }

    /**
     * 获取购买矩阵需要的支付渠道列表
     *
     * @param commodityId 商品id
     */
    public Observable<BaseResponse<PayChannelBean>> getMatrixPayChannelList(int commodityId) {
        JsonObject payLoad = new JsonObject();
        payLoad.addProperty("commodityID", commodityId);
        String url = getPayHost() + "/PayClient/GetMatrixPayChannelList";
        return payCommonService.getVipPayChannel(url, payLoad);
    }
    /**
     * 查询订单状态
     *
     * @param tradeNo 交易流水号
     */
    public Observable<BaseResponse<OrderStatusBean>> searchOrder(String tradeNo) {
        JsonObject payLoad = new JsonObject();
        payLoad.addProperty("tradeNo", tradeNo);
        String url = getPayHost() + "/PayClient/SearchOrder";
        // Reuses the service method named searchVipOrder, which only fixes the response type to
        // OrderStatusBean; the SearchOrder path decides which endpoint is called.
        return payCommonService.searchVipOrder(url, payLoad);
    }
}
