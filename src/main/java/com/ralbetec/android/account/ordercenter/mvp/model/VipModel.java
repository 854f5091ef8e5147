/*
 * Builds the VIP membership requests. Each public method fills an optional JsonObject body,
 * appends a fixed VipApi path directly to getHost() with no separator, and returns the Observable
 * from the matching VipService method without subscribing. Order creation, channel and package
 * queries, and order lookup are POST calls carrying a JSON body, while the super-package and
 * order-history calls are GET calls that send only the address. Payload keys use PascalCase such
 * as PackageID, unlike the camel-case keys in PayCommonModel, and are kept exactly as written.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Vip会员业务网络请求
 *
 */
public class VipModel extends BaseModel {

    /**
     * Retrofit proxy created once per VipModel from the shared BBNetwork instance; every public
     * method sends through it.
     */
    private VipService vipService = BBNetwork.getInstance().create(VipService.class);

    public interface VipService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<OrderBean>> createVipPackageOrder(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<PayChannelBean>> getVipPayChannel(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipPackageAndPayChannel(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipPackageAndRightsInfo(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<OrderStatusBean>> searchVipOrder(@Url String url, @Body JsonObject payLoad);


        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<BaseResponse<OrderBean>> createVipPackageOrderVoucher(@Url String url, @Body JsonObject payLoad);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipSuperPackage(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipMatrixSuperPackage(@Url String url);

        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<BaseResponse<OrderInfoList>> getAppVipOrderList(@Url String url);
    }

    /**
     * 创建VIP套餐订单
     *
     * @param packageId    套餐Id
     * @param payChannelId 支付渠道Id
     * @return 网络请求的接口
     */
    public Observable<BaseResponse<OrderBean>> createVipPackageOrder(int packageId, int payChannelId) {
        JsonObject payLoad = new JsonObject();
        // Package and channel ids are sent as JSON numbers under PackageID and ChannelID; the
        // voucher variant reuses these two keys and adds two more.
        payLoad.addProperty("PackageID", packageId);
        payLoad.addProperty("ChannelID", payChannelId);

        // getHost() is used as is here, unlike PayCommonModel, which cuts its last character
        // before adding a path that starts with a slash.
        String url = getHost() + "VipApi/CreateVipPackageOrder";
        return vipService.createVipPackageOrder(url, payLoad);
    }


    /**
     * 创建VIP套餐代金券订单
     * @param packageId 套餐Id
     * @param channelId 支付渠道Id
     * @param userVoucherId 代金券Id
     * @param nativeChannelId 原生渠道Id
     */
    public Observable<BaseResponse<OrderBean>> createVipPackageOrderVoucher(int packageId,int channelId,String userVoucherId,String nativeChannelId) {
        JsonObject payLoad = new JsonObject();
        payLoad.addProperty("PackageID", packageId);
        payLoad.addProperty("ChannelID", channelId);
        // JsonObject.addProperty stores a null string as JsonNull, so a null voucher id still
        // appears in the object instead of being left out.
        payLoad.addProperty("UserVoucherID", userVoucherId);
        // The voucher and native channel ids are strings, unlike the integer PackageID and
        // ChannelID, so they are sent as JSON strings.
        payLoad.addProperty("NativeChannelID", nativeChannelId);

        String url = getHost() + "VipApi/CreateVipPackageOrderVoucher";

        return vipService.createVipPackageOrderVoucher(url, payLoad);
    }

    /**
     * 获取VIP支付渠道列表
     *
     * @return 网络请求的接口
     */
    public Observable<BaseResponse<PayChannelBean>> getVipPayChannel() {
        // The channel query and both package queries send this same one-field body; only the path
        // and the response type differ.
        JsonObject payLoad = new JsonObject();

        // 支付SDK版本号
        payLoad.addProperty("PaySdkVer", "1.0");

        String url = getHost() + "VipApi/GetVipPayChannel";
        return vipService.getVipPayChannel(url, payLoad);
    }

    /**
     * 获取VIP套餐及支付渠道列表
     *
     * @return 网络请求的接口
     */
    public Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipPackageAndPayChannel() {
        JsonObject payLoad = new JsonObject();

        // 支付SDK版本号
        payLoad.addProperty("PaySdkVer", "1.0");

        String url = getHost() + "VipApi/GetVipPackageAndPayChannel";
        // The same VipPackageAndPayChannelListBean type comes back from this call, the rights-info
        // call and both super-package calls, so callers read each result through one bean.
        return vipService.getVipPackageAndPayChannel(url, payLoad);
    }

    /**
     * 获取VIP套餐及权益信息
     *
     * @return 网络请求的接口
     */
    public Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipPackageAndRightsInfo() {
        JsonObject payLoad = new JsonObject();

        // 支付SDK版本号
        payLoad.addProperty("PaySdkVer", "1.0");

        String url = getHost() + "VipApi/GetVipPackageAndRightsInfo";
        return vipService.getVipPackageAndRightsInfo(url, payLoad);
    }


    /**
     * 获取VIP订单，订单状态
     *
     * @param tradeNo    本次支付订单号
     * @param merchantNo 商户订单号
     * @return 网络请求的接口
     */
    public Observable<BaseResponse<OrderStatusBean>> searchVipOrder(String tradeNo, String merchantNo) {
        JsonObject payLoad = new JsonObject();
        // Both order numbers go into the body under TradeNo and MerchantNo; neither is checked for
        // null or empty here.
        payLoad.addProperty("TradeNo", tradeNo);
        payLoad.addProperty("MerchantNo", merchantNo);

        String url = getHost() + "VipApi/SearchVipOrder";

        return vipService.searchVipOrder(url, payLoad);
    }

    /**
     * 获取超级套餐
     */
    public Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipSuperPackage(){
        // No payload is built; the GET request carries only the address and the declared header.
        String url = getHost() + "VipApi/GetVipSuperPackage";
        return vipService.getVipSuperPackage(url);
    }

    /**
     * 获取矩阵超级套餐
     */
    public Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipMatrixSuperPackage(){
        // Differs from getVipSuperPackage only in the path, so both return the same bean type.
        String url = getHost() + "VipApi/GetVipMatrixSuperPackage";
        return vipService.getVipMatrixSuperPackage(url);
    }

    /**
     *  app 订单列表
     */
    public Observable<BaseResponse<OrderInfoList>> getAppVipOrderList(){
        // Returns the purchase history as OrderInfoList; like the other GET calls it sends no
        // payload, so there is no paging or filter input here.
        String url = getHost() + "VipApi/getVipAppOrderList";
        return vipService.getAppVipOrderList(url);
    }
}
