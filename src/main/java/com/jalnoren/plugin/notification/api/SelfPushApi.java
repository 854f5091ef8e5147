/*
 * Both calls take a full URL at call time through @Url. callbackPush form-encodes the ids into one
 * push_ids field, and replies come wrapped in a retrofit Response.
 */
package com.jalnoren.plugin.notification.api;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.notification.bean.SelfPushBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 自有推送接口：取推送列表，回传收到的推送 id
 */
public class SelfPushApi {

    public interface Service {

        @POST
        Observable<Response<BaseNetBean<SelfPushBean>>> getSelfPush(@Url String url);

        @FormUrlEncoded
        @POST
        Observable<Response<BaseNetBean>> callbackPush(@Url String url, @Field("push_ids") String pushIds);
    }

    private static Service service;

    /**
     * Synchronized lazy creation, so concurrent first calls still build a single Service that
     * later calls reuse.
     */
    public static synchronized Service getInstance() {
        if (service == null) {
            service = NetworkManager.create(Service.class);
        }
        return service;
    }
}
