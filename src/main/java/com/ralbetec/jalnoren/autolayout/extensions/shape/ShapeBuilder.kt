/*
 * Collects fill, stroke and corner settings through chained calls that each return the same
 * builder; build then creates one GradientDrawable and sets it as the view's background. Solid and
 * stroke colors are resource ids resolved at build time against the view's context, while gradient
 * colors are already color values. build resets no field, so the builder can be reused.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat

/**
 * 以代码生成视图背景：纯色或渐变填充、描边、圆角（颜色资源 id 在 build 时按视图的 Context 取色）
 */
class ShapeBuilder private constructor() {

    /**
     * 0 means no resource was given; Android never assigns 0 as a resource id, so 0 safely stands
     * for not set.
     */
    private var solidColorRes = 0
    private var strokeWidth = 0f
    private var strokeColorRes = 0
    private var radius = 0f
    private var orientation: GradientDrawable.Orientation? = null
    private var gradientColors: IntArray? = null
    private var gradientPositions: FloatArray? = null

    fun solid(colorRes: Int) = apply { solidColorRes = colorRes }

    fun stroke(width: Float, colorRes: Int) = apply {
        strokeWidth = width
        strokeColorRes = colorRes
    }

    fun radius(radius: Float) = apply { this.radius = radius }

    private var radii: FloatArray? = null

    /** 四个角各自的圆角：左上、右上、右下、左下 */
    fun radius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) = apply {
        // GradientDrawable takes eight values, an x and a y radius for each corner. For example
        // radius(8f, 8f, 0f, 0f) rounds the top corners by 8 and leaves the bottom ones square.
        radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
    }

    /** 渐变填充（颜色值）；positions 为 null 时均匀分布 */
    fun gradient(orientation: GradientDrawable.Orientation, colors: IntArray, positions: FloatArray?) = apply {
        this.orientation = orientation
        this.gradientColors = colors
        this.gradientPositions = positions
    }

    fun build(view: View) {
        val drawable = GradientDrawable()
        val colors = gradientColors
        // A gradient takes priority: when gradient colors are set, solidColorRes is ignored.
        if (colors != null) {
            drawable.orientation = orientation ?: GradientDrawable.Orientation.TOP_BOTTOM
            val positions = gradientPositions
            // setColors with positions exists only from API 29 (Q), so earlier devices, or a null
            // positions array, get evenly spread colors.
            if (positions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColors(colors, positions)
            } else {
                drawable.colors = colors
            }
        } else if (solidColorRes != 0) {
            drawable.setColor(ContextCompat.getColor(view.context, solidColorRes))
        }
        if (strokeColorRes != 0) {
            // The width is rounded to whole pixels; for example 1.5f becomes 2 and 1.4f becomes 1.
            drawable.setStroke(Math.round(strokeWidth), ContextCompat.getColor(view.context, strokeColorRes))
        }
        drawable.cornerRadius = radius
        // Per-corner radii, when set, are applied after cornerRadius and replace it.
        radii?.let { drawable.cornerRadii = it }
        view.background = drawable
    }

    companion object {
        @JvmStatic
        fun create() = ShapeBuilder()
    }
}
