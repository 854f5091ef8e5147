/*
 * Loads the activity corner data and keeps it in memory in a singleton field, so later calls are
 * answered from that field without a request. On a miss, it calls the corner list endpoint on an
 * io thread and delivers the outcome on the main thread through funSuccess or funFail. Only a
 * successful response that carries data fills the cache, so after a failure the next call tries
 * the network again.
 */
package com.jalnoren.managers

import com.jalnoren.bean.ActivityCornerBean
import com.jalnoren.net.ParentApiService
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import retrofit2.Response

import rx.functions.Action1

object ActivityCornerManager {

    // 已加载的数据缓存，有值时直接返回
    var activityCornerBean: ActivityCornerBean? = null

    @JvmStatic
    fun loadCornerList(funSuccess: Action1<ActivityCornerBean>, funFail: Action1<String?>) {
        // The field is read into a local once, so the null check and the callback see the same
        // value.
        val cachedBean = activityCornerBean
        if (cachedBean != null) {
            funSuccess.call(cachedBean)
            return
        }
        val observable =
            ParentApiService.Build.getService()
                .getCornerList()
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BBResponseObserver<BBResponse<ActivityCornerBean?>>() {
                override fun onSuccess(response: BBResponse<ActivityCornerBean?>) {
                    super.onSuccess(response)
                    // A response can report success yet carry no data; that case goes to funFail
                    // with the server's result message.
                    if (response.isSuccess && response.data != null) {
                        val data = response.data!!
                        activityCornerBean = data
                        funSuccess.call(data)
                    } else {
                        funFail.call(response.resultMessage)
                    }
                }

                // For transport or parsing errors, funFail receives the exception message, which
                // may be null.
                override fun onFail(t: Response<BBResponse<ActivityCornerBean?>>?, e: Throwable) {
                    super.onFail(t, e)
                    funFail.call(e.message)
                }
            })
    }


}
