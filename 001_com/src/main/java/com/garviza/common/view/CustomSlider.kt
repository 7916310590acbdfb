/*
 * Draws a horizontal track with evenly spaced, labeled ticks and a circular thumb, and lets the
 * user pick a tick value by tapping or by dragging sideways. XML attributes set the range, step,
 * starting value, thumb radius and enabled state, and the tick count is derived from the range and
 * step. Touch x positions go through updateThumb, which maps them onto the stretch between the
 * first and last tick and snaps the result with snapToTick. A changed value redraws the slider and
 * notifies the listener. onDraw places ticks and thumb with the same value-to-x mapping over
 * getEnableWidth, so the thumb always sits on a tick.
 */
package com.garviza.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.VelravikApplication
import com.garviza.common.R
import com.lanlevio.adapter.lemon.ScreenUtil
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class CustomSlider : View {
    private val TAG = "CustomSlider"
    private var valueFrom = 0
    /**
     * These defaults and the tickCount of 5 below hold only for the one-argument constructor. With
     * attributes, initAttributes recomputes tickCount, and the same 0..5 range with step 1 then
     * gives 6 ticks.
     */
    private var valueTo = 5
    private var valueStep = 1
    private var tickCount = 5

    var thumbValue = 0
        /**
         * The accessors get JVM names that differ from the explicit getThumbValue and
         * setThumbValue below, which would otherwise clash with them on the JVM. Every assignment
         * triggers a redraw.
         */
        @JvmName("thumbValueField") get
        @JvmName("thumbValueField") set(value) { field = value; invalidate() }

    /**
     * This 10dp value is replaced in initAttributes, where the attribute default is 20dp.
     */
    private var thumbRadius: Int = ScreenUtil.dpToPx(context, 10f)
    private var tickLineHeight: Int = ScreenUtil.dpToPx(context, 4f)

    fun interface SliderListener {
        fun onThumbValueChanged()
    }

    private var sliderListener: SliderListener? = null

    private var tickWidth: Int = ScreenUtil.dpToPx(context, 1f)
    /**
     * This is the vertical gap above the thumb, and it is added again below the thumb in
     * onMeasure.
     */
    private val trackOffset: Int = ScreenUtil.dpToPx(context, 8f)
    /**
     * This inset keeps the track ends away from the view edges. The thumb's travel is inset by a
     * further thumbRadius on each side.
     */
    private val sidePadding: Int = ScreenUtil.dpToPx(context, 10f)

    private val linePaint =
        Paint().apply {
            color = Color.BLACK
            strokeWidth = ScreenUtil.dpToPx(context, 1f).toFloat()
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    private val textPaint = Paint().apply {
        color = context.resources.getColor(R.color.hm_main_text_second_color)
        textSize = ScreenUtil.dpToPxContext(VelravikApplication.get(), 10f).toFloat()
        isAntiAlias = true
    }

    private var enabled = true

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchSlop = 0
    private var tapCandidate = false
    private var isDragging = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet) {
        val styledAttributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSlider, 0, 0)
        valueFrom = styledAttributes.getInt(R.styleable.CustomSlider_valueFrom, 0)
        valueTo = styledAttributes.getInt(R.styleable.CustomSlider_valueTo, 5)
        valueStep = styledAttributes.getInt(R.styleable.CustomSlider_valueStep, 1)
        thumbValue = styledAttributes.getInt(R.styleable.CustomSlider_thumbValue, 0)
        // The integer division means a range of 0..5 with step 2 gives 5/2 + 1 = 3 ticks.
        // valueStep must be nonzero, or this throws.
        tickCount = (valueTo - valueFrom) / valueStep + 1
        thumbRadius = styledAttributes.getDimension(R.styleable.CustomSlider_thumbRadius, ScreenUtil.dpToPx(context, 20f).toFloat()).toInt()
        enabled = styledAttributes.getBoolean(R.styleable.CustomSlider_enable, true)
        Log.d(TAG, "constructor tickLineHeight=$tickLineHeight thumbRadius=$thumbRadius")
        Log.d(TAG, "constructor valueFrom=$valueFrom valueTo=$valueTo valueStep=$valueStep")
        Log.d(TAG, "constructor thumbPosition=$thumbValue tickCount=$tickCount thumbRadius=$thumbRadius")
        styledAttributes.recycle()
        // touchSlop is set only here, so a slider built from code alone treats any movement as
        // past the slop.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * x is scaled over the drawn track from the first to the last tick and kept within the range
     * before snapping.
     */
    fun updateThumb(x: Float, force: Boolean = false) {
        // For example, with thumbRadius + sidePadding = 30, a track of 540 and x = 300, the
        // fraction is 0.5. That maps to 2.5 on 0..5, which snapToTick turns into 3.
        val fraction = ((x - thumbRadius - sidePadding) / getEnableWidth()).coerceIn(0f, 1f)
        val thumbX = valueFrom + (valueTo - valueFrom) * fraction
        val rounded = snapToTick(thumbX)
        // force lets a tap notify the listener even when it lands on the current value.
        if (rounded != thumbValue || force) {
            thumbValue = rounded
            Log.i(TAG, "thumbPosition=$thumbValue")
            invalidate()
            sliderListener?.onThumbValueChanged()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val actualTrackWidth = getEnableWidth()
        // Integer spacing: a 504px track with 6 ticks gives 100px.
        val tickSpacing = actualTrackWidth / (tickCount - 1)
        val startX = (thumbRadius + sidePadding).toFloat()
        // The track is centered vertically on the thumb's center, which sits at thumbRadius +
        // trackOffset.
        val top = thumbRadius - tickLineHeight / 2 + trackOffset
        linePaint.color = context.resources.getColor(R.color.slider_line_background)
        // The background bar runs from sidePadding to the right edge minus sidePadding, so it
        // reaches thumbRadius beyond the first and last tick.
        canvas.drawRoundRect(sidePadding.toFloat(), top.toFloat(), (measuredWidth.toFloat() - sidePadding), (top + tickLineHeight).toFloat(), 12f, 12f, linePaint)
        linePaint.color = context.resources.getColor(R.color.slider_tick)
        for (i in 0 until tickCount) {
            // This uses integer math, so a range of 0..5 over 3 ticks gives a middle value of 5/2
            // = 2.
            val tickValue = valueFrom + (valueTo - valueFrom) * i / (tickCount - 1)
            // Each tick sits where the thumb is drawn for its value.
            val x = startX + (tickValue - valueFrom) / (valueTo - valueFrom).toFloat() * actualTrackWidth
            canvas.drawRect(x, top.toFloat(), (x + tickWidth), (top + tickLineHeight).toFloat(), linePaint)
            val valueText = tickValue.toString()
            val valueWidth = textPaint.measureText(valueText)
            // The label baseline sits one text size below the thumb's bottom edge.
            canvas.drawText(valueText, x - valueWidth / 2, (thumbRadius * 2 + trackOffset + textPaint.textSize), textPaint)
        }

        val thumbX = startX + (thumbValue - valueFrom) / (valueTo - valueFrom).toFloat() * actualTrackWidth
        val thumbY = (thumbRadius + trackOffset).toFloat()
        linePaint.color = Color.WHITE
        // The shadow is cleared right after the circle is drawn, so the track and ticks are not
        // shadowed on the next draw.
        linePaint.setShadowLayer(5f, 0f, 0f, Color.GRAY)
        canvas.drawCircle(thumbX, thumbY, thumbRadius.toFloat(), linePaint)
        linePaint.clearShadowLayer()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The height is made of the paddings, the trackOffset above and below, the thumb diameter
        // and one text line. The width is always taken straight from the spec size.
        val measuredHeight = paddingTop + paddingBottom + trackOffset * 2 + thumbRadius * 2 + textPaint.textSize.toInt()
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize)
        } else {
            setMeasuredDimension(widthSize, measuredHeight)
        }
    }

    // A horizontal move past the touch slop starts dragging; a release without vertical movement counts as a tap
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled slider falls back to View's default handling, and the thumb value never
        // changes.
        if (!enabled) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
                tapCandidate = true
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - touchDownX)
                val dy = abs(event.y - touchDownY)
                // The straight-line distance from the down point is compared against the slop.
                // Below it, the gesture is still undecided.
                if (sqrt(dx.pow(2) + dy.pow(2)) >= touchSlop) {
                    if (dx > dy) {
                        // This stops a scrolling parent from taking over the gesture once it is
                        // known to be a horizontal drag.
                        parent.requestDisallowInterceptTouchEvent(true)
                        isDragging = true
                    } else {
                        // A vertical move rules out a tap, but a drag that has already started
                        // keeps going.
                        tapCandidate = false
                    }
                }
                if (isDragging) {
                    // Each move updates the thumb, but the listener fires only when the snapped
                    // value changes.
                    updateThumb(event.x)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (tapCandidate) {
                    // A horizontal drag leaves tapCandidate true, so releasing after a drag also
                    // forces an update and one more listener call.
                    updateThumb(event.x, true)
                }
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning true keeps the rest of the gesture coming to this view, even when it is
        // disabled.
        return true
    }

    fun setSliderListener(listener: SliderListener) {
        sliderListener = listener
    }

    /**
     * The value is neither snapped nor reported to the listener. The field setter already redraws.
     */
    fun setThumbValue(value: Int) {
        thumbValue = value
        invalidate()
    }

    private fun getEnableWidth(): Int {
        // For example, with a width of 600, thumbRadius 20, sidePadding 10 and no padding, the
        // width is 600 - 40 - 20 = 540.
        return (width - thumbRadius * 2 - paddingLeft - paddingRight - sidePadding * 2)
    }

    // Rounds a value to the nearest tick
    fun snapToTick(value: Float): Int {
        // Ticks hold the drawn label values: range 0..5 over 3 ticks gives 0, 2 and 5.
        val tickIndex = ((value - valueFrom) * (tickCount - 1) / (valueTo - valueFrom)).roundToInt().coerceIn(0, tickCount - 1)

        // The index is clamped above, so inputs outside the range return valueFrom or valueTo.
        // This integer form matches the tick labels that onDraw computes.
        return valueFrom + (valueTo - valueFrom) * tickIndex / (tickCount - 1)
    }

    fun getEnable(): Boolean {
        return enabled
    }

    fun getThumbValue(): Int {
        return thumbValue
    }

    /**
     * Only touch handling reads this flag, so nothing needs to be redrawn.
     */
    fun setEnable(enable: Boolean) {
        enabled = enable
    }
}
