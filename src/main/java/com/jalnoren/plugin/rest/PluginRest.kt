/*
 * Registers the rest module. After SDK init it prefetches tips and rest-screen data, and on
 * request it starts RestActivity from the application context. isInRest looks the activity up in
 * the app's activity list, so showRest never opens a second rest screen while one is alive.
 */
package com.jalnoren.plugin.rest

import android.content.Context
import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.plugin.rest.activity.RestActivity
import com.jalnoren.plugin.rest.manager.RecommendStoryManager
import com.jalnoren.plugin.rest.manager.RestManager
import com.jalnoren.plugin.rest.manager.RestResourceManager
import com.jalnoren.plugin.rest.manager.TipsManager
import com.jalnoren.plugins.interfaces.IRest

/**
 * 休息界面插件：启动后取小贴士和自定义休息画面，按计时插件的要求打开休息界面、下载推荐故事
 */
class PluginRest(context: Context?) : AppModule<IRest>(context), IRest {

    override fun getModuleName(): String = "Rest"

    override fun desc(): String = "休息界面组件"

    override fun getModuleImpl(): IRest = this

    override fun afterSDKInit() {
        super.afterSDKInit()
        TipsManager.fetchTips()
        RestResourceManager.requestRestData()
    }

    override fun showRest() {
        if (isInRest()) return
        val intent = Intent(App.get(), RestActivity::class.java)
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.get().startActivity(intent)
    }

    override fun firstToRest() {
        // Only raises RestManager.showStory; it does not open the screen.
        RestManager.showStory = true
    }

    override fun downloadStory() {
        RecommendStoryManager.loadRecommendStory()
    }

    override fun isInRest(): Boolean = App.get().getActivityByString(RestActivity::class.java.name) != null
}
