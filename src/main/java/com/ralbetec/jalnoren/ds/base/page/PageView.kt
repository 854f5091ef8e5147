package com.ralbetec.jalnoren.ds.base.page

import com.ralbetec.jalnoren.ds.base.base.BasePage

/**
 * <p>以一个 View 显示的调试页面</p>
 */
abstract class PageView(name: String, describe: String?) : BasePage(name, describe)
