package com.ralbetec.jalnoren.account.babybusui.login.home

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.ForgetPasswordDialog

/**
 * 首页登录组的找回密码弹窗
 */
class HomeForgetPasswordDialog(context: Context) : ForgetPasswordDialog(context)
