package com.ralbetec.jalnoren.account.babybusui.login.hqy

import android.content.Context
import android.util.AttributeSet
import com.ralbetec.jalnoren.account.babybusui.login.normal.ThirdLoginView

/**
 * 新版登录弹窗上的第三方帐号登录入口
 */
class NewThirdLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ThirdLoginView(context, attrs)
