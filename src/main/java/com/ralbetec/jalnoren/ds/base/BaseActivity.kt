package com.ralbetec.jalnoren.ds.base

import android.app.Activity

/**
 * <p>调试系统页面的基类</p>
 */
abstract class BaseActivity : Activity()
