/*
 * Lazily creates one network proxy for the market requests through NetworkManager.create. get() is
 * synchronized, so concurrent first calls share the same instance.
 */
package com.ralbetec.jalnoren.bbmarket.dl;

import com.ralbetec.jalnoren.bbmarket.bean.OppoDynamicTokenBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The market's server requests (the OPPO dynamic token on the common API)
 */
public class MarketApiManager {

    private static Api api;

    public interface Api {
        @FormUrlEncoded
        @POST
        Observable<Response<OppoDynamicTokenBean>> requestDynamicToken(@Url String url, @Field("clan") String clan,
                                                                      @Field("lang") String lang, @Field("package_name") String packageName);
    }

    public static synchronized Api get() {
        if (api == null) {
            api = NetworkManager.create(Api.class);
        }
        return api;
    }
}
