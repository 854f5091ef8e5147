/*
 * Base Retrofit callback that sends every outcome to one of two abstract hooks: 2xx responses go
 * to onSuccess, transport failures and non-2xx statuses go to onError with code 3000, and
 * exceptions thrown while handling a response go to onError with 9999. getErrorMessage turns a
 * Throwable into a user-facing message by testing its type in a fixed order. Each method first
 * offers its call to Robust's PatchProxy.
 */
package com.ralbetec.jalnoren.pay.http.config;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.internal.LogUtil;
import com.ralbetec.jalnoren.pay.http.util.NetworkUtil;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 网络请求回调基类
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    /**
     * Patch hook read by PatchProxy.proxy; a supported result skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onFailure(Call call, Throwable t) {
        if (PatchProxy.proxy(new Object[]{call, t}, this, changeQuickRedirect, false, "onFailure(Call,Throwable)", new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Transport-level failures share code 3000 with HTTP errors and are told apart only by
            // the message text.
            onError(3000, getErrorMessage(t));
        } catch (Exception e) {
            // An exception from a subclass's onError is logged and never reaches Retrofit.
            LogUtil.e(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onResponse(Call,Response)", new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // isSuccessful is true only for status codes 200 to 299.
            if (response.isSuccessful()) {
                onSuccess(call, response);
            } else {
                try {
                    // The status code leads the message, so a 404 arrives as "404_resopnse error".
                    onError(3000, response.code() + "_resopnse error");//http请求失败，错误信息中带上HTTP状态码
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Reached when onSuccess throws; the exception message may be null, and that null
                // is passed on as the msg.
                onError(9999, e.getMessage());//处理结果时的异常回传9999
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(int code, String msg);

    public static String getErrorMessage(Throwable e) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, (Object) null, changeQuickRedirect, true, "a(Throwable)", new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        //错误信息
        String errorMsg = !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "未知错误";
        // Picks a no-network prompt when NetworkUtil reports no connection, otherwise a generic
        // network-error text.
        if (e instanceof UnknownHostException) {
            errorMsg = !NetworkUtil.isNetworkAvailable() ? "当前无网络，请检查网络设置" : "网络错误";
        } else if (e instanceof HttpException) {
            errorMsg = "请求失败";
        } else if (e instanceof MalformedJsonException || e instanceof com.google.gson.JsonParseException || e instanceof JSONException) {
            errorMsg = "解析错误" + ":" + e.getMessage();
        } else if (e instanceof ConnectException) {
            errorMsg = "连接失败";
        } else if (e instanceof TimeoutException) {
            errorMsg = "请求超时";
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "连接超时";
        } else if (e instanceof SocketException) {
            errorMsg = "连接断开";
        } else if (e instanceof EOFException) {
            errorMsg = "解析异常";
        } else if (e instanceof SSLException) {
            errorMsg = "证书错误";
        }
        return errorMsg;
    }
}
