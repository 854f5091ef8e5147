package com.ralbetec.jalnoren.account.babybusui.login.hqy

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.LoginDialog

/**
 * 新版登录组的密码登录弹窗
 */
class HqyLoginDialog(context: Context) : LoginDialog(context)
