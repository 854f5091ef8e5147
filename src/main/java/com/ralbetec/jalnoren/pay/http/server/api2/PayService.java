/*
 * Retrofit interface in which every call takes its full endpoint through @Url, so one proxy can
 * reach several hosts. The typed calls return parsed answer classes. The calls typed Call<String>
 * hand back the raw body for the caller to parse, which needs a scalars converter on the Retrofit
 * that creates this interface.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import com.ralbetec.jalnoren.pay.http.config.PayLogUploader;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/** The world and payment servers' requests (full URLs from PayApiClient). */
public interface PayService {
    @POST
    Call<ChannelResponse> getPayChannels(@Url String url, @Body RequestBody body);

    @POST
    Call<OrderResponse> requestOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<String> createLianyunOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<PayConfirmResponse> confirmPay(@Url String url, @Body RequestBody body);

    @POST
    Call<OrderQueryResponse> checkOrder(@Url String url, @Body RequestBody body);

    @POST
    Call<String> payHuawei(@Url String url, @Body RequestBody body);

    @POST
    Call<String> restorePurchase(@Url String url, @Body RequestBody body);

    @POST
    Call<String> queryDelivered(@Url String url, @Body RequestBody body);

    /**
     * The upload sends a single multipart part; the caller builds that part, including its form
     * name and media type.
     */
    @Multipart
    @POST
    Call<PayLogUploader.ApiResponse<PayLogUploader.UploadResult>> uploadFile(@Url String url, @Part MultipartBody.Part file);
}
