/*
 * Draws a grouped bar chart with three bars per day, a dashed horizontal grid with numeric labels
 * on the left, and a date label under each group. updateData stores the days, derives the axis top
 * _maxCount and resets the gradient cache. onDraw then calls drawBG, which lays out the labels and
 * gridlines and records the plot bounds in the position fields. It calls drawData next, which
 * reads those bounds to place and scale the bars. Gradients are built lazily for each day and bar
 * and are reused on later draws.
 */
package com.belvilix.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.max

/**
 * 展示3类消息时间统计 包括左侧Y轴和下方X轴
 */
class StatisticalChartView : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr, 0
    )

    /**
     * Every other constructor delegates here. initPaint runs in this body after Kotlin has run the
     * property initializers, so the Paint fields and the dp sizes already exist.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initPaint()
    }

    /**
     * Holds 200 only until updateData runs, and after that it is always a multiple of 40. In both
     * cases dividing it by spa_count in drawBG leaves no remainder.
     */
    private var _maxCount = 200 // 数据集的最大值 用于计算纵轴顶点位置以及实际柱子高度

    private val spa_count = 4 // 纵轴的等差数量 != 纵轴数据量，而是占位条纹的数量

    private var _leftLinePositionX: Float = 0f//左边文字距离与右边条纹的位置
    private var _rightLinePositionX: Float = 0f//纵轴条纹最右边绘制位置
    private var _bottomLinePositionY: Float = 0f//最底部条纹绘制位置
    private var _topLinePositionY: Float = 0f//最顶部条纹绘制位置

    private val columnWidth = dp2px(8f).toFloat()//柱形宽度

    private val kd_line_padding = dp2px(4f)//纵轴数字和条纹之间的padding

    private val line_height = 1f

    private var _tempRect = Rect()

    private val _mPaintKD = Paint()//纵轴数字画笔

    private val _mPaintLine = Paint()//横向条纹画笔

    private val _mPaintColumn = Paint()//柱形画笔

    private val _mPaintDate = Paint()//底部日期画笔

    private val dateAreaHeight = dp2px(32f)//底部日期绘制区域高度

    /**
     * Gradient cache indexed by day and by bar 0 to 2, sized to the data array. It stays null
     * until the first updateData.
     */
    private var _shadersPool: Array<Array<LinearGradient?>?>? = null

    /**
     * The counts in each OneDayData must be set before this call, because _maxCount is derived
     * only here. Passing null empties the chart and the cache.
     */
    public fun updateData(data: Array<OneDayData>?) {
        _mData = data
        _maxCount = calculateMaxCountInChart()
        _shadersPool = Array(data?.size ?: 0, { Array<LinearGradient?>(3, { null }) })
        requestLayout()
    }

    private var _mData: Array<OneDayData>? = null


    private fun initPaint() {
        _mPaintKD.apply {
            this.color = Color.parseColor("#33000000")
            this.textSize = sp2px(9f).toFloat()
            isAntiAlias = true
        }
        _mPaintDate.apply {
            this.color = Color.parseColor("#66000000")
            this.textSize = sp2px(9f).toFloat()
            isAntiAlias = true
        }

        _mPaintLine.apply {
            this.pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 10f)
            strokeWidth = line_height
            this.color = Color.parseColor("#7EE3E6EE")
            isAntiAlias = true
        }

        _mPaintColumn.apply {
            isAntiAlias = true
            color = Color.RED
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * drawBG must run first, because it sets the gridline positions that drawData uses to place
     * and scale the bars.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            drawBG(it)
            drawData(it)
        }
    }

    private fun drawBG(canvas: Canvas) {
        // Integer division on whole pixels: a height of 232 with a 32-pixel date area gives 200 /
        // 4 = 50 pixels between gridlines.
        val lineHeight = (height - dateAreaHeight) / spa_count

        // Label step: for _maxCount 120 the labels read 120, 90, 60, 30, 0 from top to bottom.
        val spa_count_height = _maxCount / spa_count

        var max_kd_text_width = 0
        (0..spa_count).forEach {

            val text = (_maxCount - spa_count_height * it).toString()//数字

            _mPaintKD.getTextBounds(text, 0, text.length, _tempRect)

            max_kd_text_width = max(max_kd_text_width, _tempRect.width())
        }

        (0..spa_count).forEach {

            val text = (_maxCount - spa_count_height * it).toString()//数字

            _mPaintKD.getTextBounds(text, 0, text.length, _tempRect)

            //选定纵轴x的绘制位置
            val draw_pos_x = max_kd_text_width - _tempRect.width().toFloat()
            //选定纵轴y的绘制位置
            val draw_pos_y = lineHeight * it + abs(_mPaintKD.fontMetrics.top)

            // Each label ends at max_kd_text_width. Adding the absolute value of fontMetrics.top
            // to y puts the top label's ascent at the view's top edge.
            canvas.drawText(text, draw_pos_x, draw_pos_y, _mPaintKD)

            _leftLinePositionX = max_kd_text_width + kd_line_padding.toFloat()
            _rightLinePositionX = width.toFloat()
            // The gridline sits half a text height below its step's top, near its label's middle.
            // After the loop this field holds the lowest line, which drawData uses as the bar
            // baseline.
            _bottomLinePositionY =
                _mPaintKD.fontMetrics.run { bottom - top } / 2 + lineHeight * it.toFloat()

            canvas.drawLine(
                _leftLinePositionX,
                _bottomLinePositionY,
                _rightLinePositionX,
                _bottomLinePositionY + line_height,
                _mPaintLine
            )

            if (it == 0) {//第一条是最顶部
                _topLinePositionY = _bottomLinePositionY
            }
        }

    }


    /**
     * Splits the space between the gridline ends into one slot per day, each with three
     * columnWidth bars plus equal gaps. For example, a width of 300 with 5 days and columnWidth 8
     * has 120 of bars and 180 left over. That gives 36 per day, or 18 on each side of a group, so
     * day 0 spans left+18 to left+42 and day 1 starts at left+78.
     */
    private fun drawData(canvas: Canvas) {
        _mData?.let {
            val allColumnAreaWidth = _rightLinePositionX - _leftLinePositionX

            val pureColumnWidth = 3 * it.size * columnWidth

            val diff = allColumnAreaWidth - pureColumnWidth

            val emptyWidth = diff / it.size

            val emptyHalf = emptyWidth / 2

            // Pixels per count. A bar equal to _maxCount stops line_height below the top gridline,
            // and a count of zero gives a zero-height rect on the baseline.
            val heightPerColumn = (_bottomLinePositionY - _topLinePositionY - line_height) / _maxCount

            var currentDrawPointX = _leftLinePositionX

            it.forEachIndexed { index, oneDayData ->

                //计算起点位置 起点位置X由前边列宽度的总和决定，Y则是最深处
                currentDrawPointX += emptyHalf + if (index == 0) 0f else emptyHalf

                // Every group after the first advances by a full gap: the previous group's right
                // half plus this group's left half.
                val start = currentDrawPointX + 0 * columnWidth

                // 当日3根柱子的右边界
                currentDrawPointX = start + 3 * columnWidth

                // Each bar's top is the baseline minus count times heightPerColumn. Bars 0, 1 and
                // 2 take event1Count, event2Count and event3Count in adjacent columnWidth slots.
                _mPaintColumn.shader = obtainShader(
                    index,
                    0,
                    start,
                    _bottomLinePositionY - oneDayData.event1Count * heightPerColumn,
                    start + columnWidth,
                    _bottomLinePositionY
                )

                canvas.drawRect(
                    start,
                    _bottomLinePositionY - oneDayData.event1Count * heightPerColumn,
                    start + columnWidth,
                    _bottomLinePositionY,
                    _mPaintColumn
                )

                _mPaintColumn.shader = obtainShader(
                    index,
                    1,
                    start + columnWidth,
                    _bottomLinePositionY - oneDayData.event2Count * heightPerColumn,
                    start + 2 * columnWidth,
                    _bottomLinePositionY
                )

                canvas.drawRect(
                    start + columnWidth,
                    _bottomLinePositionY - oneDayData.event2Count * heightPerColumn,
                    start + 2 * columnWidth,
                    _bottomLinePositionY,
                    _mPaintColumn
                )

                _mPaintColumn.shader = obtainShader(
                    index,
                    2,
                    start + 2 * columnWidth,
                    _bottomLinePositionY - oneDayData.event3Count * heightPerColumn,
                    start + 3 * columnWidth,
                    _bottomLinePositionY
                )

                canvas.drawRect(
                    start + 2 * columnWidth,
                    _bottomLinePositionY - oneDayData.event3Count * heightPerColumn,
                    start + 3 * columnWidth,
                    _bottomLinePositionY,
                    _mPaintColumn
                )


                val dateStr = formatDate(oneDayData.mon, oneDayData.dayOfMen)

                //字体宽度
                _mPaintDate.getTextBounds(dateStr, 0, dateStr.length, _tempRect)

                // The label is centered between the group's left edge and its right edge, with its
                // baseline half the date area below the bottom gridline.
                canvas.drawText(
                    dateStr,
                    (start + currentDrawPointX) / 2 - _tempRect.width() / 2,
                    _bottomLinePositionY + line_height + dateAreaHeight / 2,
                    _mPaintDate
                )
            }

        }
    }

    /**
     * Zero-pads single-digit values: month 3 and day 7 give "03/07", and 12 and 25 give "12/25".
     */
    private fun formatDate(mon: Int, day: Int): String {
        val month = mon.toString().let { if (it.length == 1) "0$mon" else it }
        val days = day.toString().let { if (it.length == 1) "0$day" else it }
        return "$month/$days"
    }

    /**
     * Returns the cached gradient for this day and bar when one exists. The coordinates passed in
     * therefore matter only on the first call after updateData, and later draws reuse that
     * gradient unchanged.
     */
    private fun obtainShader(
        dayIndex: Int,
        eventIndex: Int,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): LinearGradient {

        _shadersPool?.get(dayIndex)?.get(eventIndex)?.let {
            return it
        }

        val (colorTop, colorBottom) = when (eventIndex) {
            0 -> Color.parseColor("#D042DDB5") to Color.parseColor("#1942DDB5")
            1 -> Color.parseColor("#D0FF875C") to Color.parseColor("#19FF875C")
            else -> Color.parseColor("#D04B81FB") to Color.parseColor("#194B81FB")
        }

        // The gradient runs from the bar's top-left corner to its bottom-right corner, with
        // colorTop at the top. CLAMP holds the end colors beyond those points.
        val shader = LinearGradient(
            left,
            top,
            right,
            bottom,
            colorTop,
            colorBottom,
            Shader.TileMode.CLAMP
        )

        _shadersPool?.get(dayIndex)?.set(eventIndex, shader)

        return shader
    }


    /**
     * Scans all three counts of every day, then rounds up to a multiple of 40. A largest count of
     * 95 steps through 40, 80 and 120 and returns 120. Null data, empty data or all zeros give 40,
     * so heightPerColumn never divides by zero.
     */
    private fun calculateMaxCountInChart(): Int {
        var max = 0
        _mData?.forEach {
            max = max(max, it.event1Count)
            max = max(max, it.event2Count)
            max = max(max, it.event3Count)
        }
        //纵坐标的最大值: 以 spa_count * 10 为步长，取不小于数据最大值的最小倍数
        var i = spa_count * 10
        val d = i
        while (i < max) {
            i += d
        }
        return i
    }

    /**
     * Equality and hashing use only mon and dayOfMen, because the three counts are declared in the
     * body rather than in the constructor.
     */
    data class OneDayData(val mon: Int, val dayOfMen: Int) {

        var event1Count = 0
        var event2Count = 0
        var event3Count = 0

    }

    /**
     * Adding 0.5 before toInt rounds positive values to the nearest pixel, so 4 dp at density
     * 2.625 gives 11.
     */
    private fun dp2px(dipValue: Float): Int =
        (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()

    private fun sp2px(spValue: Float): Int =
        (spValue * context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

}
