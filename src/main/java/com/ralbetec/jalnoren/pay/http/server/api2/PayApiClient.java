/*
 * Provides lazily created, process-wide Retrofit services for the pay API, plus the absolute URLs
 * of its endpoints. getPayService and getScalarsPayService each build their Retrofit on first use
 * through getGsonRetrofit or getScalarsRetrofit, which call createHttpClient. The two differ only
 * in converter: Gson objects versus plain strings. Every request passes through an interceptor
 * that attaches the CommonHeaders data and signature, then through slash fixing and logging. The
 * URL helpers pick beta or production hosts from the current config on each call.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

import android.content.Context;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.config.PayManager;
import com.ralbetec.jalnoren.pay.http.server.LoggerInterceptor;
import com.ralbetec.jalnoren.pay.http.util.AppInfo2;
import com.ralbetec.jalnoren.pay.http.util.JsonBodyUtil;
import com.ralbetec.jalnoren.pay.http.util.SlashFixInterceptor;
import com.ralbetec.jalnoren.pay.http.util.SslUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <p>
 * 支付相关的网络请求客户端以及请求地址
 * </p>
 **/
public class PayApiClient {

    /**
     * volatile is required by the double-checked locking below: a thread that reads a non-null
     * value then also sees the fully built object.
     */
    private volatile static Retrofit gsonRetrofit;

    private volatile static Retrofit scalarsRetrofit;


    private volatile static PayService gsonPayService;

    private volatile static PayService scalarsPayService;

    /**
     * 使用 Gson 转换器的支付服务
     */
    public static PayService getPayService(Context context) {
        // The fast path skips locking once the service is set. The second check inside the lock
        // stops two threads that both saw null from creating two services. Only the first caller's
        // context is kept, and it is captured by the client's interceptor for all later requests;
        // context arguments passed later are ignored.
        if (gsonPayService == null) {
            synchronized (PayApiClient.class) {
                if (gsonPayService == null) {
                    gsonPayService = getGsonRetrofit(context).create(PayService.class);
                }
            }
        }
        return gsonPayService;
    }

    /**
     * Same pattern as getPayService, but response bodies are read as raw strings through the
     * scalars converter.
     */
    public static PayService getScalarsPayService(Context context) {
        if (scalarsPayService == null) {
            synchronized (PayApiClient.class) {
                if (scalarsPayService == null) {
                    scalarsPayService = getScalarsRetrofit(context).create(PayService.class);
                }
            }
        }
        return scalarsPayService;
    }

    private static Retrofit getScalarsRetrofit(Context context) {
        if (scalarsRetrofit == null) {
            // The same class lock guards all four fields. Java locks are reentrant, so reaching
            // this from inside getScalarsPayService's synchronized block does not deadlock.
            synchronized (PayApiClient.class) {
                if (scalarsRetrofit == null) {
                    // Each Retrofit gets its own OkHttpClient, so the Gson and scalars services
                    // have separate dispatchers and interceptor instances.
                    OkHttpClient httpClient = createHttpClient(context);
                    scalarsRetrofit = new Retrofit.Builder()
                            .baseUrl("http://appmange.kidsapp.example")
                            .addConverterFactory(ScalarsConverterFactory.create())
                            .client(httpClient)
                            .build();
                }
            }
        }
        return scalarsRetrofit;
    }

    private static Retrofit getGsonRetrofit(Context context) {
        if (gsonRetrofit == null) {
            synchronized (PayApiClient.class) {
                if (gsonRetrofit == null) {
                    OkHttpClient httpClient = createHttpClient(context);
                    gsonRetrofit = new Retrofit.Builder()
                            .baseUrl("http://appmange.kidsapp.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .client(httpClient)
                            .build();
                }
            }
        }
        return gsonRetrofit;
    }

    private static OkHttpClient createHttpClient(final Context context) {
        // The response cache lives in the app cache directory under "HttpCache" and is capped at
        // 100*1024*1024 = 104,857,600 bytes.
        File cacheDir = new File(context.getCacheDir(), "HttpCache");
        Cache cache = new Cache(cacheDir, 100 * 1024 * 1024);
        // Automatic redirects are off, so 301 and 302 responses come back to the interceptor below
        // instead of being followed by OkHttp. Connection failures are retried, and connecting
        // times out after 8 seconds.
        final OkHttpClient client = new OkHttpClient.Builder()
                //禁止 302/301/307 等重定向请求拦截
                .followRedirects(false)
                .addInterceptor(new Interceptor() {
                    // Added first, so this interceptor runs before SlashFixInterceptor and
                    // LoggerInterceptor, and the logger sees the added headers. The header and
                    // signature are rebuilt for each request.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        //Header 采用自定义组装方法
                        String URL = chain.request().url().toString();
                        // The rebuilt request uses this processed string in place of the original
                        // URL.
                        URL = JsonBodyUtil.fixSlashes(URL);

                        //构造公共请求体
                        String headerData = CommonHeaders.buildHeaderData(context);
                        //data 签名
                        String signValue = CommonHeaders.signHeader(headerData);

                        // The signature header is computed from the same headerData string sent
                        // next to it. The User-Agent joins package name, app version, "AND",
                        // locale country and device info in that order, separated by underscores.
                        Request request = chain.request()
                                .newBuilder()
                                .url(URL)
                                .addHeader("CommonHeaderData", headerData)
                                .addHeader("CommonHeaderSign", signValue)
                                .addHeader("CommonHeaderSignType", "md5")
                                .addHeader("User-Agent",
                                        context.getPackageName() + "_" + AppInfo2.getAppVersion(context) + "_AND_" + Locale.getDefault().getCountry() + "_" + AppInfo2.getDeviceInfo())
                                .build();
                        Response response = chain.proceed(request);

                        //手动处理 301/302 重定向
                        int code = response.code();
                        // Only one 301/302 hop is followed, to the Location target. The new
                        // request keeps the headers and signature built for the original. Other
                        // codes, and a second redirect, are returned to the caller as received.
                        if (code == 301 || code == 302) {
                            String location = response.headers().get("Location");
                            Request red = request.newBuilder().url(location).build();
                            response = chain.proceed(red);
                        }
                        return response;
                    }
                })
                .addInterceptor(new SlashFixInterceptor())
                .addInterceptor(new LoggerInterceptor(0))
                .cache(cache)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(SslUtil.getSocketFactory())
                //连接超时 8s
                .connectTimeout(8, TimeUnit.SECONDS)
                .build();
        // 修改HTTP excutor 的maxRequests
        client.dispatcher().setMaxRequests(3);
        // The dispatcher limit set just above lets only three asynchronous calls run at once on
        // this client; further enqueued calls wait. Synchronous execute calls are not counted by
        // it.
        return client;
    }

    /**
     * 获取关于支付请求的基础请求地址
     */
    public static String getPayBaseUrl() {
        PayHttpConfig config = PayManager.getInstance().getConfig();
        // The debug flag is read on every call, so switching the config between beta and
        // production hosts needs no rebuild of the services.
        return config.isDebug() ? "http://pay.beta.kids-app.example/" : "http://pay.kidsapp.example/";
    }

    /**
     * 获取关于payment请求地址
     */
    public static String getPaymentBaseUrl() {
        PayHttpConfig config = PayManager.getInstance().getConfig();
        return config.isDebug() ? "http://payment.beta.kids-app.example/" : "http://payment.kidsapp.example/";
    }

    /**
     * 订单检测
     */
    public static String getCheckOrderUrl() {
        // Each URL is concatenated at call time from the matching base URL, so it follows the
        // current debug setting.
        return getPayBaseUrl() + "V2/OrderService/checkOrder/flag/1";
    }

    /**
     * 订单确认
     */
    public static String getOrderConfirmUrl() {
        return getPayBaseUrl() + "V2/OrderService/orderConfirm";
    }

    /**
     * 获取订单信息
     */
    public static String getOrderUrl() {
        return getPayBaseUrl() + "V2/OrderService/getOrder/flag/1";
    }

    /**
     * 获取小程序预支付订单
     */
    public static String getAppletPrepayOrderUrl() {
        // Built on the pay host.
        return getPayBaseUrl() + "V2/OrderService/getAppletPrepayOrder";
    }


    /**
     * 创建订单
     */
    public static String getCreateOrderUrl() {
        // Order creation uses the payment host, not the pay host.
        return getPaymentBaseUrl() + "Payment/PayOrder/create";
    }


    public static String getPayHwUrl() {
        return getPaymentBaseUrl() + "/Payment/PayOrder/payHw";
    }

    public static String getCheckPayUrl() {
        return getPaymentBaseUrl() + "/Payment/PayOrder/check";
    }


    //获取内购订单
    public static String getInAppOrderUrl() {
        // Built on the pay host, with the "flag/1" path suffix as in getOrderUrl and
        // getCheckOrderUrl.
        return getPayBaseUrl() + "V2/OrderService/getInAppOrder/flag/1";
    }

    //获取小程序内购预支付订单
    public static String getInAppletPrepayOrderUrl() {
        return getPayBaseUrl() + "V2/OrderService/getInAppletPrepayOrder";
    }

    //确认订单
    public static String getPayOrderConfirmUrl() {
        // Built on the payment host like getCreateOrderUrl; the path here starts with a slash
        // after a base that ends with one.
        return getPaymentBaseUrl() + "/Payment/PayOrder/confirm";
    }

    //获取渠道列表
    public static String getChannelListUrl() {
        // Built on the payment host without a leading slash.
        return getPaymentBaseUrl() + "Channel/AppPayment/getList";
    }
}
