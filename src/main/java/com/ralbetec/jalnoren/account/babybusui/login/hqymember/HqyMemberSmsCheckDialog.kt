package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.SmsCheckDialog

/**
 * 会员中心新版登录组的验证码校验弹窗
 */
class HqyMemberSmsCheckDialog(context: Context, phone: String) : SmsCheckDialog(context, phone)
