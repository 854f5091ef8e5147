/*
 * An OkHttp interceptor that adds cache handling only to requests whose Retrofit service method
 * carries the NetworkCache annotation. It finds that method through the Invocation tag on the
 * request. For an annotated method, InterfaceCache rewrites the outgoing request and then handles
 * the response before it is returned. All other requests pass through unchanged.
 */
package com.ralbetec.jalnoren.bbnetwork.interceptor;

import com.ralbetec.jalnoren.bbnetwork.annotation.NetworkCache;
import com.ralbetec.jalnoren.bbnetwork.manager.InterfaceCache;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;

/**
 * Desc: 代理类方法中扫描配置属性
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        //去Tag中拿到方法的Annotation
        Invocation invocation = originRequest.tag(Invocation.class);
        // Requests built outside Retrofit have no Invocation tag, so they pass through as they
        // are.
        if(invocation == null){
            return chain.proceed(originRequest);
        }
        Annotation[] annotations = invocation.method().getAnnotations();
        if(annotations == null || annotations.length == 0){
            return chain.proceed(originRequest);
        }
        // The loop returns on the first NetworkCache annotation it finds, so the request goes down
        // the chain exactly once.
        for (Annotation annotation : annotations){
            if(! (annotation instanceof NetworkCache)){
                continue;
            }
            //设置了缓存
            Request updatedRequest = InterfaceCache.getInstance().attachClientMd5(originRequest);
            Response response = chain.proceed(updatedRequest);
            return InterfaceCache.getInstance().resolveServiceResponse(response);
        }
        return chain.proceed(originRequest);
    }
}
