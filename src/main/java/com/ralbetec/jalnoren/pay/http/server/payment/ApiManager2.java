/*
 * Builds two Retrofit proxies for the payment host from PayApiClient. Api uses Gson for typed
 * answers, and RestoreApi uses the scalars converter so its calls return the raw body as a String.
 * Each proxy is created on first request and cached in a static field. The URL getters read
 * PayApiClient on every call, and callers pass those absolute URLs into the proxy methods.
 */
package com.ralbetec.jalnoren.pay.http.server.payment;

import android.content.Context;

import com.ralbetec.jalnoren.pay.http.server.api2.PayApiClient;
import com.ralbetec.jalnoren.pay.http.server.support.model.OrderInfoBean2;
import com.ralbetec.jalnoren.pay.http.server.support.model.PayConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.server.support.model.PaymentChannelListBean;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The payment server's clients (JSON answers, and text answers that the caller parses) and addresses. */
final class ApiManager2 {
    /**
     * volatile so that a proxy assigned on one thread is seen complete by others.
     */
    private static volatile Api api;
    private static volatile RestoreApi restoreApi;

    interface Api {
        @POST
        Call<OrderInfoBean2> postOrder(@Url String url, @Body RequestBody body);

        @POST
        Call<PayConfirmResponseBean> postConfirm(@Url String url, @Body RequestBody body);

        @POST
        Call<PaymentChannelListBean> postChannel(@Url String url, @Body RequestBody body);
    }

    interface RestoreApi {
        @POST
        Call<String> postRestore(@Url String url, @Body RequestBody body);

        @POST
        Call<String> postHuaweiPay(@Url String url, @Body RequestBody body);
    }

    private ApiManager2() {
    }

    /**
     * Each call makes a new builder and a new OkHttpClient, so the two proxies share no connection
     * pool; the base URL is read at build time.
     */
    private static Retrofit.Builder builder() {
        return new Retrofit.Builder().baseUrl(PayApiClient.getPaymentBaseUrl()).client(new OkHttpClient());
    }

    /**
     * Gson decodes the JSON answers into OrderInfoBean2, PayConfirmResponseBean and
     * PaymentChannelListBean.
     */
    static Api getApi(Context context) {
        if (api == null) {
            api = builder().addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        }
        return api;
    }

    /**
     * The scalars converter turns each answer into plain text, so both RestoreApi calls return the
     * body unparsed for the caller to read.
     */
    static RestoreApi getRestoreApi(Context context) {
        if (restoreApi == null) {
            restoreApi = builder().addConverterFactory(ScalarsConverterFactory.create()).build().create(RestoreApi.class);
        }
        return restoreApi;
    }

    static String getPayUrl(CommonServer.AppKind appKind) {
        return PayApiClient.getCreateOrderUrl();
    }

    static String getConfirmUrl() {
        return PayApiClient.getPayOrderConfirmUrl();
    }

    static String getChannelUrl() {
        return PayApiClient.getChannelListUrl();
    }

    static String getRestoreUrl() {
        return PayApiClient.getCheckPayUrl();
    }

    static String getHuaweiPayUrl() {
        return PayApiClient.getPayHwUrl();
    }

    /**
     * This is the only URL put together here by concatenation, so the payment base must end in a
     * slash; the others come whole from PayApiClient.
     */
    static String getUploadUrl() {
        return PayApiClient.getPaymentBaseUrl() + "Payment/PayLog/upload";
    }
}
