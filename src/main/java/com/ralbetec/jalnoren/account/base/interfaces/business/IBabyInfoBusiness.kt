/*
 * Declares the operations on a child's profile: sync, update, content check, avatar upload, read
 * and local clear, with results reported through callbacks. The nested DEFAULT does no work. Every
 * callback-based call reports failure at once, getBabyInfo gives null, and cleanLocalBabyInfo does
 * nothing.
 */
package com.ralbetec.jalnoren.account.base.interfaces.business

import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean

/**
 * 描述：孩子信息的增删改查
 *
 */

interface IBabyInfoBusiness {
    /**
     * 同步服务器的Baby数据
     */
    fun synBabyInfo(funSynEnd: ((Boolean) -> Unit)? = null)

    /**
     * 通过接口更新Baby数据
     */
    fun updateBabyInfo(babyInfoBean: BabyInfoBean?, funSuccess: (() -> Unit)? = null, funFail: (() -> Unit)? = null)

    /**
     * 检查baby服务器文本
     */
    fun checkContent(content: String, funSuccess: () -> Unit, funFail: (String) -> Unit)

    /**
     * On success the callback receives a String; on failure it receives a message. Both callbacks
     * are nullable, so either may be left out.
     */
    fun uploadBabyAvatar(compressPath: String, funSuccess: ((String) -> Unit)?, funFail: ((String) -> Unit)?)

    /**
     * 获取baby信息
     */
    fun getBabyInfo(): BabyInfoBean?

    /**
     * 清除本地baby信息
     */
    fun cleanLocalBabyInfo()

    /**
     * 默认实现
     */
    object DEFAULT : IBabyInfoBusiness {

        override fun synBabyInfo(funSynEnd: ((Boolean) -> Unit)?) {
            // The callback runs before this returns, always with false.
            funSynEnd?.invoke(false)
        }

        override fun updateBabyInfo(babyInfoBean: BabyInfoBean?, funSuccess: (() -> Unit)?, funFail: (() -> Unit)?) {
            funFail?.invoke()
        }

        override fun checkContent(content: String, funSuccess: () -> Unit, funFail: (String) -> Unit) {
            // funFail is non-null here, so the failure message is always delivered.
            funFail.invoke("未实现")
        }

        override fun getBabyInfo(): BabyInfoBean? {
            return null
        }

        override fun uploadBabyAvatar(compressPath: String, funSuccess: ((String) -> Unit)?, funFail: ((String) -> Unit)?) {
            funFail?.invoke("未实现")
        }

        override fun cleanLocalBabyInfo() {}

    }
}
