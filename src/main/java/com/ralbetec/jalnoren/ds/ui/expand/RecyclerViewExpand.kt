/*
 * Extension that replays a fade-in on the list's rows. Each row fades in over 300 ms and starts 30
 * ms (0.1 of 300) after the previous row.
 */
package com.ralbetec.jalnoren.ds.ui.expand

import android.view.animation.AlphaAnimation
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表项依次淡入
 */
fun RecyclerView.startItemAnimation() {
    layoutAnimation = LayoutAnimationController(AlphaAnimation(0f, 1f).apply { duration = 300 }, 0.1f)
    // The animation runs on the next layout pass.
    scheduleLayoutAnimation()
}
