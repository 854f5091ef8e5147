/*
 * Starts a Baidu feed ad load on the main activity with the given app and unit IDs and delivers
 * the SDK's results straight to the caller's listener. Any exception thrown while setting up or
 * starting the load is reported through onNativeFail with block 9999 instead of being thrown.
 */
package com.jalnoren.plugin.bdad.loader

import com.jalnoren.app.App
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.RequestParameters

/**
 * 百度信息流广告加载器
 */
class FeedAdLoader {
    companion object {
        fun loadFeedAd(appId: String, unitId: String, feedAdListener: BaiduNativeManager.FeedAdListener) {
            try {
                val manager = BaiduNativeManager(App.get().mainActivity, unitId)
                manager.setAppSid(appId)
                manager
                    .loadFeedAd(
                        RequestParameters.Builder()
                            .downloadAppConfirmPolicy(1)
                            .build(), feedAdListener
                    )
            } catch (e: Exception) {
                feedAdListener.onNativeFail(9999, "BB自家错误码，百度信息流广告出现异常")
            }
        }
    }


}
