/*
 * Sends a purchase either to a third-party pay plugin chosen by device and channel, or to the
 * pay-view module, and also exposes that module's calls as static helpers. toPay checks the
 * network first. With a plugin, it checks the sku, shows a loading dialog and passes the plugin's
 * callbacks on to the caller's listener, syncing account data where needed. Without a plugin, the
 * module handles the payment, either as a retry or as a first attempt.
 */
package com.jalnoren.plugins.pao

import android.app.Activity
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.channel.ChannelUtil
import com.jalnoren.managers.paymethod.BasePayMethodListener
import com.jalnoren.managers.paymethod.PayMethodData
import com.jalnoren.managers.paymethod.PayMethodMemberListener
import com.jalnoren.managers.paymethod.PayMethodPurchasingListener
import com.jalnoren.managers.paymethod.ThirdPayListener
import com.jalnoren.plugins.interfaces.IPayView
import com.jalnoren.plugins.interfaces.IThirdPay
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.deviceutils.DeviceUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.account.base.AccountManager
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 描述：支付模块
 */
object PayViewPao : BaseModulePao<IPayView>() {

    @JvmStatic
    fun getInstance(): IPayView = module

    override fun getModuleName(): String = AppModuleName.PayView

    /**
     * Fallback module in which every method does nothing and createPayMethodData returns null.
     */
    override fun createDefaultModule() = object : IPayView {
        override fun getSkuDetails() {}

        override fun payVipByPackageId( packageId: String?, callbackName: String?, parentCheckJo: JSONObject? ) {}

        override fun createPayMethodData( id: Int ): PayMethodData? = null

        override fun retryToPay( activity: Activity, data: PayMethodData, listener: BasePayMethodListener? ) {}

        override fun toPayMethod( activity: Activity, data: PayMethodData, listener: BasePayMethodListener? ) {}

        override fun toPurchasing( data: PayMethodData, ident: String?, isLimitFree: Boolean, userType: String? ) {}
    }

    @JvmStatic
    fun createPayMethodData( id: Int ) = getInstance().createPayMethodData( id )

    @JvmStatic
    fun payVipByPackageId( packageId: String?, callbackName: String?, parentCheckJo: JSONObject? ) {
        getInstance().payVipByPackageId( packageId, callbackName, parentCheckJo )
    }

    /**
     * 拉起支付函数 retryToPay 补单逻辑
     */
    @JvmStatic
    fun retryToPay( activity: Activity, data: PayMethodData, listener: BasePayMethodListener? ) {
        // The retry flag only matters when no third-party plugin is chosen. Plugin payments ignore
        // it.
        toPay( true, activity, data, listener )
    }

    /**
     * 拉起支付函数
     */
    @JvmStatic
    fun toPay( activity: Activity, data: PayMethodData, listener: BasePayMethodListener? ) {
        toPay( false, activity, data, listener )
    }

    @JvmStatic
    fun toPay( retryToPay: Boolean, activity: Activity, data: PayMethodData, listener: BasePayMethodListener? ) {
        // With no network, the listener gets code 1 and the user sees a toast, and no plugin or
        // module is touched.
        if (!NetUtil.isNetActive()) {
            listener?.payFailure( 1, "网络异常，请检查网络配置" )
            ToastUtil.showToastShort( "网络异常，请检查网络配置" )
            return
        }
        var plugin: IThirdPay? = null
        // Emui设备且为华为渠道
        if (DeviceUtil.isEmui() && ChannelUtil.isHuawei()) {
            plugin = PluginUtil.getPlugin( "HuaweiPay" ) as IThirdPay?
        } else if (ChannelUtil.isOppo()) { // oppo
            plugin = PluginUtil.getPlugin( "OppoPay" ) as IThirdPay?
        } else if (ChannelUtil.isVivo()) { // vivo
            plugin = PluginUtil.getPlugin( VivoUnionPao.getPluginName() ) as IThirdPay?
        }

        // 支持第三方支付方式
        if (plugin != null) {
            // 华为、oppo或vivo支付
            if (TextUtils.isEmpty( data.sku )) {
                listener?.payFailure( 0, "sku为空" )
                return
            }
            // 显示loading
            val loadingDialog = LoadingDialog.Builder().create( App.get().curAct )
            loadingDialog.show()
            // isFromGame is true only when the listener is a PayMethodPurchasingListener.
            plugin.pay( listener is PayMethodPurchasingListener, data.productId, data.priceType, data.sku!!, object : ThirdPayListener {
                override fun payCancel() {
                    loadingDialog.dismiss()
                    // Only a PayMethodMemberListener hears about a cancel. Other listeners get no
                    // callback.
                    if (listener is PayMethodMemberListener) {
                        listener.payCancel()
                    }
                }

                override fun payFailure( code: Int, msg: String? ) {
                    // Code 4 syncs account data before the failure is passed on unchanged.
                    if (code == 4) { // 同步用户信息
                        AccountManager.getAccountCore().synAccountData()
                    }
                    loadingDialog.dismiss()
                    listener?.payFailure( code, msg )
                }

                override fun paySuccess() {
                    loadingDialog.dismiss()
                    // The account is synced before the listener hears of success.
                    AccountManager.getAccountCore().synAccountData()
                    listener?.paySuccess()
                }
            } )
        } else {
            // 由支付模块处理
            if (retryToPay) {
                // The pay module handles the payment here, and the flag picks between its retry
                // and first-attempt entry points.
                getInstance().retryToPay( activity, data, listener )
            } else {
                getInstance().toPayMethod( activity, data, listener )
            }
        }
    }

}
