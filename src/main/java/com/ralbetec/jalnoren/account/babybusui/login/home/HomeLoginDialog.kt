package com.ralbetec.jalnoren.account.babybusui.login.home

import android.content.Context
import com.ralbetec.jalnoren.account.babybusui.login.normal.LoginDialog

/**
 * 首页登录组的密码登录弹窗
 */
class HomeLoginDialog(context: Context) : LoginDialog(context)
