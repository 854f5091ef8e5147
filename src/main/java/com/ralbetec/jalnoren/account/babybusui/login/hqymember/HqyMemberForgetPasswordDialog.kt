package com.ralbetec.jalnoren.account.babybusui.login.hqymember

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.ForgetPasswordDialog

/**
 * 会员中心新版登录组的找回密码弹窗
 */
class HqyMemberForgetPasswordDialog(context: Context) : ForgetPasswordDialog(context)
