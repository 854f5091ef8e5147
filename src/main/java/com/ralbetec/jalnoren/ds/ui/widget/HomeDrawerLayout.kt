package com.ralbetec.jalnoren.ds.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

/**
 * <p>控制台的根布局：主内容之外带一个顶部面板抽屉</p>
 */
class HomeDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs)
