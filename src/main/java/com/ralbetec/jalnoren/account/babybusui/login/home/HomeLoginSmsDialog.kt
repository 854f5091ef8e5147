package com.ralbetec.jalnoren.account.babybusui.login.home

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.hqy.HqyLoginSmsDialog

/**
 * 首页登录组的验证码登录弹窗
 */
class HomeLoginSmsDialog(context: Context) : HqyLoginSmsDialog(context)
