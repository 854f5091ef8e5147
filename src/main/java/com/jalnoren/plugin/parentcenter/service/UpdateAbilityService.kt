/*
 * Started service that sends one upload per start request on an io thread. It stops itself when
 * the request ends, whether it succeeds or fails. Local game times are removed only when the
 * server answers success, so a failed upload leaves them in place.
 */
package com.jalnoren.plugin.parentcenter.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.jalnoren.bean.BaseRespBean
import com.jalnoren.plugin.parentcenter.api.ParentServiceHolder
import com.jalnoren.plugin.parentcenter.cache.GameTimeStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.schedulers.Schedulers

/**
 * 应用退到后台时上报能力值：extra "UploadCounrseInfoData" 是上报的 Json，"subTimes" 是这些游戏的开始时间；
 * 服务器答成功后把这些游戏从本地记录里删掉
 */
class UpdateAbilityService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val data = intent?.getStringExtra("UploadCounrseInfoData")
        // Without data there is nothing to send, so this start request ends at once.
        if (data == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // A missing subTimes extra gives Gson a null string, which yields null. The list then
        // falls back to empty, and nothing is removed later.
        val subTimes: MutableList<Long> = Gson().fromJson(intent.getStringExtra("subTimes"),
                object : TypeToken<MutableList<Long>>() {}.type) ?: mutableListOf()
        // No observeOn is set, so onSuccess and the removal of game times run on the io scheduler
        // thread.
        ParentServiceHolder.getService().uploadQuantitativeTable(data)
                .subscribeOn(Schedulers.io())
                .subscribe(object : BBResponseObserver<BaseRespBean<*>>() {
                    override fun onSuccess(response: BaseRespBean<*>) {
                        if (response.isSuccess) {
                            GameTimeStore.removeGameTimes(subTimes)
                        }
                        // stopSelf(startId) stops the service only if no newer start request has
                        // arrived, so one finished upload does not cut off another that is still
                        // running.
                        stopSelf(startId)
                    }

                    override fun onFail(e: Throwable) {
                        stopSelf(startId)
                    }
                })
        return START_NOT_STICKY
    }
}
