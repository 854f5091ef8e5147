package com.ralbetec.jalnoren.account.babybusui.login.member

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.SmsCheckDialog

/**
 * 会员中心登录组的验证码校验弹窗
 */
class MemberSmsCheckDialog(context: Context, phone: String) : SmsCheckDialog(context, phone)
