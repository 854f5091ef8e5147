package com.ralbetec.jalnoren.account.babybusui.login.hqy

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.SmsCheckDialog

/**
 * 新版登录组的验证码校验弹窗
 */
class HqySmsCheckDialog(context: Context, phone: String) : SmsCheckDialog(context, phone)
