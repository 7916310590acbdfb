/*
 * Draws a grouped bar chart: for each day, three adjacent gradient-filled bars, under dashed grid
 * lines labelled with counts on the left and a date under each group. setData stores the days,
 * rounds the Y axis maximum up and resets the gradient cache. Every onDraw first runs drawYAxis,
 * which draws the labels and grid lines and records the chart bounds. It then runs drawBars, which
 * spaces the day groups across those bounds and scales bar heights to maxValue.
 */
package com.garviza.doorbell.view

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
import androidx.core.graphics.toColorInt
import com.lanlevio.adapter.lemon.ScreenUtil
import kotlin.math.abs
import kotlin.math.max

class StatisticalChartView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Shared by all bars; its shader is swapped before each rectangle is drawn.
     */
    private var barPaint: Paint = Paint()
    private var gridPaint: Paint = Paint()
    private var axisTextPaint: Paint = Paint()
    private var labelPaint: Paint = Paint()

    /**
     * The chart bounds are rewritten by drawYAxis on each draw and read by drawBars, so drawYAxis
     * must run first.
     */
    private var chartLeft = 0f
    private var chartRight = 0f
    private var chartTop = 0f
    private var chartBottom = 0f
    private val strokeWidth: Float = 1f
    /**
     * Width of one bar; each day's group is three bars wide with no space between them.
     */
    private var centerWidth: Float = ScreenUtil.dpToPxContext(context, 8f).toFloat()
    /**
     * Room kept below the grid for the date labels.
     */
    private var bottomPadding: Int = ScreenUtil.dpToPxContext(context, 32f)
    private val gridCount: Int = 4
    /**
     * Top value of the Y axis; stays 200 until setData replaces it with computeYAxisMax.
     */
    private var maxValue: Int = 200
    private var dayData: Array<OneDayData>? = null
    private var textBounds: Rect = Rect()
    private var labelPadding: Int = ScreenUtil.dpToPxContext(context, 4f)

    /**
     * Indexed [dayIndex][barIndex] with three slots per day; null until setData allocates it.
     */
    private var gradientCache: Array<Array<LinearGradient?>?>? = null

    init {
        initPaints()
    }

    fun initPaints() {
        axisTextPaint.apply {
            color = "#33000000".toColorInt()
            textSize = ScreenUtil.spToPx(context, 9f).toFloat()
            isAntiAlias = true
        }
        labelPaint.apply {
            color = "#66000000".toColorInt()
            textSize = ScreenUtil.spToPx(context, 9f).toFloat()
            isAntiAlias = true
        }
        gridPaint.apply {
            // Alternating 5 px dashes and 5 px gaps.
            pathEffect = DashPathEffect(floatArrayOf(5f, 5f), 10f)
            strokeWidth = this@StatisticalChartView.strokeWidth
            color = "#7EE3E6EE".toColorInt()
            isAntiAlias = true
        }

        barPaint.apply {
            isAntiAlias = true
            color = Color.RED
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Rounds the largest count up to a multiple of gridCount * 10
    fun computeYAxisMax(): Int {
        var max = 0
        dayData?.forEach {
            max = max.coerceAtLeast(it.firstCount)
            max = max.coerceAtLeast(it.secondCount)
            max = max.coerceAtLeast(it.thirdCount)
        }
        val stride = gridCount * 10
        var gMax = stride
        // Example: a largest count of 95 steps through 40, 80 and 120 and returns 120, while a
        // largest count of 120 stays 120; no data or all zeros gives 40.
        while (gMax < max) {
            gMax += stride
        }
        return gMax
    }

    fun drawYAxis(canvas: Canvas) {
        // Integer row height, e.g. a height of 332 with bottomPadding 32 gives rows of 75.
        val gridHeight = (height - bottomPadding) / gridCount
        // With maxValue 120 the labels read 120, 90, 60, 30, 0 from top to bottom; computeYAxisMax
        // keeps maxValue a multiple of gridCount, so the steps are whole.
        val yStrideValueCount = (maxValue / gridCount)

        // The first pass finds the widest label so the second pass can right-align every label to
        // it.
        var maxYAxisLabelWidth = 0
        for (i in 0..gridCount) {
            val text = (maxValue - yStrideValueCount * i).toString()
            axisTextPaint.getTextBounds(text, 0, text.length, textBounds)
            maxYAxisLabelWidth = max(maxYAxisLabelWidth, textBounds.width())
        }

        for (i in 0..gridCount) {
            val text = (maxValue - yStrideValueCount * i).toString()
            axisTextPaint.getTextBounds(text, 0, text.length, textBounds)
            val startX = (maxYAxisLabelWidth - textBounds.width()).toFloat()
            // Places the baseline so the top of the text lines up with the top of row i.
            val startY = abs(axisTextPaint.fontMetrics.top) + gridHeight * i
            canvas.drawText(text, startX, startY, axisTextPaint)
            val lineStartX = maxYAxisLabelWidth.toFloat() + labelPadding
            chartLeft = lineStartX
            chartRight = width.toFloat()
            // Each grid line runs through the vertical middle of its label's text height.
            val lineStartY =
                (axisTextPaint.fontMetrics.bottom - axisTextPaint.fontMetrics.top) / 2 + gridHeight * i
            // Overwritten on every pass, so after the loop it holds the lowest line, the zero
            // line.
            chartBottom = lineStartY

            canvas.drawLine(lineStartX, lineStartY, chartRight, lineStartY + strokeWidth, gridPaint)

            if (i == 0) chartTop = chartBottom
        }
    }

    fun formatDate(month: Int, day: Int): String {
        // Single digits get a leading zero, so (3, 7) gives "03/07".
        val mon = if (month.toString().length == 1) "0$month" else month.toString()
        val dayOfMen = if (day.toString().length == 1) "0$day" else day.toString()
        return "$mon/$dayOfMen"
    }

    fun drawBars(canvas: Canvas) {
        dayData?.let { arr ->
            val yStrokeWidth = strokeWidth
            var startX = chartLeft
            val endX = chartRight

            // Space left per day after the bars. Example: 300 px of chart, 8 px bars and 5 days
            // give (300 - 120) / 5 = 36.
            val blank = (endX - startX - centerWidth * arr.size * 3) / arr.size
            val blankHalf = blank / 2

            // Pixels per count, so a bar equal to maxValue reaches the top grid line.
            val strideY = (chartBottom - chartTop - yStrokeWidth) / maxValue

            for (i in arr.indices) {
                val inset = if (i == 0) 0 else 1
                // The first group starts half a gap in and each later one a full gap after the
                // previous group. In the example, groups start at 18, 78 and so on, and the last
                // ends at 282, leaving 18 px on each side.
                val barLeftX = startX + blankHalf + inset * blankHalf
                val barRightX = barLeftX + centerWidth * 3
                // The next day's group of bars starts where this one ends
                startX = barRightX

                val secondBarLeftX = barLeftX + centerWidth

                val thirdBarLeftX = secondBarLeftX + centerWidth

                barPaint.shader =
                    getBarGradient(i, 0, barLeftX, chartBottom - arr[i].firstCount * strideY, barLeftX + centerWidth, chartBottom)
                canvas.drawRect(
                    barLeftX, chartBottom - arr[i].firstCount * strideY, barLeftX + centerWidth, chartBottom, barPaint
                )

                barPaint.shader = getBarGradient(
                    i, 1, secondBarLeftX, chartBottom - arr[i].secondCount * strideY, secondBarLeftX + centerWidth, chartBottom
                )
                canvas.drawRect(secondBarLeftX, chartBottom - arr[i].secondCount * strideY, secondBarLeftX + centerWidth, chartBottom, barPaint)

                barPaint.shader = getBarGradient(
                    i, 2, thirdBarLeftX, chartBottom - arr[i].thirdCount * strideY, thirdBarLeftX + centerWidth, chartBottom
                )


                canvas.drawRect(thirdBarLeftX, chartBottom - arr[i].thirdCount * strideY, thirdBarLeftX + centerWidth, chartBottom, barPaint)

                val xLabel = formatDate(arr[i].mon, arr[i].dayOfMen)
                labelPaint.getTextBounds(xLabel, 0, xLabel.length, textBounds)
                val textCenterX = ((barLeftX + barRightX) / 2 - textBounds.width() / 2)
                // The date is centered under its group, with its baseline half the bottom padding
                // below the zero line.
                val textTopY = chartBottom + yStrokeWidth + bottomPadding / 2

                canvas.drawText(xLabel, textCenterX, textTopY, labelPaint)
            }
        }
    }

    fun getBarGradient(dayIndex: Int, barIndex: Int, x0: Float, y0: Float, x1: Float, y1: Float): LinearGradient {
        // A cached gradient is returned whatever coordinates are passed; the cache is only reset
        // by setData.
        val g = gradientCache?.get(dayIndex)?.get(barIndex)
        if (g != null) return g
        // Each bar position has its own hue, fading from a strong to a faint alpha of that hue.
        val colors = when (barIndex) {
            0 -> "#D042DDB5".toColorInt() to "#1942DDB5".toColorInt()
            1 -> "#D0FF875C".toColorInt() to "#19FF875C".toColorInt()
            else -> "#D04B81FB".toColorInt() to "#194B81FB".toColorInt()
        }
        // The gradient runs from the bar's top-left corner to its bottom-right corner.
        val gradient = LinearGradient(
            x0, y0, x1, y1, colors.first, colors.second, Shader.TileMode.CLAMP
        )
        gradientCache?.get(dayIndex)?.set(barIndex, gradient)
        return gradient
    }

    /**
     * Only mon and dayOfMen are constructor properties, so the counts set in the body are left out
     * of equals, hashCode and copy.
     */
    data class OneDayData(
        val mon: Int,
        val dayOfMen: Int
    ) {
        var firstCount: Int = 0
        var secondCount: Int = 0
        var thirdCount: Int = 0
    }

    fun setData(data: Array<OneDayData>?) {
        this.dayData = data
        // Computed here, before any draw, since both drawYAxis and drawBars divide by it.
        maxValue = computeYAxisMax()

        // A new cache of three empty slots per day drops the gradients built for earlier data.
        gradientCache = Array<Array<LinearGradient?>?>(dayData?.size ?: 0) { Array<LinearGradient?>(3) { null } }
        requestLayout()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            drawYAxis(this)
            drawBars(this)
        }
    }
}
