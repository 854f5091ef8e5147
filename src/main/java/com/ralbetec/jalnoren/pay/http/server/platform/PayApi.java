/*
 * Retrofit interface for the platform. Every method takes an absolute URL through @Url, normally
 * from PayApiFactory's getters, and returns a Call typed with its answer bean, which Gson decodes.
 * The POST methods send a RequestBody built by the caller. The two GET methods carry any query in
 * the URL itself, as PayApiFactory does when it appends ?channel= to the vip package URL.
 */
package com.ralbetec.jalnoren.pay.http.server.platform;

import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;
import com.ralbetec.jalnoren.pay.http.server.platform2.AppGoodsResponse;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformAppOrderResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformChannelResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformHuaweiPayResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformOrderResponseBean;
import com.ralbetec.jalnoren.pay.http.server.platform2.PlatformPackageResponseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** The pay platform's requests (full URLs from PayApiFactory). */
public interface PayApi {
    @POST
    Call<PlatformChannelResponseBean> getPayChannels(@Url String url, @Body RequestBody body);

    @POST
    Call<PlatformAppOrderResponseBean> createOrder(@Url String url, @Body RequestBody body);

    /**
     * Its answer is a PlatformOrderResponseBean, not the PlatformAppOrderResponseBean of
     * createOrder, so the two order calls are parsed into different types.
     */
    @POST
    Call<PlatformOrderResponseBean> createVipVoucher(@Url String url, @Body RequestBody body);

    @POST
    Call<PlatformConfirmResponseBean> confirmPayment(@Url String url, @Body RequestBody body);

    @POST
    Call<PlatformHuaweiPayResponseBean> createReceipt(@Url String url, @Body RequestBody body);

    @GET
    Call<AppGoodsResponse> getAppGoods(@Url String url);

    @GET
    Call<PlatformPackageResponseBean> getVipGoods(@Url String url);

    /**
     * The multipart upload reuses PayLogUploader's answer types; the caller builds the file part
     * with its form name and media type.
     */
    @Multipart
    @POST
    Call<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> uploadFile(@Url String url, @Part MultipartBody.Part file);
}
