/*
 * Retrofit endpoint that POSTs to a full URL chosen per call and emits the raw Response with its
 * RequestTitleBean body.
 */
package com.jalnoren.plugin.verify.network;

import com.jalnoren.plugin.verify.bean.RequestTitleBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VerifyService {
    @POST
    Observable<Response<RequestTitleBean>> postUrl(@Url() String url);
}
