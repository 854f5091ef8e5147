/*
 * Debug page whose content is a Fragment, which the subclass builds in getFragment from the given
 * context.
 */
package com.ralbetec.jalnoren.ds.base.page

import android.content.Context
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.ds.base.base.BasePage

/**
 * <p>以一个 Fragment 显示的调试页面</p>
 */
abstract class PageFragment(name: String, describe: String?) : BasePage(name, describe) {

    abstract fun getFragment(context: Context): Fragment
}
