package com.ralbetec.jalnoren.account.babybusui.login.member

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.ForgetPasswordDialog

/**
 * 会员中心登录组的找回密码弹窗
 */
class MemberForgetPasswordDialog(context: Context) : ForgetPasswordDialog(context)
