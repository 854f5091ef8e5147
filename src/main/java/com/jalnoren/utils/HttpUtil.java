/*
 * Sends HTTP requests through RequestManager and delivers the responses to a
 * BBPlatformRequestObserver. Both helpers build an RxJava chain that runs the request on the IO
 * scheduler and observes on the Android main thread, so the observer's callbacks run where UI work
 * is allowed. postRequest first wraps its string parameter as a JSON request body.
 */
package com.jalnoren.utils;

import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.network.RequestManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void postRequest(String baseUrl, String url, String param, BBPlatformRequestObserver form) {
        if (PatchProxy.proxy(new Object[]{baseUrl, url, param, form}, null, changeQuickRedirect, true, "postRequest(String,String,String,BBPlatformRequestObserver)", new Class[]{String.class, String.class, String.class, BBPlatformRequestObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // The param string is sent as is with a JSON UTF-8 media type, so the caller must pass
        // already serialized JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), param);
        // subscribeOn keeps the network work off the calling thread; observeOn delivers results to
        // form on the main thread.
        RequestManager.get().postRequest(baseUrl, url, requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(form);
    }

    public static void getRequest(String baseUrl, String url, BBPlatformRequestObserver form) {
        if (PatchProxy.proxy(new Object[]{baseUrl, url, form}, null, changeQuickRedirect, true, "getRequest(String,String,BBPlatformRequestObserver)", new Class[]{String.class, String.class, BBPlatformRequestObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same threading chain as postRequest, just without a body.
        RequestManager.get().getRequest(baseUrl, url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(form);
    }
}
