/*
 * Declares a Retrofit POST to goods that returns the product list wrapped in BaseRespBean as an
 * RxJava 1 Observable. SkuApiHolder builds the implementation from the user network manager.
 */
package com.jalnoren.plugin.payview.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.payview.bean.SkuDetailBean;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface SkuApi {
    //完成商品列表的查询
    @POST("goods")
    Observable<BaseRespBean<List<SkuDetailBean>>> fetchSkuDetails();

    class SkuApiHolder {
        public static SkuApi getSkuApi() {
            return BBNetWorkHelper.getUserNetWorkManager().create(SkuApi.class);
        }

    }
}
