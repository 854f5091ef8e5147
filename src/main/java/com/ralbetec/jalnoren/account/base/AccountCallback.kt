/*
 * Tells every registered IAccountListener the login state and whether it changed.
 * onInitAccountData sets lastLogin from AccountManager and reports no change. Each later
 * onChangeInAppOrder compares the fresh state with lastLogin, so onInitAccountData must run first.
 */
package com.ralbetec.jalnoren.account.base

import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 账号变化的监听者
 */
object AccountCallback {

    /**
     * Copy-on-write, so a listener can add or remove listeners during a callback without breaking
     * the forEach. addIfAbsent keeps one listener from being called twice.
     */
    private val accountListeners = CopyOnWriteArrayList<IAccountListener>()

    fun addAccountListener(listener: IAccountListener) {
        accountListeners.addIfAbsent(listener)
    }

    fun removeAccountListener(listener: IAccountListener) {
        accountListeners.remove(listener)
    }

    /** 上次告诉监听者的登录状态 */
    private var lastLogin = false

    /**
     * 启动时读回了账号数据：告诉监听者当前的登录状态（没有变化）
     */
    fun onInitAccountData() {
        lastLogin = AccountManager.getUserData().isLogin
        accountListeners.forEach { it.loginStateChange(lastLogin, false) }
    }

    /** 第三方帐号的绑定变化了（监听者只关心登录状态，不通知） */
    fun onChangeThirdAccount() {}

    /** 已购商品变化了：每次登录、登出、同步之后都会走到这里，告诉监听者登录状态及它是否有变化 */
    fun onChangeInAppOrder() {
        val isLogin = AccountManager.getUserData().isLogin
        // Example: lastLogin false and the user is now logged in, so changed is true; another sync
        // with the same state gives false.
        val changed = isLogin != lastLogin
        lastLogin = isLogin
        accountListeners.forEach { it.loginStateChange(isLogin, changed) }
    }

    /** 孩子信息变化了（监听者只关心登录状态，不通知） */
    fun onChangeBabyInfo(babyInfo: BabyInfoBean?) {}
}
