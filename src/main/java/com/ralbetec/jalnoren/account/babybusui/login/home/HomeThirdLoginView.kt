/*
 * A row for a single third-party login, whose icon and label depend on which login manager reports
 * itself available. All three constructors run init, so a view made in code is set up the same way
 * as one inflated from XML. The first manager is checked before the second, and the row hides
 * itself when neither is available.
 */
package com.ralbetec.jalnoren.account.babybusui.login.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.manager.HuaweiLoginManager
import com.ralbetec.jalnoren.account.core.manager.XiaomiLoginManager
import kotlinx.android.synthetic.main.account_layout_home_third_login_view.view.*

class HomeThirdLoginView: RelativeLayout{
    constructor(context: Context) : super(context){
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context)
    }

    private fun init(context: Context) {
        // Inflates into this layout, so the synthetic ivIcon and tvName lookups below resolve
        // against the inflated children.
        inflate(context, R.layout.account_layout_home_third_login_view, this)

        // When both managers are available, the first one wins and only its icon and label are
        // shown.
        if (HuaweiLoginManager.isAvailable()){
            ivIcon.setImageResource(R.mipmap.account_icon_huawei_new)
            tvName.text = "华为账号登录"
        }else if (XiaomiLoginManager.isAvailable()){
            ivIcon.setImageResource(R.mipmap.account_icon_xiaomi_new)
            tvName.text = "小米账号登录"
        }else{
            this.visibility = View.GONE
        }
        // This runs after the branches whatever their result, so the exposure event is sent even
        // when the row has just been set to GONE.
        CommonAnalytics.sendThirdLoginExposure()
    }
}
