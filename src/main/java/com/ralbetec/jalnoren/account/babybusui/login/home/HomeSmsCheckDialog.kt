package com.ralbetec.jalnoren.account.babybusui.login.home

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.SmsCheckDialog

/**
 * 首页登录组的验证码校验弹窗
 */
class HomeSmsCheckDialog(context: Context, phone: String) : SmsCheckDialog(context, phone)
