/*
 * Declares a Retrofit POST to V2/User/userEquity that returns a list of UserEquityBean inside a
 * full Retrofit Response, so callers can also read the HTTP status. UserEquityApiHolder builds it
 * from the account network manager, and the call uses an RxJava 2 Observable.
 */
package com.jalnoren.plugin.payview.api;

import com.jalnoren.plugin.payview.bean.UserEquityBean;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBListResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.POST;

public interface UserEquityApi {
    @POST("V2/User/userEquity")
    Observable<Response<BBListResponse<UserEquityBean>>> fetchUserEquity();

    class UserEquityApiHolder {
        public static UserEquityApi getUserEquityApi() {
            return BBNetWorkHelper.getAccountNetWorkManager().create(UserEquityApi.class);
        }
    }
}
