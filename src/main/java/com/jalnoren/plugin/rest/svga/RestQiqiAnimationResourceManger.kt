/*
 * Holds fixed frame ranges of the rest animation in one shared instance. Two opening segments play
 * first, one talk segment repeats while the voice plays, and afterwards one of two idle segments
 * is picked at random.
 */
package com.jalnoren.plugin.rest.svga

import java.util.Random

/**
 * 奇奇休息动画（svga/qjqiqixiym_bones.svga）的分段：开场的几段，说话时循环的一段，说完后随机的几段
 */
class RestQiqiAnimationResourceManger private constructor() {

    /** 开场：打招呼、转向说话 */
    val animationBeans: List<MagicViewSVGAAnimationBean> = listOf(
        MagicViewSVGAAnimationBean(0, 24), MagicViewSVGAAnimationBean(25, 49))

    /**
     * Segments follow back to back at 25 frames each: the openers take 0–24 and 25–49, so talk
     * starts at frame 50.
     */
    private val talkBean = MagicViewSVGAAnimationBean(50, 74)

    /**
     * random.nextInt(2) picks either idle segment with equal chance.
     */
    private val idleBeans = listOf(MagicViewSVGAAnimationBean(75, 99), MagicViewSVGAAnimationBean(100, 124))

    private val random = Random()

    /** 说话（等待语音播完）时循环的一段 */
    fun getNextBean(): MagicViewSVGAAnimationBean = talkBean

    /** 语音播完后随机的一段 */
    fun getRandomBean(): MagicViewSVGAAnimationBean = idleBeans[random.nextInt(idleBeans.size)]

    companion object {
        private val INSTANCE = RestQiqiAnimationResourceManger()

        fun getInstance(): RestQiqiAnimationResourceManger = INSTANCE
    }
}
