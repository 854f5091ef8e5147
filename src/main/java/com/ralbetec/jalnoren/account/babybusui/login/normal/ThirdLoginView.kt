/*
 * Row with an icon and a label for a third-party account login. It stays hidden until one of the
 * show methods picks which of two providers it represents, and the click listener covers the whole
 * row.
 */
package com.ralbetec.jalnoren.account.babybusui.login.normal

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.account.babybusui.R

/**
 * 第三方帐号登录的入口（华为或小米），没有可用的第三方帐号时不显示
 */
open class ThirdLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val name = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The size is in raw pixels and is not scaled for density.
        addView(icon, LayoutParams(64, 64))
        addView(name)
        // Starts as GONE, so without a show call the row takes no space.
        visibility = View.GONE
    }

    fun showHuaweiLogin() = show(R.mipmap.account_icon_huawei_new, "华为账号登录")

    fun showXiaoMiLogin() = show(R.mipmap.account_icon_xiaomi_new, "小米账号登录")

    private fun show(iconRes: Int, text: String) {
        icon.setImageResource(iconRes)
        name.text = text
        visibility = View.VISIBLE
    }

    fun setThirdAccountClickListener(listener: View.OnClickListener) {
        setOnClickListener(listener)
    }
}
