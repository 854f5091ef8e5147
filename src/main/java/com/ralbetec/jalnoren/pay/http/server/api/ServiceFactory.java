/*
 * Lazily builds one Retrofit client for the pay host named by PayApiClient, using a plain
 * OkHttpClient and Gson conversion, and supplies the endpoint URLs. Every PaymentService method
 * takes its full URL at call time through @Url, so callers pair getPaymentService with
 * getVipOrderUrl, getAppPaymentListUrl or getOrderConfirmUrl.
 */
package com.ralbetec.jalnoren.pay.http.server.api;

import android.content.Context;

import com.ralbetec.jalnoren.pay.http.server.api.model.AppPaymentItem;
import com.ralbetec.jalnoren.pay.http.server.api.model.ConfirmResponseBean;
import com.ralbetec.jalnoren.pay.http.server.api2.PayApiClient;
import com.ralbetec.jalnoren.pay.http.server.response.ApiResponse;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The character pay server's client; it is served on the pay host of PayApiClient. */
final class ServiceFactory {
    /**
     * volatile so that the double-checked lock in getPaymentService hands a fully built proxy to
     * other threads.
     */
    private static volatile PaymentService service;

    /**
     * confirmOrder is decoded straight into ConfirmResponseBean, while the other two calls are
     * typed as ApiResponse wrappers around their data.
     */
    interface PaymentService {
        @POST
        Call<ApiResponse<String>> placeOrder(@Url String url, @Body RequestBody body);

        @POST
        Call<ApiResponse<List<AppPaymentItem>>> getPayChannels(@Url String url, @Body RequestBody body);

        @POST
        Call<ConfirmResponseBean> confirmOrder(@Url String url, @Body RequestBody body);
    }

    private ServiceFactory() {
    }

    /**
     * The base URL is read only when the proxy is first built; because requests pass absolute
     * URLs, that cached base matters only for relative ones.
     */
    static PaymentService getPaymentService(Context context) {
        if (service == null) {
            synchronized (ServiceFactory.class) {
                if (service == null) {
                    service = new Retrofit.Builder().baseUrl(PayApiClient.getPayBaseUrl()).client(new OkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create()).build().create(PaymentService.class);
                }
            }
        }
        return service;
    }

    static String getVipOrderUrl() {
        // This is plain concatenation, so the pay base must end in a slash, or the path runs into
        // its last segment.
        return PayApiClient.getPayBaseUrl() + "V2/OrderService/placeOrder";
    }

    static String getAppPaymentListUrl() {
        return PayApiClient.getPayBaseUrl() + "V2/OrderService/getPaymentList";
    }

    static String getOrderConfirmUrl() {
        return PayApiClient.getOrderConfirmUrl();
    }
}
