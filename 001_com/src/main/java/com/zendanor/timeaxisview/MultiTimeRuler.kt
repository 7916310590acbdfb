/*
 * Drives and draws a vertical 24-hour video timeline for MultiAxisTimelineView, which passes in
 * its size, origin, touches and canvas. Later times sit higher up: scrollOffset is the pixel
 * distance from second 86399 down to currentTime, and currentTime is drawn at originY. Dragging or
 * flinging the ruler changes scrollOffset, and dragging the selector thumb changes selectorTop.
 * updateTime then turns either one back into currentTime, the label text and the listener call.
 * Each onDraw rebuilds allBlocks from both channel maps and paints the blocks as bars, then the
 * tick marks and labels, then the visible selector. setViewSize and setScrollOriginY must run
 * before the selector math or drawing can give usable positions.
 */
package com.zendanor.timeaxisview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.Scroller

import androidx.annotation.IntRange
import androidx.core.content.ContextCompat

import com.garviza.foundation.logger.Log
import com.garviza.veiws.R
import com.lanlevio.adapter.lemon.BlockMerger
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.MapCapacity
import com.lanlevio.adapter.lemon.ModeSettings
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.platform.constant.cloud.RecordType

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

import kotlin.jvm.JvmStatic
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Not a View itself: it holds the timeline state and calls back into axisView for invalidate,
 * requestLayout, postFinish, tsLabel and its parent.
 */
class MultiTimeRuler(private val axisView: MultiAxisTimelineView, val context: Context, attrs: TypedArray, defStyleAtt: Int) {
    /**
     * Seconds covered by one tick step at each zoom level. Pixels per second work out to zoomStep
     * times pixelsPerMinute, so this factor cancels out of block positions.
     */
    val scaleFactors = intArrayOf(60, 60, 60, 180, 360)
    /**
     * Seconds between long, labelled ticks for each zoom level. Each value here is a multiple of
     * its scaleFactors entry, so level 3 gives a long tick every 1800 / 180 = 10 steps.
     */
    var majorTickIntervals = intArrayOf(120, 300, 600, 1800, 3600)
    /**
     * With pixelsPerMinute at 1.2, level 0 draws 1.8 px per second and the whole day spans about
     * 155518 px. Level 4 draws 0.06 px per second, about 5184 px for the day.
     */
    val zoomSteps = floatArrayOf(1.5f, 0.6f, 0.3f, 0.1f, 0.05f)
    private val logTag = TAG

    var backgroundColor = 0

    var gradationColor = 0
    var gradationTextSize = 0f
    var gradationTextGap = 0f

    var highlightPlanBlocks = false
    /**
     * 0 puts the end of the day at originY and totalLength puts second 0 there, which is the range
     * fling and updateTime keep it in.
     */
    var scrollOffset = 0F

    /**
     * Second of day drawn at originY; updateTime rewrites it from scrollOffset on every scroll,
     * and setTime sets it from outside.
     */
    @IntRange(from = 0, to = 86399)
    var currentTime = 0
    var onTimeChangedListener: VideoTimeAxisViewV2.OnTimeChangedListener? = null

    private var ruleLineVerticalLeftMargin = 0F
    private var timeTextLeftMargin = 0F

    var indicatorLineWidth = 0F

    private var blockCenterX = 0f
    private var hourCenterX = 0f

    var tickAreaWidth = 0
    var tickAreaHeight = 0

    private var normalScrollbarBitmap: Bitmap? = null
    private var bigScrollbarBitmap: Bitmap? = null

    /**
     * Set by the host; drawSelector draws the normal thumb at this x and the big one 4 dp further
     * left.
     */
    var selectorLeft = 0

    private var selectorTop = 0

    var downX = 0
    var downY = 0
    var lastX = 0
    var lastY = 0
    var isMoving = false

    lateinit var paint: Paint

    var mOfflinePaint: Paint? = null

    var mLinePaint: Paint? = null

    var mIndicatorPaint: Paint? = null


    var planMode = false

    var textPaint: TextPaint? = null

    var clipPath: Path? = null

    var alterMode = false

    //惯性滚动
    var flinging = false
    /**
     * Created in initPaints; started by a fast ACTION_UP and stopped by the next ACTION_DOWN.
     */
    lateinit var scroller: Scroller
    var velocityTracker: VelocityTracker? = null

    var enabled = false
    var viewWidth = 0
    var viewHeight = 0
    private var selectorHeight = 0

    var totalLength = 0f
    var handler: Handler
    /**
     * Ticks and blocks are both placed at originY - scrollOffset plus (86399 - t) times the pixels
     * per second.
     */
    var originY = 0

    //选择条是否可见
    private var selectorVisible = false

    /**
     * Posted 3000 ms after a gesture ends and removed whenever a touch starts or moves, so the
     * thumb hides only after 3 s without touches.
     */
    private val hideSelectorRunnable: Runnable

    // 多指抬起后为true，此时不处理滑动和惯性滚动
    private var isDragging = false

    /**
     * Set on ACTION_DOWN only while it is -1; every other handled action resets it to -1.
     */
    var lastTouchTime: Long = -1

    //上次的滚动位置
    var scrollPosition = 0F

    //刻度线宽度
    var gradationWidth = 0f

    //录像块宽度
    var blockSize = 0f

    //刻度线长度
    var secondLen = 0f
    var minuteLen = 0f
    var hourLen = 0f

    //刻度文字颜色
    var gradationTextColor = 0

    private var lastSelectorY = 0
    var timeLabelWidth = 0F

    var textBaselineOffset = 0F

    var minFlingVelocity = 0
    var maxFlingVelocity = 0
    var touchSlop = 0

    //刻度
    var pixelsPerMinute = 0f


    //当前模式下一个步进 画多少个像素
    var pixelsPerStep = 0f

    //缩放级别 2min 5min 10min， 30min， 60minu
    var zoomLevel = 0
        private set
    var zoomScale = 0f
    var zoomStep = 0f
    private var selectorDragging = false


    /**
     * resetBlockList swaps in a fresh list, and drawBlocks does not read this one.
     */
    var blockList: LinkedList<VideoBlock>
    /**
     * Scratch list refilled from both maps on every drawBlocks call.
     */
    var allBlocks: LinkedList<VideoBlock>
    /**
     * Both maps are drawn. A size of 2 in either one switches drawBlocks to one column per
     * channel, and mergeChannelBlocks only touches this map.
     */
    var channelMap: HashMap<Int, LinkedList<VideoBlock>>
    var secondaryChannelMap: HashMap<Int, LinkedList<VideoBlock>>
    private var selectedBlocks: ArrayList<VideoBlock>

    private val showTimeText: Boolean

    var blockGap = 0

    private var blockColor = 0
    private var alarmColor = 0
    private var offlineColor = 0
    var indicatorColor = 0

    var scrollRatio = 0F

    /**
     * loadAttributes must run before initPaints, which reads the text size and color. resetScroll
     * needs currentTime from the attributes and the zoom values set above.
     */
    init {
        this.alterMode = true
        this.enabled = true
        this.zoomLevel = ModeSettings.defaultMode
        this.zoomScale = this.scaleFactors[this.zoomLevel].toFloat()
        this.zoomStep = this.zoomSteps[this.zoomLevel]
        this.viewWidth = -1
        this.viewHeight = -1
        this.lastTouchTime = -1
        // 24 dp per minute; if dpToPxContext gives 72 px, this is 1.2 px.
        this.pixelsPerMinute = ScreenUtil.dpToPxContext(context, 24.0f) / 60.0f
        // At level 0 with 1.2 px per minute this is 1.5 * 1.2 * 60 = 108 px per 60-second step.
        this.pixelsPerStep = this.zoomStep * this.pixelsPerMinute * this.zoomScale
        loadAttributes(context, attrs)
        initPaints()
        handler = Handler(Looper.getMainLooper())



        this.hideSelectorRunnable = Runnable {
            this.selectorVisible = false
            this.axisView.postInvalidate()
        }

        // Half the width of "00:00" plus 0.5 px.
        timeLabelWidth = 0.5f + (textPaint!!.measureText("00:00") * 0.5f)
        val textBounds = Rect()
        textPaint!!.getTextBounds("0", 0, 1, textBounds)
        // Half the height of a digit, halved as an integer (21 becomes 10). drawGradations adds it
        // to the tick y so the label sits centered on its tick.
        textBaselineOffset = (textBounds.height() shr 1).toFloat()


        // Pixel height of the whole day, used as the fling bound and the clamp limit.
        totalLength = LAST_SECOND_OF_DAY / this.zoomScale * this.pixelsPerStep

        val viewConfiguration = ViewConfiguration.get(context)
        touchSlop = viewConfiguration.scaledTouchSlop
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity
        maxFlingVelocity = viewConfiguration.scaledMaximumFlingVelocity
        // Places currentTime at originY for the chosen zoom.
        resetScroll()

        allBlocks = LinkedList<VideoBlock>()
        blockList = LinkedList<VideoBlock>()
        channelMap = HashMap<Int, LinkedList<VideoBlock>>()
        secondaryChannelMap = HashMap<Int, LinkedList<VideoBlock>>()
        selectedBlocks = ArrayList<VideoBlock>()

        this.showTimeText = true
    }

    /**
     * Equals 4 for the five-level arrays; changeZoomLevel throws ArrayIndexOutOfBoundsException
     * for any index outside 0 to this value.
     */
    val maxZoomIndex: Int
        get() = this.zoomSteps.size - 1

    /**
     * Consumes every event. A one-finger drag scrolls, and once any extra finger lifts, scrolling
     * and fling stay off until the next ACTION_DOWN.
     */
    fun onTimelineTouch(event: MotionEvent): Boolean {
        val action = event.actionMasked
        val x = event.x.toInt()
        val y = event.y.toInt()
        // Created lazily and fed every event, including the down, so the velocity read at
        // ACTION_UP covers the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                if (lastTouchTime == -1L)
                    lastTouchTime = System.currentTimeMillis()
                flinging = false
                isMoving = false
                downY = y
                downX = x
                // Stops a running fling so the new touch takes over.
                if (!scroller.isFinished) {
                    scroller.forceFinished(true)
                }
                isDragging = false
                selectorVisible = true
                // 点击后取消隐藏
                cancelHideSelector()
                axisView.invalidate()


            }
            MotionEvent.ACTION_MOVE -> {
                // isDragging is set by ACTION_POINTER_UP, which makes the remaining moves of that
                // gesture do nothing.
                if (!isDragging) {
                    cancelHideSelector()
                    if (event.pointerCount <= 1) {
                        // Measured from the previous event, because lastY is updated at the end of
                        // every call, including ACTION_DOWN.
                        val dy = y - lastY
                        //滑动距离超过touchSlop且以竖向为主时，禁止父视图拦截
                        if (sqrt(
                                (x - downX.toDouble()).pow(2.0) + (y - downY.toDouble()).pow(2.0)
                            ).toInt() >= touchSlop
                        ) {
                            // The parent is blocked only after the finger has moved touchSlop from
                            // the down point, mostly vertically. A move of (3, 20) with a slop of
                            // 16 gives a distance of 20, which is at least 16, and 20 > 3, so the
                            // parent is blocked.
                            if (abs(y - downY) > abs(x - downX)) {
                                axisView.parent.requestDisallowInterceptTouchEvent(true)
                            }
                        }

                        if (!isMoving) {
                            lastTouchTime = -1
                            isMoving = true
                        }

                        // Moving the finger down (dy > 0) lowers the offset and shows a later
                        // time, because later times sit higher up.
                        this.scrollOffset -= dy.toFloat()

                        // Clamps the offset, derives currentTime from it and moves the thumb to
                        // match.
                        updateTime(true)

                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                lastTouchTime = -1
                Log.w(logTag, "MotionEvent.ACTION_POINTER_DOWN ")
                isMoving = false
            }
            MotionEvent.ACTION_POINTER_UP -> {
                Log.w(logTag, "ACTION_POINTER_UP")
                lastTouchTime = -1
                isMoving = false
                // Marks the gesture as multi-finger; both ACTION_MOVE and the fling test below
                // check this.
                isDragging = true
            }
            MotionEvent.ACTION_UP -> {
                lastTouchTime = -1
                scheduleHideSelector()
                // Pixels per second, capped at the system maximum.
                this.velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val yVelocity = this.velocityTracker!!.yVelocity.toInt()
                val absYVelocity = abs(yVelocity)
                // A fling needs a gesture that never lifted an extra finger and a speed at or
                // above the system minimum.
                if (!isDragging && absYVelocity >= minFlingVelocity) {
                    val totalLength = ceil(this.totalLength).toInt()
                    // The velocity is negated because an upward flick (negative y velocity) must
                    // raise the offset toward earlier times. A flick at -3000 px/s starts the
                    // scroller at +3000, bounded to 0 to ceil(totalLength).
                    scroller.fling(
                        0, this.scrollOffset.toInt(), 0, -yVelocity, 0, 0, 0,
                        totalLength
                    )
                    this.flinging = true
                    axisView.requestLayout()
                    axisView.invalidate()
                } else {
                    Log.d(logTag, "y - lastY = ${y - lastY} dy = ${downY - y}")
                    isDragging = false
                    // postFinish runs only if the finger moved since the last event or since the
                    // down point, so a still tap skips it.
                    if (y - lastY != 0 || downY - y != 0) {
                        axisView.postFinish()
                    }
                }
                axisView.parent.requestDisallowInterceptTouchEvent(true)
                isMoving = false
            }
            MotionEvent.ACTION_CANCEL -> {
                Log.w(logTag, "ACTION_CANCEL")
                lastTouchTime = -1
                isMoving = false
                isDragging = false
                scheduleHideSelector()
            }
        }

        lastX = x
        lastY = y
        return true

    }

    /**
     * Ignored for an unchanged time, while the ruler is being dragged and while the thumb is being
     * dragged, so outside updates never move the ruler under the finger. Unlike updateTime, it
     * does not call onTimeChangedListener.
     */
    fun setTime(time: Int) {
        Log.w(logTag, "VTAV setTime time=${DateDiffUtil.formatTime(time)}")

        if (currentTime != time && !isMoving && !selectorDragging) {
            currentTime = time
            resetScroll()
            updateSelectorPosition()
            axisView.tsLabel!!.text = DateDiffUtil.formatTime(currentTime)
            axisView.requestLayout()
            axisView.invalidate()
        }
    }

    /**
     * Each call posts another copy; cancelHideSelector removes every pending copy at once.
     */
    private fun scheduleHideSelector() {
        handler.postDelayed(hideSelectorRunnable, 3000)
    }

    private fun cancelHideSelector() {
        handler.removeCallbacks(hideSelectorRunnable)
    }

    fun resetBlockList() {
        // Swaps in a new instance, so anyone still holding the old list keeps its contents.
        blockList = LinkedList<VideoBlock>()
    }

    /**
     * The index must lie in 0 to maxZoomIndex. The offset is rebuilt so currentTime stays at
     * originY: time 43200 gives 43199 * 1.8 = 77758.2 px at level 0 and 43199 * 0.06 = 2591.94 px
     * at level 4.
     */
    fun changeZoomLevel(zoomLevel: Int) {
        this.zoomLevel = zoomLevel
        this.zoomScale = scaleFactors[this.zoomLevel].toFloat()
        zoomStep = zoomSteps[this.zoomLevel]
        pixelsPerStep = zoomStep * pixelsPerMinute * zoomScale
        scrollOffset = (LAST_SECOND_OF_DAY - currentTime) / this.zoomScale * pixelsPerStep
        axisView.requestLayout()
        axisView.invalidate()

    }

    /**
     * Every value falls back to a dp or sp default when the attribute is absent; currentTime
     * defaults to DateDiffUtil.currentSecondOfDay().
     */
    private fun loadAttributes(context: Context, attrs: TypedArray) {

        backgroundColor = attrs.getColor(R.styleable.VideoTimeAxisView_vtav_bgColor, 0xFFFFFFFF.toInt())
        val defaultTextColor = context.resources.getColor(R.color.hm_main_text_second_color)
        gradationColor = attrs.getColor(R.styleable.VideoTimeAxisView_vtav_gradationColor, defaultTextColor)
        blockColor = attrs.getColor(R.styleable.VideoTimeAxisView_vtav_gradationBlockColor, Color.parseColor("#cee5fe"))
        alarmColor = context.resources.getColor(R.color.hm_timeline_alarm_msg)
        offlineColor = context.resources.getColor(R.color.offline_record_video_block_gray)
        blockSize = attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_blockSize, ScreenUtil.dpToPxContext(context, 8f).toFloat())
        gradationWidth =
            attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationWidth, ScreenUtil.dpToPxContext(context, 0.5f).toFloat())
        secondLen = attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_secondLen, ScreenUtil.dpToPxContext(context, 3f).toFloat())
        minuteLen = attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_minuteLen, ScreenUtil.dpToPxContext(context, 5f).toFloat())
        hourLen = attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_hourLen, ScreenUtil.dpToPxContext(context, 8f).toFloat())
        gradationTextColor = attrs.getColor(R.styleable.VideoTimeAxisView_vtav_gradationTextColor, defaultTextColor)
        gradationTextSize =
            attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextSize, ScreenUtil.spToPx(context, 10f).toFloat())
        gradationTextGap =
            attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextGap, ScreenUtil.dpToPxContext(context, 2f).toFloat())
        currentTime =
            attrs.getInt(R.styleable.VideoTimeAxisView_vtav_currentTime, DateDiffUtil.currentSecondOfDay())
        indicatorLineWidth = attrs.getDimension(
            R.styleable.VideoTimeAxisView_vtav_indicatorLineWidth,
            ScreenUtil.dpToPxContext(context, 0.5f).toFloat()
        )
        indicatorColor = attrs.getColor(
            R.styleable.VideoTimeAxisView_vtav_indicatorLineColor,
            context.resources.getColor(R.color.hm_current_time_line)
        )
        ruleLineVerticalLeftMargin = attrs.getDimension(
            R.styleable.VideoTimeAxisView_vtav_ruleLineVerticalLeftMargin,
            ScreenUtil.dpToPxContext(context, 49f).toFloat()
        )

        timeTextLeftMargin =
            attrs.getDimension(R.styleable.VideoTimeAxisView_vtav_timeTextLeftMargin, ScreenUtil.dpToPxContext(context, 16f).toFloat())
        // Centers of a block bar and an hour tick, measured from the first ruler line.
        blockCenterX = ruleLineVerticalLeftMargin + blockSize / 2
        hourCenterX = ruleLineVerticalLeftMargin + hourLen / 2

    }


    /**
     * The selector bitmaps stay null if their drawables are missing, and drawSelector dereferences
     * them with !!.
     */
    private fun initPaints() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        mOfflinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLinePaint = Paint()
        mOfflinePaint!!.color = context.resources.getColor(R.color.paint_offline)
        mIndicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.textSize = gradationTextSize
        textPaint!!.color = gradationTextColor
        clipPath = Path()

        scroller = Scroller(context)
        // Thumb height, used for the hit test and for the travel range viewHeight -
        // selectorHeight.
        selectorHeight = ScreenUtil.dpToPxInt(80)
        val normalDrawable = ContextCompat.getDrawable(context, R.drawable.time_line_scrollbar_normal)
        normalScrollbarBitmap = if (normalDrawable != null) drawableToBitmap(normalDrawable) else null

        val bigDrawable = ContextCompat.getDrawable(context, R.drawable.time_line_scrollbar_big)
        bigScrollbarBitmap = if (bigDrawable != null) drawableToBitmap(bigDrawable) else null

        tickAreaWidth = ScreenUtil.dpToPxContext(context, 36f)
        tickAreaHeight = ScreenUtil.dpToPxContext(context, 27f)


    }

    /**
     * Offset for the current time: currentTime 86399 gives 0, and currentTime 0 gives 86399
     * seconds' worth of pixels, which equals totalLength.
     */
    fun resetScroll() {
        this.scrollOffset =
            (LAST_SECOND_OF_DAY - currentTime) / zoomScale * pixelsPerStep
        scrollPosition = this.scrollOffset
    }

    // 根据时间轴的偏移量，更新滚轮的位置，用于时间条有滑动的时候，更新滚轮的位置
    private fun updateSelectorPosition() {
        // 滚轮可移动范围与一天秒数的比例
        scrollRatio = (viewHeight - selectorHeight) / 86400f
        // Seconds from the end of the day, scaled onto the thumb's travel. With a travel of 760
        // px, 43200 seconds gives 43200 * 760 / 86400 = 380.
        selectorTop = ((scrollOffset / pixelsPerStep * zoomScale) * scrollRatio).toInt()
    }

    // 拖动时间轴时，更新time text的显示
    // 根据滚轮的滑动position 更新 时间轴的位置
    fun updateTime(selector: Boolean) {
        // true means the ruler moved and the thumb follows; false means the thumb moved, so
        // currentTime comes from selectorTop and the offset is rebuilt from it.
        if (selector) {
            updateSelectorPosition()
        } else {
            scrollRatio = (viewHeight - selectorHeight) / 86400f
            // Inverse of updateSelectorPosition: selectorTop 380 with a 760 px travel gives 86399
            // - 43200 = 43199.
            currentTime = (LAST_SECOND_OF_DAY - selectorTop / scrollRatio).toInt()
            resetScroll()

        }
        totalLength = LAST_SECOND_OF_DAY.toFloat() / zoomScale * pixelsPerStep
        // The offset is floored at 0, then passed through MapCapacity.convert with the day length.
        scrollOffset = MapCapacity.convert(totalLength, max(0f, scrollOffset))
        // Recomputed after the clamp so the thumb matches the final offset.
        if (selector) {
            updateSelectorPosition()
        }
        // Truncated to whole seconds: an offset of 77758.2 at 1.8 px per second is 43199 s below
        // the top, so the time is 43200.
        currentTime = (LAST_SECOND_OF_DAY - scrollOffset / pixelsPerStep * zoomScale).toInt()
        axisView.tsLabel!!.text = DateDiffUtil.formatTime(currentTime)
        // Fires on every updateTime call, which means on every ruler move and every thumb move.
        onTimeChangedListener?.onTimeChanged(currentTime)
        scrollPosition = this.scrollOffset
        axisView.requestLayout()
        axisView.invalidate()

    }

    private fun drawSelector(canvas: Canvas) {
        // Draws nothing if the thumb would reach past either edge of the view; nothing clamps it
        // here.
        if (selectorTop < 0 || selectorTop + selectorHeight > viewHeight) return

        if (selectorDragging) {
            canvas.drawBitmap(bigScrollbarBitmap!!, (selectorLeft - ScreenUtil.dpToPxInt(4)).toFloat(), selectorTop.toFloat(), paint)
        } else {
            canvas.drawBitmap(normalScrollbarBitmap!!, selectorLeft.toFloat(), selectorTop.toFloat(), paint)
        }
    }

    /**
     * Draws one ruler for each index, placed ruleLineVerticalLeftMargin apart; the count is
     * MapCapacity.min of the two map sizes, so a count of 0 draws no ticks.
     */
    private fun drawGradations(canvas: Canvas) {
        val mapsize = MapCapacity.min(secondaryChannelMap.size, channelMap.size)
        for (index in 0 until mapsize) {
            // Starting one second above second 86399 puts the tick for second i at originY -
            // scrollOffset + (86399 - i) times the pixels per second, the same formula drawBlocks
            // uses.
            var speedOfMinute = originY - scrollOffset - pixelsPerStep / zoomScale
            val mMajorTickInterval: Int = majorTickIntervals[zoomLevel]

            paint.color = gradationColor

            paint.strokeWidth = gradationWidth


            //这里注意从高到低循环
            var i = LAST_SECOND_OF_DAY + 1
            // Walks from 86400 down to 0 in steps of zoomScale: 1441 ticks at 60 s, 481 at 180 s,
            // 241 at 360 s. The first tick, 86400, is forced short even though every interval
            // divides it.
            while (i >= FIRST_SECOND) {

                // 注意这里，防止刻度多一个整点的刻度
                if (i == LAST_SECOND_OF_DAY + 1 || i % mMajorTickInterval != 0) {
                    //刻度
                    canvas.drawLine(
                        ruleLineVerticalLeftMargin * (index + 1),
                        speedOfMinute,
                        minuteLen + ruleLineVerticalLeftMargin * (index + 1),
                        speedOfMinute,
                        paint
                    )
                } else {
                    //间隔 长刻度
                    canvas.drawLine(
                        ruleLineVerticalLeftMargin * (index + 1),
                        speedOfMinute,
                        hourLen + ruleLineVerticalLeftMargin * (index + 1),
                        speedOfMinute,
                        paint
                    )
                    if (showTimeText) {
                        // Labels always use timeTextLeftMargin for x, whatever the ruler index.
                        val timeStr = DateDiffUtil.formatGradation(i)
                        canvas.drawText(
                            timeStr,
                            timeTextLeftMargin,
                            speedOfMinute + textBaselineOffset,
                            textPaint!!
                        )
                    }

                }
                // Each step moves down by pixelsPerStep while i drops by zoomScale seconds.
                speedOfMinute += pixelsPerStep
                i -= zoomScale.toInt()
            }
        }
    }

    private fun drawBlocks(canvas: Canvas) {
        paint.strokeWidth = blockSize
        paint.color = blockColor

        // Equal to zoomStep * pixelsPerMinute, for example 1.8 px at level 0.
        val speedOfSecond = pixelsPerStep / zoomScale
        // Blocks lying wholly below this limit are skipped.
        val bottomLimit = min(viewHeight.toFloat(), totalLength)
        val baseY: Float = originY - scrollOffset
        // Rebuilt on every draw, so changes to either map show on the next frame; a block present
        // in both maps is drawn twice.
        allBlocks.clear()
        for ((_, value) in channelMap) {
            allBlocks.addAll(value)
        }
        for ((_, value) in secondaryChannelMap) {
            allBlocks.addAll(value)
        }

        // Two keys in either map turns on one column per channel.
        val double = (secondaryChannelMap.size == 2) || (channelMap.size == 2) //是不是双通道

        for (block in allBlocks) {
            // The end time gives the smaller y, because later times sit higher. A block from 7200
            // to 10800 at 1.8 px per second is 6480 px tall.
            val blockBottom = (LAST_SECOND_OF_DAY - block.endTime) * speedOfSecond + baseY
            val blockTop = (LAST_SECOND_OF_DAY - block.startTime) * speedOfSecond + baseY
            //不在背景显示内的跳过
            if (blockTop < 0f || blockBottom > bottomLimit) {
                // Only blocks wholly above or wholly below the limits are skipped; partly visible
                // ones are still drawn.
                continue
            }
            //高亮当前应展示的计划录像
            if (block.type == RecordType.PLAN_RECORD && block.isOffline && highlightPlanBlocks) {
                // 离线的计划录像，画离线色块
                paint.color = offlineColor
                // With highlighting on, an offline plan block gets only a wide rectangle, from
                // timeTextLeftMargin - 5 to viewWidth - tickAreaWidth, drawn with mOfflinePaint
                // and no bar.
                canvas.drawRect(timeTextLeftMargin - 5, blockBottom, (viewWidth - tickAreaWidth).toFloat(), blockTop, mOfflinePaint!!)
                continue
            }
            // 如果是计划录像模式
            if (planMode) {
                // planMode is tested first and wins over alterMode; when both are false, paint
                // keeps whatever color it last had.
                if (block.type != RecordType.PLAN_RECORD) {
                    paint.color = alarmColor
                } else {
                    paint.color = blockColor
                }
            } // 如果是报警录像模式
            else if (alterMode) {
                if (block.type == RecordType.CLIPS || block.type == RecordType.ALERT_RECORD) {
                    paint.color = alarmColor
                } else {
                    paint.color = blockColor
                }
            }

            // Other offline blocks get the same rectangle drawn behind their bar.
            if (block.isOffline) {
                // 离线录像，画离线色块
                paint.color = offlineColor
                canvas.drawRect(
                    timeTextLeftMargin - 5,
                    blockBottom,
                    (viewWidth - tickAreaWidth).toFloat(),
                    blockTop,
                    mOfflinePaint!!
                )

            }

            // The column x is the margin, or margin times block.channel in double mode, matching
            // ruler index channel - 1. The stroke is centered on x, so adding half the block width
            // puts the bar's left edge on the ruler line: margin 147, channel 2 and width 24 span
            // 294 to 318.
            var startX = this.ruleLineVerticalLeftMargin
            if (double) {
                startX = startX * block.channel
            }
            //偏移半个录像块宽度
            canvas.drawLine(
                    startX + blockSize/2,
                    blockBottom,
                    if (double) ruleLineVerticalLeftMargin * block.channel + blockSize/2 else ruleLineVerticalLeftMargin + blockSize/2,
                    blockTop,
                    paint
                )
        }

    }

    private fun drawRuler(canvas: Canvas) {

        drawGradations(canvas)

    }

    /**
     * Rewrites each non-empty list in place, so the map and anyone holding a list see the merged
     * result; secondaryChannelMap is left as it is.
     */
    fun mergeChannelBlocks() {
        for (entry in channelMap.entries) {
            if (!entry.value.isNullOrEmpty()) {
                val newList = BlockMerger.merge(entry.value)
                Log.i(logTag, "mergeMapList c= ${entry.key} ${newList.size}")
                entry.value.clear()
                entry.value.addAll(newList)

            }
        }

    }

    /**
     * Blocks go first so the ticks and the thumb draw over them.
     */
    fun onDraw(canvas: Canvas) {
        drawBlocks(canvas)
        drawRuler(canvas)
        if (selectorVisible) {
            drawSelector(canvas)
        }
    }

    // 添加对selector的接触检测
    fun onSelectorTouch(event: MotionEvent): Boolean {
        // event.action is not masked, so secondary-pointer actions never match the cases below.
        val y = event.y.toInt()
        val action = event.action
        // Touches outside a visible thumb are consumed with no effect unless a drag is under way,
        // so a drag goes on when the finger slides off the thumb.
        if (!(y >= selectorTop && y <= selectorTop + selectorHeight && selectorVisible || selectorDragging)) {
            Log.e(
                logTag,
                "selectorTopPos  = $selectorTop Y = $y sum = ${selectorTop + selectorHeight} selectorIsVisible = $selectorVisible"
            )
            return true
        }
        when (action) {
            // A drag keeps the thumb shown by cancelling any pending hide.
            MotionEvent.ACTION_DOWN -> {
                selectorDragging = true
                selectorVisible = true
                cancelHideSelector()
                axisView.postInvalidate()
            }
            MotionEvent.ACTION_UP -> {
                axisView.postFinish()
                selectorDragging = false
                scheduleHideSelector()
            }
            MotionEvent.ACTION_CANCEL -> {
                selectorDragging = false
                scheduleHideSelector()
            }
            MotionEvent.ACTION_MOVE -> {
                selectorDragging = true
                // Moves the thumb by the finger delta and undoes a step that would leave 0 to
                // viewHeight - selectorHeight. From top 5, a dy of -10 is reverted, so the thumb
                // stops short of the edge instead of clamping.
                val dy = y - lastSelectorY
                selectorTop += dy
                if (selectorTop >= 0 && selectorTop <= viewHeight - selectorHeight) {
                    updateTime(false)
                } else {
                    selectorTop -= dy
                }
                cancelHideSelector()
            }
        }
        lastSelectorY = y
        return true

    }

    /**
     * Rasterizes at the drawable's intrinsic size; Bitmap.createBitmap throws if either size is 0
     * or less.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Y at which currentTime is drawn.
     */
    fun setScrollOriginY(t: Int) {
        originY = t
    }

    /**
     * Class that represents a single {@link VideoBlock}.
     */
    class VideoBlock : Comparable<VideoBlock> {

        /**
         * type picks the bar color, and channel picks the column in double mode, counted from 1.
         * startTime and endTime are seconds of the day.
         */
        var type: RecordType? = null
        var channel = 1
        var startTime = 0
        var startTimeStamp: Long = 0
        var endTime = 0
        var endTimeStamp: Long = 0
        var msgCreateTime = 0
        var info: Any? = null
        var isOffline = false
        var createTimeStamp:Long = 0

         /**
          * Descending by start time: for starts of 100 and 200, a.compareTo(b) is 100, so b sorts
          * first. Second-of-day values are too small for the subtraction to overflow.
          */
         override fun compareTo(other: VideoBlock): Int {
             //按开始时间倒序
              return other.startTime - startTime
         }

        /**
         * The copy shares the same info object.
         */
        fun copy(): VideoBlock {
            val block = VideoBlock()
            block.type = type
            block.channel = channel
            block.startTime = startTime
            block.endTime = endTime
            block.info = info
            block.msgCreateTime = msgCreateTime
            block.endTimeStamp = endTimeStamp
            block.startTimeStamp = startTimeStamp
            block.isOffline = isOffline
            block.createTimeStamp = createTimeStamp
            return block
        }

        override fun toString(): String {
            return "VideoBlock{" +
                    "channel=" + channel +
                    "type=" + type +
                    ", startTime=" + startTime +
                    ", startTimeStamp=" + startTimeStamp +
                    ", [" + DateDiffUtil.formatTime(startTime) + ", " + DateDiffUtil.formatTime(endTime) +
                    ", endTime=" + endTime +
                    ", endTimeStamp=" + endTimeStamp +
                    ", msgCreateTime=" + msgCreateTime +
                    ", info=" + info +
                    ", isOffline=" + isOffline +
                    '}'.toString()
        }

        companion object  {
            // 检测时间是否处在录像块当中
            @JvmStatic
            fun isTimeInBlock(videoBlock: VideoBlock?, time: Int): Boolean {
                // Both ends count as inside; a null block gives false.
                return videoBlock != null && videoBlock.startTime <= time && time <= videoBlock.endTime
            }

            // 检测时间是否处在列表首尾的录像块当中
            @JvmStatic
            fun isTimeInBlockList(videoBlocks: LinkedList<VideoBlock>?, time: Int): Boolean {
                if (videoBlocks == null) {
                    return false
                }
                // A non-null list must be non-empty, since LinkedList.getFirst throws
                // NoSuchElementException.
                val startBlock = videoBlocks.first
                if (videoBlocks.size == 1) {
                    return startBlock.startTime <= time && time <= startBlock.endTime
                }
                val endBlock = videoBlocks.last

                return startBlock.startTime <= time && time <= startBlock.endTime || endBlock.startTime <= time && time <= endBlock.endTime
            }
        }


    }

    /**
     * viewHeight starts at -1, so the selector math needs this call first.
     */
    fun setViewSize(w: Int, h: Int) {
        viewWidth = w
        viewHeight = h
    }


    companion object {
        /**
         * 86399, the last second of a 86400-second day.
         */
        const val LAST_SECOND_OF_DAY = 23 * 3600 + 59 * 60 + 59
        const val FIRST_SECOND = 0
        const val TAG = "MultiTimeRuler"
        const val CHANNEL_TYPE_COUNT = 2
    }

}
