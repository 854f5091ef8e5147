/*
 * Fetches the welcome ad from BBAdSystemPao, parses it with Gson and caches the first entry.
 * loadAdData fills the cache only while it is null, and setAdMedia can replace or clear it. A
 * cleared loader fetches again on its next load, while a filled one never does.
 */
package com.jalnoren.plugin.welcomeinsert.d

import android.text.TextUtils
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.plugin.welcomeinsert.c.WelcomeInsertConstants
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.utils.BBLogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 广告数据加载工具类
 * 封装广告数据的获取和解析逻辑
 */
class AdMediaLoader {
    /** 广告实体类 */
    private var adMediaBean: ADMediaBean? = null

    /**
     * 获取当前广告数据
     */
    val adMedia: ADMediaBean?
        get() = adMediaBean

    /**
     * 设置广告数据实体
     */
    fun setAdMedia(adMedia: ADMediaBean?) {
        adMediaBean = adMedia
    }

    /**
     * 是否有广告数据
     */
    val hasAdMedia: Boolean
        get() = adMediaBean != null

    /**
     * 加载广告数据并进行解析
     */
    fun loadAdData() {
        // Once a bean is cached, later calls skip the fetch; passing null to setAdMedia forces a
        // reload.
        if (adMediaBean != null) {
            return
        }
        // 获取广告数据
        var adData = BBAdSystemPao.getADData("28")
        BBLogUtil.d(WelcomeInsertConstants.logTag, adData)
        if (!TextUtils.isEmpty(adData)) {
            // 广告数据不为空的时候
            if (adData.startsWith("{")) {
                // 单个 json 对象时包装成数组再解析
                adData = "[$adData]"
            }
            // A payload "{...}" is wrapped as "[{...}]", so a single object and an array both
            // parse as a list. Malformed JSON is not caught here, so Gson's parse exception
            // reaches the caller.
            val list = Gson().fromJson<List<ADMediaBean>>(adData, AdMediaListTypeToken().getType())
            // An empty array leaves the bean null, so hasAdMedia stays false and the next call
            // fetches again.
            if (list != null && !list.isEmpty()) {
                // 因为拿到的是一个列表数据，所以直接取出第一条数据即可
                adMediaBean = list[0]
            }
        }
    }

    /**
     * 用于解析ADMediaBean列表的TypeToken子类
     */
    private class AdMediaListTypeToken : TypeToken<List<ADMediaBean>>()
}
