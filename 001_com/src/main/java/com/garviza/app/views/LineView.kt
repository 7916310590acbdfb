/*
 * Draws one straight divider, horizontal or vertical, solid, dashed or dotted, with a single
 * shared Paint. Each setter reapplies the paint, then redraws, or requests a layout when thickness
 * or direction changes, since those decide the measured size. The constructor applies
 * density-scaled defaults and lets XML attributes override them. onMeasure fixes the cross axis to
 * the thickness, and onDraw strokes along the other axis between the paddings.
 */
package com.garviza.app.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.garviza.appalcidae.R
import kotlin.math.ceil
import kotlin.math.min

class LineView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // STROKE with BUTT caps means the stroke ends exactly at the line's end points and does not
    // extend past them.
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 分割线颜色
     */
    var lineColor: Int = DEFAULT_COLOR
        set(value) {
            field = value
            applyPaint()
            invalidate()
        }
    /**
     * 分割线粗细
     */
    var lineWidth: Float = DEFAULT_LINE_WIDTH
        set(value) {
            field = value
            applyPaint()
            // Thickness becomes the measured cross-axis size, so a redraw alone would not resize
            // the view.
            requestLayout()
        }
    /**
     * 分割线方向
     */
    var lineOrientation: Int = ORIENTATION_HORIZONTAL
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * 分割线样式
     */
    var lineStyle: Int = STYLE_SOLID
        set(value) {
            field = value
            applyPaint()
            invalidate()
        }
    /**
     * 虚线中间短实线的长度
     */
    var dashWidth: Float = DEFAULT_DASH_WIDTH
        set(value) {
            field = value
            applyPaint()
            invalidate()
        }
    /**
     * 虚线每段距离
     */
    var dashGap: Float = DEFAULT_DASH_GAP
        set(value) {
            field = value
            applyPaint()
            invalidate()
        }

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.BUTT

        // 设置默认值
        lineColor = DEFAULT_COLOR
        // The defaults are in dp; at density 2.0 this gives a 2px line, 12px dashes and 8px gaps.
        lineWidth = DEFAULT_LINE_WIDTH * context.resources.displayMetrics.density
        dashWidth = DEFAULT_DASH_WIDTH * context.resources.displayMetrics.density
        dashGap = DEFAULT_DASH_GAP  * context.resources.displayMetrics.density

        // 获取xml中的属性
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LineView, defStyleAttr, 0)
            lineColor = array.getColor(R.styleable.LineView_lineColor, DEFAULT_COLOR)
            // Falls back to the density-scaled value set above, whereas lineColor falls back to
            // DEFAULT_COLOR directly.
            lineWidth = array.getDimension(R.styleable.LineView_lineWidth, lineWidth)
            lineOrientation = array.getInt(R.styleable.LineView_lineOrientation, ORIENTATION_HORIZONTAL)
            lineStyle = array.getInt(R.styleable.LineView_lineStyle, STYLE_SOLID)
            dashWidth = array.getDimension(R.styleable.LineView_dashWidth, dashWidth)
            dashGap = array.getDimension(R.styleable.LineView_dashGap, dashGap)
            array.recycle()
        }
        applyPaint()
    }

    private fun applyPaint() {
        paint.color = lineColor
        paint.strokeWidth = lineWidth
        when(lineStyle) {
            // dashWidth is drawn and dashGap is skipped, repeating from the line start; with the
            // defaults that is 6dp on and 4dp off.
            STYLE_DASHED -> paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashGap), 0f)
            // Dotted uses the thickness as the on length, so each dot is as long as the line is
            // thick.
            STYLE_DOTTED -> paint.pathEffect = DashPathEffect(floatArrayOf(lineWidth, dashGap), 0f)
            else -> paint.pathEffect = null
        }
    }

    // Gives the cross-axis pixel size for one spec mode, rounding desiredSize up so a fractional
    // thickness is not cut off.
    fun measureDimension(desiredSize: Float, measureSpec: Int, mSize: Int):Int {
        // EXACTLY and any other mode keep the parent's size.
        var result = mSize
        val size = ceil(desiredSize).toInt()
        when (measureSpec) {
            MeasureSpec.UNSPECIFIED ->
                // 不限制大小
                result = size
            // Example: a thickness of 2.75px rounds to 3, and with an AT_MOST limit of 100 the
            // result is 3; a limit of 2 gives 2.
            MeasureSpec.AT_MOST ->
                // wrap_content
                result = min(size, mSize)
        }
        return result
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on this coordinate, so a line of thickness lineWidth spans 0 to
        // lineWidth across the line.
        val x = lineWidth / 2
        if (lineOrientation == ORIENTATION_HORIZONTAL) {
            canvas.drawLine(paddingLeft.toFloat(), x, (width - paddingRight).toFloat(), x, paint)
        } else {
            canvas.drawLine(x, paddingTop.toFloat(), x, (height - paddingBottom).toFloat(), paint)
        }

    }

    /**
     * 测量
     * 支持指定大小、wrap_content、match_parent
     * 指定大小时，直接用指定大小即可
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the cross-axis spec is replaced, always with EXACTLY; the main-axis spec passes
        // through, so match_parent or a fixed length sets the line's length.
        if (lineOrientation == ORIENTATION_HORIZONTAL) {
            super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    measureDimension(
                        lineWidth,
                        MeasureSpec.getMode(heightMeasureSpec),
                        MeasureSpec.getSize(heightMeasureSpec)
                    ), MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    measureDimension(
                        lineWidth,
                        MeasureSpec.getMode(widthMeasureSpec),
                        MeasureSpec.getSize(widthMeasureSpec)
                    ), MeasureSpec.EXACTLY
                ), heightMeasureSpec
            )
        }
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = 0 // 水平分割线
        const val ORIENTATION_VERTICAL = 1 //垂直分割线
        const val STYLE_SOLID = 0 // 实线
        const val STYLE_DASHED = 1 // 中间有短实竖线
        const val STYLE_DOTTED = 2 // 虚线
        const val DEFAULT_COLOR = 0xFFDDDDDD.toInt()
        const val DEFAULT_LINE_WIDTH = 1f
        const val DEFAULT_DASH_WIDTH = 6f
        const val DEFAULT_DASH_GAP = 4f
    }

}
