/*
 * Draws a filled rounded rectangle, rotated about the view's centre, behind the view's text. init
 * reads the fill colour, corner radius and angle from the layout attributes. onMeasure records the
 * requested size and enlarges the view to a square that holds the rotated rectangle. onDraw then
 * draws the rectangle at the recorded size in the middle of that square, and the text is drawn
 * after it.
 */
package com.jalnoren.plugin.parentcenter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.parentcenter.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoTextView
import kotlin.math.sqrt

class RotateRoundRectView : AutoTextView {

    /**
     * 背景色
     */
    private var fillPaint: Paint? = null
    /**
     * 圆角半径
     */
    private var cornerRadius: Float = 0.toFloat()
    /**
     * 正常的宽高
     */
    private var contentWidth: Int = 0
    /**
     * Taken from the measure spec sizes, not from the larger square that is finally measured.
     */
    private var contentHeight: Int = 0

    /**
     * 旋转角度
     */
    private var rotateAngle: Int = 0

    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init(context: Context, attrs: AttributeSet?) {
        super.init(context, attrs)

        // When an attribute is absent, the fill is white, the radius is 0 and the angle is 0.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RotateRoundRectView, 0, 0)
        if (array != null) {
            // 背景色
            val sColor = array.getColor(R.styleable.RotateRoundRectView_rrrv_solid, Color.WHITE)
            // 圆角半径
            val radius = array.getFloat(R.styleable.RotateRoundRectView_rrrv_radius, 0f)
            // 旋转角度
            val angle = array.getInt(R.styleable.RotateRoundRectView_rrrv_rotate_angle, 0)
            // The raw attribute value is converted with LayoutUtil.getUnitSize before it is used
            // as the corner radius.
            cornerRadius = LayoutUtil.getUnitSize(radius)

            // 初始化
            rotateAngle = angle
            // The paint is created only here, and onDraw dereferences it with !!.
            fillPaint = Paint().apply {
                style = Paint.Style.FILL
                color = sColor
            }

            array.recycle()
        }

    }

    override fun onDraw(canvas: Canvas?) {
        // The rectangle is drawn first, so the text is painted on top of it.
        canvas?.save()

        // 绕着中心点旋转一定角度
        canvas?.rotate(rotateAngle.toFloat(), width / 2f, height / 2f)

        // The rectangle is centred in the square; for a 50×50 view with 30×40 content, left is 10
        // and top is 5.
        val left = (width - contentWidth) / 2f
        val top = (height - contentHeight) / 2f
        val rectF = RectF(left, top, left + contentWidth, top + contentHeight)
        canvas?.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint!!)

        // Restoring before super.onDraw means the text is drawn without the rotation.
        canvas?.restore()
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures first, and setMeasuredDimension below overrides its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // 存储宽高 用于绘制
        contentWidth = widthSize
        contentHeight = heightSize

        // 处理旋转时的大小变换
        val outSize = sqrt((widthSize.toDouble() * widthSize.toDouble() + heightSize.toDouble() * heightSize.toDouble())).toInt()
        setMeasuredDimension(outSize, outSize)
    }

    /**
     * Same caching as in the sibling view: a missing id stores null and is searched again on the
     * next call.
     */
    public fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!!.get(id)
        if (null == view) {
            view = findViewById(id)
            viewCache!!.put(id, view)
        }
        return view
    }

    /**
     * After this call, the next lookups search the view hierarchy again.
     */
    public fun clearViewCache() {
        viewCache?.clear()
    }
}
