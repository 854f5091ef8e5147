/*
 * Adds a debug page to DebugSystemManager when register() is called. The page holds five buttons.
 * Each click opens a PurchasesResultDialog over App.get().curAct with its own integer code from 0
 * to 4, so every result screen of the dialog can be brought up by hand.
 */
package com.jalnoren.plugin.membercenter

import com.jalnoren.app.App
import com.jalnoren.plugin.payview.dialog.PurchasesResultDialog
import com.ralbetec.jalnoren.ds.base.DebugSystemManager
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton

object MemberCenterPlugin {

    /**
     * 注册组件
     */
    fun register() {
        //注册 debug 页面组件
        DebugSystemManager.getInstance().addPage(PurchaseResultPage("会员中心", "PluginMemberCenter 插件功能"))
    }

    class PurchaseResultPage(name: String, hint: String) : PageWidgetGroup(name, hint) {

        /**
         * Buttons appear in the order added. Their labels read purchase success, purchase failure,
         * purchase abandoned, restore success and restore failure, which pair with codes 0 through
         * 4.
         */
        override fun init() {
            addWidget(PurchaseSuccessButton("购买成功"))
            addWidget(PurchaseFailButton("购买失败"))
            addWidget(CancelPurchaseButton("放弃购买"))
            addWidget(RestorePurchaseSuccessButton("恢复购买成功"))
            addWidget(RestorePurchaseFailButton("恢复购买失败"))
        }

        class PurchaseSuccessButton(name: String) : WidgetButton(name) {

            override fun onClick() {
                // The dialog is built on whatever activity App.get() reports at click time, so it
                // shows over the screen then in front.
                PurchasesResultDialog(App.get().curAct, 0).show()
            }
        }

        class PurchaseFailButton(name: String) : WidgetButton(name) {

            override fun onClick() {
                PurchasesResultDialog(App.get().curAct, 1).show()
            }
        }

        class CancelPurchaseButton(name: String) : WidgetButton(name) {

            override fun onClick() {
                PurchasesResultDialog(App.get().curAct, 2).show()
            }
        }

        class RestorePurchaseSuccessButton(name: String) : WidgetButton(name) {

            override fun onClick() {
                PurchasesResultDialog(App.get().curAct, 3).show()
            }
        }

        class RestorePurchaseFailButton(name: String) : WidgetButton(name) {

            override fun onClick() {
                PurchasesResultDialog(App.get().curAct, 4).show()
            }
        }
    }
}
