/*
 * Carries everything RestActivity needs for one session. isShowTalk takes effect only together
 * with a non-null restTalkBean. mCurSound is taken modulo the chosen list's size, so any
 * non-negative value selects a valid sound.
 */
package com.jalnoren.plugin.rest.bean

import android.graphics.Bitmap

/**
 * 一次休息画面要显示和播放的内容（RestManager.buildRestResources 生成）
 */
class RestResourcesBean {
    var restType: Int = 0
    var isNight: Boolean = false
    var restBgBitmap: Bitmap? = null
    var isPlayPathSound: Boolean = false
    var restSoundIdList: MutableList<Int> = ArrayList()
    var restSoundPathList: MutableList<String> = ArrayList()
    var mLocalADBean: LocalADBean? = null
    var isShowTalk: Boolean = false
    var restTalkBean: RestQiqiBean? = null
    var storyAudioBean: StoryAudioBean? = null
    var storyAppBean: StoryAppBean? = null
    var mCurSound: Int = 0
}
