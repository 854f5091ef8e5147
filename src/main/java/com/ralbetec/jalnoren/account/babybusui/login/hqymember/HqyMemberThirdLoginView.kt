/*
 * A third-party login entry view that inflates its layout into itself. It shows the Huawei option
 * if available, otherwise Xiaomi, otherwise hides itself. All three constructors funnel into init.
 */
package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Description: 三方登录展示视图
 */
class HqyMemberThirdLoginView : RelativeLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * 初始化三方登录按钮
     */
    private fun init(context: Context) {
        inflate(context, R.layout.account_layout_member_third_login_view, this)
        // Huawei is checked first, so when both providers are available only Huawei is shown.
        if (HuaweiLoginManager.isAvailable()) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.account_icon_huawei_new)
            findViewById<AutoTextView>(R.id.tvName).text = "华为账号登录"
        } else if (XiaomiLoginManager.isAvailable()) {
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.account_icon_xiaomi_new)
            findViewById<AutoTextView>(R.id.tvName).text = "小米账号登录"
        } else {
            // GONE removes the view from layout, so it takes no space when no provider is
            // available.
            visibility = View.GONE
        }
        // Runs in every branch, including when the view has just been hidden.
        CommonAnalytics.sendThirdLoginExposure()
    }
}
