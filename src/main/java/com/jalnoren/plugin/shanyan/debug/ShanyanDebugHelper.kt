/*
 * Builds a debug panel for the one-tap login flow. Its buttons either log the result of
 * ShanyanLoginImpl.getPhoneInfo() or start an auto login with a fixed support type. Every auto
 * login goes through the singleton's startAutoLogin and runs against the current activity. Results
 * only reach the log, through DebugLoginListener.
 */
package com.jalnoren.plugin.shanyan.debug

import com.jalnoren.app.App
import com.ralbetec.jalnoren.account.core.interfaces.IShanyanLoginListener
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginImpl
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

/**
 * The private constructor and the companion instance keep a single helper. The nested buttons
 * reach it through instance so they can call the private startAutoLogin.
 */
class ShanyanDebugHelper private constructor() {
    companion object {
        val instance = ShanyanDebugHelper()
    }

    /**
     * Reads App.get().curAct when the button is clicked, not when the panel is built, and creates
     * a new listener for each attempt.
     */
    private fun startAutoLogin(supportType: Int) {
        ShanyanLoginImpl.autoLogin(App.get().curAct, supportType, DebugLoginListener())
    }

    /**
     * The created group is neither stored nor returned here.
     */
    fun showDebugPanel() {
        DebugWidgetGroup("闪验登录模块", "PluginShanYan 调试功能")
    }

    /**
     * Each callback only writes an error-level log under one fixed tag and changes no state.
     */
    private class DebugLoginListener : IShanyanLoginListener {
        override fun cancel() {
            LogUtil.e("OneKeyDebugManager", "cancel")
        }

        override fun error(msg: String) {
            LogUtil.e("OneKeyDebugManager", "error $msg")
        }

        override fun fail(msg: String) {
            LogUtil.e("OneKeyDebugManager", "fail $msg")
        }

        override fun succeed(token: String) {
            LogUtil.e("OneKeyDebugManager", "succeed $token")
        }

        override fun swith() {
            LogUtil.e("OneKeyDebugManager", "swith")
        }
    }

    private class DebugWidgetGroup(title: String, description: String) :
        PageWidgetGroup(title, description) {
        /**
         * Buttons are added in a fixed order, and the login and bind buttons map to support types
         * 1 through 6 in that same order. For example, PC登录 maps to 1 and 活动绑定 maps to 6.
         */
        override fun init() {
            // 测试获取本机号码
            addWidget(PrefetchNumberButton("预取号"))
            // 一键PC登录
            addWidget(PcLoginButton("PC登录"))
            // 一键PC绑定
            addWidget(PcBindButton("PC绑定"))
            // 一键PAY登录
            addWidget(PayLoginButton("PAY登录"))
            // 一键PAY绑定
            addWidget(PayBindButton("PAY绑定"))
            // 一键活动登录
            addWidget(ActivityLoginButton("活动登录"))
            // 一键活动绑定
            addWidget(ActivityBindButton("活动绑定"))
        }

        private class PrefetchNumberButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                // getPhoneInfo is called inside the concatenation, so its return value is logged
                // directly.
                LogUtil.e("OneKeyDebugManager", "getPhoneInfo:" + ShanyanLoginImpl.getPhoneInfo())
            }
        }

        private class PcLoginButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                // A nested private class can call the outer class's private startAutoLogin through
                // the shared instance.
                instance.startAutoLogin(1)
            }
        }

        private class PcBindButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                instance.startAutoLogin(2)
            }
        }

        private class PayLoginButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                instance.startAutoLogin(3)
            }
        }

        private class PayBindButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                instance.startAutoLogin(4)
            }
        }

        private class ActivityLoginButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                instance.startAutoLogin(5)
            }
        }

        private class ActivityBindButton(text: String?) : WidgetButton(text) {
            override fun onClick() {
                instance.startAutoLogin(6)
            }
        }
    }
}
