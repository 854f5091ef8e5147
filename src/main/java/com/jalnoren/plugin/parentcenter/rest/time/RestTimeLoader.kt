/*
 * Fetches the default rest-time settings from the server and hands them to RestTimeHelper.
 * loadRestTime returns early for international builds and when RestTimeHelper reports that no
 * default is needed. Otherwise it records an analytics event, sends the request on an IO thread
 * and applies the first returned item on the main thread.
 */
package com.jalnoren.plugin.parentcenter.rest.time

import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.plugin.parentcenter.rest.repository.bean.DefaultRestTimeBean
import com.jalnoren.plugin.parentcenter.rest.repository.service.RestTimeService
import com.jalnoren.utils.ApkUtil
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 功能描述：休息时间加载器类
 *
 */
object RestTimeLoader {

    /**
     * 加载默认休息时间
     */
    fun loadRestTime() {
        // 国际版（含国内渠道国际版）不加载
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return
        }
        // 特定应用使用不同的默认使用时长
        if (ApkUtil.isTalk2kiki()) {
            // This override runs before the isLoadDefaultRestTime check, so it applies even when
            // no request is made.
            RestTimeHelper.DEFAULT_USE_TIME = "45"
        }
        // 无需加载默认休息时间时不进行网络拉取
        if (!RestTimeHelper.isLoadDefaultRestTime) {
            return
        }
        AiolosAnalytics.get().recordEvent("RD2AD3992_46CE_8990_98A0_E8438072AB4A")
        RestTimeService.Build.getService()
            .fetchDefaultRestTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<DefaultRestTimeBean>>() {
                override fun onSuccess(response: BBListResponse<DefaultRestTimeBean>) {
                    super.onSuccess(response)
                    // Nothing is changed if the request fails or returns no item, so
                    // RestTimeHelper keeps its current values.
                    if (response.isSuccess && response.firstData != null) {
                        val restTimeBean = response.firstData
                        AiolosAnalytics.get().recordEvent("Y1409220F_D68F_F361_7263_8FBB7E80EFD4")
                        // The four fields are passed in this order: use time, rest time, wake
                        // time, then sleep time.
                        RestTimeHelper.setDefaultRestTime(
                            restTimeBean.defaultUseTime,
                            restTimeBean.defaultRestTime,
                            restTimeBean.defaultWakeTime,
                            restTimeBean.defaultSleepTime
                        )
                    }
                }
            })
    }
}
