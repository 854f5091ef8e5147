/*
 * Wraps the pay plugin looked up by the name "PayBase" so the pay view can fetch pay channels,
 * start a payment and drive QR-code payment. Each public entry point checks that the plugin is
 * present before use. Results come back through private callback classes that turn plugin events
 * into the caller's success, fail, cancel and QR-code lambdas. Channel results pass through a
 * filter that narrows the list to the Xiaomi channel when Xiaomi pay is available.
 */
package com.jalnoren.plugin.payview.business

import android.text.TextUtils
import android.util.Pair
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.plugin.paybase.IPaySDKApi
import com.jalnoren.plugin.payview.analytics.PayViewAnalytics
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayChannelBean
import com.ralbetec.jalnoren.pay.http.PayOrderInfoBean

/**
 * 支付View管理类
 */
object PayManager {

    /**
     * Resolved once, when the object is first used; null means the plugin is not loaded, and every
     * method checks for that.
     */
    val payApi = PluginUtil.getPlugin("PayBase") as IPaySDKApi?

    /**
     * 检查小米是否可用
     */
    private fun isXiaomiPayAvailable(): Boolean {
        // All three must hold: a MIUI device, the Xiaomi distribution channel, and a loaded Xiaomi
        // union plugin.
        return DeviceUtil.isMiui()
                && ChannelUtil.isXiaomi()
                && PluginUtil.getPlugin(AppModuleName.XiaomiUnion) != null
    }

    /**
     * 获取支付渠道
     */
    fun fetchPayChannels(
        isGpBilling: Boolean,
        funSuccess: (payChannels: List<PayChannelBean>) -> Unit,
        funFail: (msg: String?) -> Unit
    ) {
        // 插件异常
        if (payApi == null) {
            // Reports failure at once with a fixed message, so no channel request is made.
            funFail.invoke("插件为空")
            return
        }

        // ChannelListCallback runs the Xiaomi filter before calling funSuccess.
        payApi.getPayChannel(isGpBilling, ChannelListCallback(funSuccess, funFail))
    }

    /**
     * 支付
     */
    fun pay(
        payBean: PayBean, funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
        funCancel: () -> Unit
    ) {
        // 插件异常
        if (payApi == null) {
            funFail.invoke("插件为空")
            return
        }

        // The basic analytics event is recorded only when the plugin exists, before the payment is
        // handed to it.
        PayViewAnalytics.recordBasicEvent()
        payApi.pay(payBean, PayCallback(funSuccess, funFail, funCancel))
    }

    /**
     * 支付，需要提供展示二维码的方法
     */
    fun payWithQrcode(
        payBean: PayBean,
        funQrcode: (list: List<Pair<PayType, String>>) -> Unit,
        funSuccess: () -> Unit,
        funFail: (msg: String?) -> Unit,
        funCancel: () -> Unit
    ) {
        // 插件异常
        if (payApi == null) {
            funFail.invoke("插件为空")
            return
        }

        PayViewAnalytics.recordBasicEvent()
        // Same as pay, except QrcodePayCallback also forwards generated pay codes to funQrcode.
        payApi.pay(payBean, QrcodePayCallback(funSuccess, funFail, funCancel, funQrcode))
    }

    /**
     * 取消展示二维码
     */
    fun cancelQrcode(isGenerate: Boolean) {
        // Does nothing when the plugin is absent.
        payApi?.cancelQrcode(isGenerate)
    }

    /**
     * 手动确认二维码支付
     */
    fun confirmQrcodeManually() {
        payApi?.manualConfirmQrcode()
    }

    /**
     * 小米支付可用时只保留小米支付渠道
     */
    private fun filterXiaomiChannels(list: List<PayChannelBean>?): List<PayChannelBean>? {
        // A null or empty list is returned unchanged.
        if (list.isNullOrEmpty()) {
            return list
        }

        val target = if (isXiaomiPayAvailable()) PayType.XIAOMI else null
        if (target == null) {
            return list
        }

        // Takes the first channel whose payType is XIAOMI. For example, with three channels where
        // the second is XIAOMI, a one-element list holding that channel is returned; with no
        // XIAOMI channel, the original list is kept.
        var data: PayChannelBean? = null
        for (bean in list) {
            if (target == bean.payType) {
                data = bean
                break
            }
        }

        return if (data == null) list else arrayListOf(data)
    }

    /**
     * 渠道查询回调
     */
    private class ChannelListCallback(
        private val successCallback: (channels: List<PayChannelBean>) -> Unit,
        private val failCallback: (msg: String?) -> Unit
    ) : IGetChannelCallback {

        override fun onFail(message: String) {
            failCallback(message)
        }

        override fun onSuccess(list: List<PayChannelBean>) {
            val channels = filterXiaomiChannels(list)
            // The filter never empties a non-empty list, so this branch fires only when the plugin
            // returns no channels.
            if (channels.isNullOrEmpty()) {
                failCallback("数据异常")
                return
            }
            successCallback(channels)
        }

    }

    /**
     * 支付回调
     */
    private class PayCallback(
        private val successCallback: () -> Unit,
        private val failCallback: (msg: String?) -> Unit,
        private val cancelCallback: () -> Unit,
    ) : IPayCallback {

        /**
         * Request, server, QR-code and owned-product events have empty bodies here; only cancel,
         * fail and success reach the caller.
         */
        override fun onRequestSuccess() {

        }

        override fun onRequestFail() {

        }

        override fun onQrcode(payCodeList: MutableList<Pair<PayType, String>>?) {

        }

        override fun onServerFail(errorMsg: String?) {

        }

        override fun onServerSuccess(payType: PayType?, info: PayOrderInfoBean?) {
        }

        override fun onProductOwned() {
        }

        override fun onCancel() {
            cancelCallback()
            ToastUtil.toastShort("支付取消")
        }

        override fun onFail(errorCode: Int, message: String) {
            // Only error code 2 sets a message, using the plugin's text or a default when it is
            // empty. Any other code passes null to failCallback and the toast.
            var errMsg: String? = null
            when (errorCode) {
                2 -> {
                    errMsg = if (TextUtils.isEmpty(message)) "支付失败" else message
                }
            }

            failCallback(errMsg)
            ToastUtil.toastShort(errMsg)
        }

        override fun onSuccess(payType: PayType?, info: PayOrderInfoBean?) {
            successCallback()
            PayViewAnalytics.recordSimpleEvent()
        }
    }

    /**
     * 二维码支付回调
     */
    private class QrcodePayCallback(
        private val successCallback: () -> Unit,
        private val failCallback: (msg: String?) -> Unit,
        private val cancelCallback: () -> Unit,
        private val qrcodeCallback: (list: List<Pair<PayType, String>>) -> Unit,
    ) : IPayCallback {

        override fun onRequestSuccess() {

        }

        override fun onRequestFail() {

        }

        /**
         * Hands the pay codes to the caller, which is expected to display them.
         */
        override fun onQrcode(list: List<Pair<PayType, String>>) {
            qrcodeCallback(list)
        }

        override fun onServerFail(errorMsg: String?) {

        }

        override fun onServerSuccess(payType: PayType?, info: PayOrderInfoBean?) {
        }

        override fun onProductOwned() {
        }

        override fun onCancel() {
            cancelCallback()
            ToastUtil.toastShort("支付取消")
        }

        override fun onFail(errorCode: Int, message: String) {
            var errMsg: String? = null
            // Code 2 always uses a fixed "result not found yet" message and ignores the plugin's
            // text. Code 3 is a QR-code generation failure and uses the plugin's text or a
            // default. Other codes leave the message null.
            when (errorCode) {
                2 -> {
                    errMsg = "暂未查询到您的支付结果"
                }

                3 -> {
                    // 二维码生成失败
                    errMsg = if (TextUtils.isEmpty(message)) "付款码生成失败" else message
                }
            }

            failCallback(errMsg)
            ToastUtil.toastShort(errMsg)
        }

        override fun onSuccess(payType: PayType?, info: PayOrderInfoBean?) {
            successCallback()
            // Once success is reported, the QR code is also cancelled through the plugin, with
            // true as the argument.
            payApi?.cancelQrcode(true)
            PayViewAnalytics.recordSimpleEvent()
        }
    }

}
