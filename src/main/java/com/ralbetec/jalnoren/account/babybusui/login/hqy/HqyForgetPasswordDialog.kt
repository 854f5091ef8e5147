package com.ralbetec.jalnoren.account.babybusui.login.hqy

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.ForgetPasswordDialog

/**
 * 新版登录组的找回密码弹窗
 */
class HqyForgetPasswordDialog(context: Context) : ForgetPasswordDialog(context)
