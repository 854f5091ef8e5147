/*
 * Lazily builds one service through NetworkManager for the icon-library call: a form-encoded POST
 * to a URL the caller supplies, with a "lang" field, returning the full Retrofit Response inside
 * an Observable.
 */
package com.jalnoren.plugin.babybusad.network;

import com.jalnoren.bean.IconLibBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The icon library's client (v4/get_and_logo_list on the common API)
 */
public class IconLibClient {

    private static Api api;

    public interface Api {
        @FormUrlEncoded
        @POST
        Observable<Response<IconLibBean>> fetchIconLib(@Url String url, @Field("lang") String lang);
    }

    /**
     * Synchronized so that two threads cannot both create the service; every later call returns
     * the first instance.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            api = NetworkManager.create(Api.class);
        }
        return api;
    }
}
