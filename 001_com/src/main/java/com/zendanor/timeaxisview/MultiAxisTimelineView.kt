/*
 * Hosts a MultiTimeRuler that draws the time axis and handles touches, plus two child views: an
 * indicator line and a label showing the current time. The current time is kept in the ruler as
 * seconds of the day, 0..86399. It is changed directly by changeTime, stepped frame by frame by
 * animateToTime, or moved by the ruler's scroller through computeScroll. Records given to
 * setBlocksAndRefresh are split by type into the ruler's two channel maps before the ruler merges
 * them. When a fling ends, postFinish waits 500 ms and then notifyScrollEnd passes the blocks
 * nearest the current time to the listener; changeTime is refused while that wait is pending.
 */
package com.zendanor.timeaxisview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IntRange

import com.garviza.foundation.logger.Log
import com.garviza.veiws.R
import com.lanlevio.adapter.lemon.BlockMerger
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.ModeSettings
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SortUtils
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.velravik.sdk.platform.constant.cloud.RecordType

import java.util.Calendar
import java.util.LinkedList

/**
 * 多轴时间轴自定义View
 */
class MultiAxisTimelineView(
    context: Context,
    attr: AttributeSet?,
    defStyleAttr: Int
) : ViewGroup(context, attr, defStyleAttr) {

    // 时间轴
    lateinit var ruler: MultiTimeRuler

    // 指示器线
    var tsLine: View? = null

    // 指示器时间文本
    var tsLabel: TextView? = null

    // 滚动监听器
    private var scrollEndListener: OnScrollEndListener? = null

    /**
     * 滚动结束监听
     */
    interface OnScrollEndListener {

        /**
         * 滚动结束
         */
        fun onScrollEnd(currentTs: LinkedList<MultiTimeRuler.VideoBlock>?, refresh: Boolean)
    }

    // 时间指示器左侧起点坐标
    private var contentLeft: Int = 0

    // 时间条宽度
    private var lineWidth: Int = 0

    // 刻度尺高度
    var rulerHeight: Int = 0

    // 留白top
    private var lineTop: Int = 0

    // 留白right
    private var rightBound: Int = 0

    // 时间指示器文本框的左侧起点坐标
    private var tsLabelLeft: Int = 0

    // 刻度尺右边线段的x坐标
    private var scaleRight: Int = 0

    // 时间指示器文本框的top起点坐标
    private var tsLabelTop: Int = 0

    // 图片偏移
    private var imageLeftPadding: Int = 0

    // 上一次高度
    var lastHeight: Int = 0

    // 上一次的宽度
    var lastWidth: Int = 0

    // 选择区域的left
    var selectorX: Int = 0

    // 动画移动距离
    var animTranslationDistance: Float = 0.toFloat()

    // 图片裁剪及圆角变换
    var transformation: MultiTransformation<Bitmap>? = null

    // 顶部padding
    private var rulerPadding: Int = 0

    // 图片圆角
    private var cornerRadius: Int = 0

    /**
     * Animator created by animateToTime; cancelled when a new animation starts or the timeline
     * gets an ACTION_DOWN.
     */
    private var scrollAnimator: ValueAnimator? = null

    /**
     * Pending end-of-scroll notification; non-null only between postFinish and either the run of
     * that runnable or cancelDelayed.
     */
    private var delayedRunnable: Runnable? = null
    /**
     * True while an end-of-scroll notification is queued; changeTime drops its request while this
     * holds.
     */
    var isPosting: Boolean = false
    /**
     * Decided on each ACTION_DOWN and kept for the rest of the gesture, so move and up events
     * reach the same ruler handler.
     */
    var isSelector: Boolean = false      // 触摸的是否是指示器

    val TAG = "MultiAxisTimelineView"

    /**
     * 延迟时长，毫秒
     */
    private val postDelay: Long = 500

    /**
     * Bound to the main looper, so the delayed notification and the listener callback run on the
     * UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val axisCount = 3

    /**
     * The secondary constructors delegate to the primary one, so this block runs for every way the
     * view is created.
     */
    init {
        initView(context, attr, defStyleAttr)
    }


    /**
     * 创建子View
     */
    private fun createChildViews(context: Context) {
        tsLine = View(context)
        // The 1dp height is kept, but onLayout replaces the MATCH_PARENT width with lineWidth.
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            ScreenUtil.dpToPxContext(this.context, 1f)
        )
        // onLayout tells the two indicator children apart by these ids, so they must stay unique
        // among the children.
        tsLine!!.id = R.id.vtav_timestamp_bg_line
        tsLine!!.layoutParams = params
        tsLine!!.setBackgroundColor(resources.getColor(R.color.hm_current_time_line))
        addView(tsLine)

        tsLabel = TextView(context)
        val params1 = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.vtav_ts_text_width),
            resources.getDimensionPixelSize(R.dimen.vtav_ts_text_height)
        )
        tsLabel!!.layoutParams = params1
        tsLabel!!.setBackgroundResource(R.drawable.bg_time_axis_ts_label)
        tsLabel!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        tsLabel!!.setTextColor(resources.getColor(R.color.vtav_bg_ts_txt_color))
        tsLabel!!.gravity = Gravity.CENTER
        // Reads ruler.currentTime, so the ruler must already exist; initView therefore calls
        // readAttributes before this method.
        tsLabel!!.text = DateDiffUtil.formatTime(ruler.currentTime)
        tsLabel!!.id = R.id.vtav_timestamp_label_id
        addView(tsLabel)
    }

    /**
     * Called during drawing. While the ruler's scroller is still running, its currY becomes the
     * ruler's scroll offset and the time is recomputed. Once a fling reaches its final position,
     * the delayed end-of-scroll notification is scheduled.
     */
    override fun computeScroll() {
        if (ruler.scroller.computeScrollOffset()) {
            ruler.scrollOffset = ruler.scroller.currY.toFloat()
            Log.d(
                "VideoTimeAxisViewV2",
                " RulerFling . currentDistance =" + ruler.scrollOffset
            )
            ruler.updateTime(true)
            if (ruler.flinging) {
                if (ruler.scroller.currY == ruler.scroller.finalY) {
                    postFinish()
                }
            }
        }
    }

    /**
     * CLIPS and ALERT_RECORD records go into secondaryChannelMap and all other types into
     * channelMap. Both are keyed by channel, and a channel's list is created on its first record.
     * Records keep their input order within a channel.
     */
    private fun addRecord(record: MultiTimeRuler.VideoBlock) {
        if (record.type === RecordType.CLIPS || record.type === RecordType.ALERT_RECORD) {
            if (ruler.secondaryChannelMap[record.channel] == null) {
                ruler.secondaryChannelMap
                    .put(record.channel, LinkedList<MultiTimeRuler.VideoBlock>())
            }
            ruler.secondaryChannelMap[record.channel]?.add(record)
        } else {
            if (ruler.channelMap[record.channel] == null) {
                ruler.channelMap.put(record.channel, LinkedList<MultiTimeRuler.VideoBlock>())
            }
            ruler.channelMap[record.channel]?.add(record)
        }
    }

    /**
     * 取消延时任务
     */
    private fun cancelDelayed() {
        // The field is copied to a local so the null check and the removal act on the same
        // runnable. Resetting isPosting lets changeTime work again.
        val runnable = delayedRunnable
        if (runnable != null) {
            mainHandler.removeCallbacks(runnable)
            delayedRunnable = null
            isPosting = false
        }
    }

    /**
     * 取消滑动动画
     */
    private fun cancelAnimator() {
        // Only a running animator is cancelled; a finished or absent one is left alone.
        val animator = scrollAnimator
        if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }

    /**
     * 设置指定的currentTime
     *
     * @param currentTime 秒
     */
    fun changeTimeSeconds(currentTime: Int) {
        // 86399 is the last second of a day. For example, 3725 gives hour 1; the remainder 125
        // gives minute 2 and second 5. Values outside the range are ignored without any message.
        if (currentTime >= 0 && currentTime <= 86399) {
            val hour = currentTime / 3600
            val rest = currentTime % 3600
            val minute = rest / 60
            val second = rest % 60
            changeTime(hour, minute, second)
        }
    }

    /**
     * 设置指定的时间
     *
     * @param hour   时
     * @param minute 分
     * @param second 秒
     */
    fun changeTime(hour: Int, minute: Int, second: Int) {
        // Invalid fields are ignored. For example, 1:02:05 becomes 3725 s. When a scroll-end
        // notification is pending, the request is only logged and the time stays unchanged.
        if (hour in 0..23 && minute in 0..59 && second in 0..59) {
            val targetTime = hour * 3600 + minute * 60 + second
            Log.i(TAG, "changeTime isPosting= $isPosting")
            if (!isPosting) {
                setCurrentTime(targetTime, "changeTime")
            } else {
                Log.w(TAG, "isPosting changeTime=" + DateDiffUtil.formatTime(targetTime))
            }
        }
    }

    /**
     * 带动画地设置指定的当前时间
     *
     * @param hour   时
     * @param minute 分
     * @param second 秒
     */
    fun animateToTime(hour: Int, minute: Int, second: Int) {
        if (hour in 0..23 && minute in 0..59 && second in 0..59) {
            // Duration grows with the on-screen distance as a share of the drawable height and is
            // clamped to 50..450 ms. Example: a 600 s jump with zoomScale 60 and pixelsPerStep 10
            // is 100 px; with a drawable height of 1000 px, 450 × 0.1 = 45 is raised to 50.
            val targetTime = (hour * 3600 + minute * 60 + second).toFloat()
            val duration = Math.max(
                50, Math.min(
                    450,
                    ((450 * (Math.abs(targetTime - ruler.currentTime)
                        / ruler.zoomScale * ruler.pixelsPerStep
                            / (measuredHeight - rulerPadding))).toInt())
                )
            )
            cancelAnimator()
            // Integer steps from the current second to the target second; the interpolator starts
            // slowly, speeds up, then eases out.
            scrollAnimator = ValueAnimator.ofInt(ruler.currentTime, targetTime.toInt())
            scrollAnimator?.interpolator = AccelerateDecelerateInterpolator()
            scrollAnimator?.duration = duration.toLong()
            scrollAnimator?.removeAllUpdateListeners()
            scrollAnimator?.addUpdateListener { animation ->
                if (duration <= 60) {
                    setCurrentTime((targetTime).toInt(), "addUpdateListener")
                    if (pendingCallback != null) {
                        pendingCallback!!.run()
                        pendingCallback = null
                    }
                    scrollAnimator?.removeAllUpdateListeners()
                } else {
                    // Otherwise the time follows each animated value. An ofInt animator ends on
                    // its end value, so the callback fires on the frame that reaches the target
                    // and is then cleared, making it run once.
                    val newTime = animation.animatedValue as Int
                    setCurrentTime(newTime, "addUpdateListener2")


                    if (newTime.toFloat() == targetTime) {
                        if (pendingCallback != null) {
                            pendingCallback!!.run()
                            pendingCallback = null
                        }
                    }

                }
            }
            scrollAnimator?.start()
        }
    }

    /**
     * Set by animateToTimeThen; run and cleared by the animator listener when the target time is
     * reached.
     */
    private var pendingCallback: Runnable? = null

    /**
     * Stores the callback, then splits seconds into hour, minute and second as changeTimeSeconds
     * does before animating.
     */
    fun animateToTimeThen(currentTime: Int, callback: Runnable?) {
        pendingCallback = callback
        if (currentTime >= 0 && currentTime <= 86399) {
            val hour = currentTime / 3600
            val rest = currentTime % 3600
            val minute = rest / 60
            val second = rest % 60
            animateToTime(hour, minute, second)
        }
    }

    /**
     * Uses the device's local wall-clock time. Because it goes through changeTime, it is ignored
     * while a scroll-end notification is pending.
     */
    fun resetToNow() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val second = calendar.get(Calendar.SECOND)
        changeTime(hour, minute, second)
    }

    /**
     * Collects blocks from both channel maps, sorts and merges them, and sorts again. It returns
     * null when there are none, the single block when there is one, and otherwise two blocks
     * around the current time. The search moves to higher indices when startTime exceeds the
     * current time, so it treats the list as having start times that fall as the index rises.
     */
    private fun collectNearestBlocks(): LinkedList<MultiTimeRuler.VideoBlock>? {
        // 时间分轴录像块排序

        val list = LinkedList<MultiTimeRuler.VideoBlock>()
        ruler.channelMap.entries.forEach {
            list.addAll(it.value)
        }
        ruler.secondaryChannelMap.entries.forEach {
            list.addAll(it.value)
        }
        // apply returns the receiver, so listTemp is the same list, sorted in place.
        val listTemp = list.apply { SortUtils.sort(this) }

        // 合并相邻的录像块
        val blocks = BlockMerger.merge(listTemp)
        SortUtils.sort(blocks)

        // An empty result makes notifyScrollEnd hand the listener null.
        if (blocks.isEmpty()){
            return null
        }

        val videoList = LinkedList<MultiTimeRuler.VideoBlock>()
        if (blocks.size == 1) {
            videoList.addAll(blocks)
            return videoList
        }
        val current = ruler.currentTime
        Log.d(
            TAG,
            "findNearestVideoBlock, current=" + DateDiffUtil.formatTime(current)
        )

        // Starts at the first block so nearest is defined; with at least two blocks the loop runs
        // at least once and replaces it.
        var nearest = blocks[0]
        var middle = 0

        var start = 0
        var end = blocks.size - 1

        while (end > start) {
            // Infix shr binds looser than minus, so this is start + ((end - start) / 2); for start
            // 0 and end 5, middle is 2.
            middle = start + (end - start shr 1)
            nearest = blocks[middle]
            //起始时间大于当前时间，则在后半部分查找
            if (nearest.startTime > current) {
                //查找索引的下限调整为中间值之后
                start = middle + 1
            } else if (nearest.startTime < current) {
                //查找索引的上限调整为中间值
                end = middle
            } else {
                //最接近当前时间的录像块找到并添加
                videoList.add(nearest)
                val next = middle - 1
                //同时可能还需要添加前一个录像块
                if (next >= 0) {
                    videoList.add(blocks[next])
                }
                return videoList
            }
        }
        // middle is the last probed index. small is the block after it and big the block before
        // it; at either end of the list, each falls back to nearest.
        var small: MultiTimeRuler.VideoBlock =
            if (middle < blocks.size - 1) blocks[middle + 1] else nearest
        var big: MultiTimeRuler.VideoBlock = if (middle > 0) blocks[middle - 1] else nearest

        // When isTimeInBlock reports the current time inside small, small and nearest are returned
        // without comparing distances.
        if (MultiTimeRuler.VideoBlock.isTimeInBlock(small, current)) {
            Log.save("VideoTimeAxisViewV2", "findNearestVideoBlock, small in range")
            videoList.add(small)
            videoList.add(nearest)
            return videoList
        }

        // Returns the pair whose edges are closest to now. Example: now 100, big starts at 150,
        // small ends at 90, nearest spans 95..120. That gives bl 50, sb 10, nl 5 and nb 20. bl <
        // sb fails and so does sb < nl, so nearest and big are returned.
        val bl = Math.abs(current - big.startTime)
        val sb = Math.abs(current - small.endTime)
        val nl = Math.abs(current - nearest.startTime)
        val nb = Math.abs(current - nearest.endTime)

        if (bl < sb) {
            if (bl < nb) {
                videoList.add(big)
                videoList.add(nearest)
            } else {
                videoList.add(nearest)
                videoList.add(small)
            }
        } else {
            if (sb < nl) {
                videoList.add(small)
                videoList.add(nearest)
            } else {
                videoList.add(nearest)
                videoList.add(big)
            }
        }
        return videoList
    }

    /**
     * 读取属性
     */
    private fun readAttributes(context: Context, attr: AttributeSet?, defStyleAttr: Int) {
        // Reads the VideoTimeAxisView styleable attributes. contentLeft and lineWidth are fixed dp
        // values rather than attributes, and the two integer attributes fall back to dimension
        // pixel sizes.
        val array =
            context.obtainStyledAttributes(attr, R.styleable.VideoTimeAxisView)
        contentLeft = ScreenUtil.dpToPxInt(48)
        lineWidth = ScreenUtil.dpToPxInt(124)

        rulerHeight = array.getInteger(
            R.styleable.VideoTimeAxisView_vtav_rulerHeight,
            resources.getDimensionPixelSize(R.dimen.vtav_ruler_default_height)
        )
        imageLeftPadding = array.getInteger(
            R.styleable.VideoTimeAxisView_vtav_imageLeftPadding,
            resources.getDimensionPixelSize(R.dimen.vtav_default_image_left_padding)
        )

        rulerPadding = resources.getDimensionPixelSize(R.dimen.vtav_ruler_default_padding)

        // The ruler is handed the still-open TypedArray, so it must read from it in its
        // constructor; the array is recycled right after.
        ruler = MultiTimeRuler(
            this,
            context,
            array,
            defStyleAttr
        )
        // The ruler's vertical origin is shifted down by the same padding used as the indicator
        // line's top.
        ruler.originY = rulerPadding
        array.recycle()
    }

    /**
     * 初始化视图
     */
    fun initView(context: Context, attr: AttributeSet?, defStyleAttr: Int) {
        // Order matters: dimensions first, then the attributes that create the ruler, then the
        // children that read the ruler. setWillNotDraw(false) is needed because a ViewGroup skips
        // onDraw by default.
        Log.d(TAG, "initView")
        initDimens(context)
        readAttributes(context, attr, defStyleAttr)
        createChildViews(context)
        setWillNotDraw(false)
    }


    /**
     * Dropping the queued runnable keeps the end-of-scroll notification from firing after the view
     * is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelDelayed()
    }

    /**
     * The ruler paints first; the line and label children are drawn afterwards by dispatchDraw, so
     * they appear on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        ruler.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left: Int
        var right: Int
        var top: Int
        var bottom: Int
        // Right-edge offsets of 40dp and 111dp, worked out from the right coordinate the layout
        // pass supplies.
        rightBound = r - ScreenUtil.dpToPxInt(40)
        scaleRight = r - ScreenUtil.dpToPxInt(111)
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            // A RelativeLayout child must carry a Rect in its tag, which gives its frame; any
            // other tag makes the cast throw.
            if (child is RelativeLayout) {
                val rect = child.tag as Rect
                child.layout(rect.left, rect.top, rect.right, rect.bottom)
            } else if (child.id == R.id.vtav_timestamp_bg_line) {
                left = contentLeft
                right = left + lineWidth
                top = lineTop
                bottom = top + child.measuredHeight
                child.layout(left, top, right, bottom)
            } else if (child.id == R.id.vtav_timestamp_label_id) {
                left = tsLabelLeft
                right = left + child.measuredWidth
                top = tsLabelTop
                bottom = top + child.measuredHeight
                child.layout(left, top, right, bottom)
            } else {
                // Any other child goes at contentLeft and the top edge, at its measured size.
                left = contentLeft
                right = left + child.measuredWidth
                top = 0
                bottom = top + child.measuredHeight
                child.layout(left, top, right, bottom)
            }
        }
    }

    /**
     * Children and the ruler are re-measured only when the height is positive and differs from the
     * last one. A width change at the same height leaves lastWidth, selectorX and the ruler size
     * unchanged. animTranslationDistance comes out at 1.25 × width.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredHeight = measuredHeight
        val measuredWidth = measuredWidth
        if (measuredHeight > 0 && lastHeight != measuredHeight) {
            lastHeight = measuredHeight
            lastWidth = measuredWidth
            animTranslationDistance = measuredWidth / 0.8f
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
            }
            ruler.setViewSize(measuredWidth, measuredHeight)
            // The selector's left edge is 8dp in from the right. Example: at density 3 and width
            // 1080 px, it is 1056 px.
            selectorX = lastWidth - ScreenUtil.dpToPxInt(4) - ScreenUtil.dpToPxInt(4)
            ruler.selectorLeft = selectorX
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            cancelDelayed()
            isSelector = (event.x
                    >= selectorX - ScreenUtil.dpToPxInt(18))
            Log.d(
                "VideoTimeAxisViewV2",
                "onTouchEvent ACTION_DOWN: isSelector = $isSelector"
            )
        }
        return if (isSelector) {
            ruler.onSelectorTouch(event)
        } else {
            // A timeline gesture stops any running animateToTime animation, so the two cannot
            // fight over the current time.
            if (event.action == MotionEvent.ACTION_DOWN) {
                cancelAnimator()
            }
            ruler.onTimelineTouch(event)
        }
    }

    /**
     * 初始化尺寸
     */
    private fun initDimens(context: Context) {
        // The image transformation center-crops first, then rounds the corners by cornerRadius.
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.vtav_img_corner)
        lineTop = context.resources.getDimensionPixelSize(R.dimen.vtav_ruler_default_padding)
        tsLabelLeft = ScreenUtil.dpToPxInt(167)
        tsLabelTop = context.resources.getDimensionPixelSize(R.dimen.vtav_ts_top_margin)

        transformation = MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius))
    }

    /**
     * 通知滚动结束
     */
    fun notifyScrollEnd(refresh: Boolean) {
        // Clears the ruler's fling flag before collecting the blocks; the listener may receive
        // null.
        ruler.flinging = false
        val nearest = collectNearestBlocks()

        if (scrollEndListener != null) {
            scrollEndListener?.onScrollEnd(nearest, refresh)
        }
    }

    fun setOnScrollEndListener(listener: OnScrollEndListener) {
        this.scrollEndListener = listener
    }

    /**
     * 设置时间轴刻度的级别
     */
    fun setTimeLineScale(scale: Int) {
        // Levels from 0 to maxZoomIndex are saved in ModeSettings and applied to the ruler; any
        // other value is ignored. postInvalidate may be called from any thread.
        if (scale in 0..ruler.maxZoomIndex) {
            ModeSettings.getInstance().setMode(scale)
            ruler.changeZoomLevel(scale)
            postInvalidate()
        }
    }

    fun getTimeLineScale() = ruler.zoomLevel

    fun getMinScaleLevel() = 0

    fun getMaxScaleLevel() = ruler.maxZoomIndex

    /**
     * 滚动结束后延迟通知
     */
    fun postFinish() {
        // Any earlier pending notification is cancelled first, so at most one is queued. The
        // runnable clears its own reference before notifying, and isPosting stays true until it
        // runs or is cancelled.
        cancelDelayed()
        val runnable = Runnable {
            delayedRunnable = null
            notifyScrollEnd(true)
            isPosting = false
        }
        isPosting = true
        delayedRunnable = runnable
        mainHandler.postDelayed(runnable, postDelay)
    }

    fun resetAll() {
        Log.i("VideoTimeAxisViewV2", "resetAll")
        // Only blockList is replaced; allBlocks and the channel maps are left as they are.
        clearBlocks()
        requestLayout()
        invalidate()
    }


    fun setCurrentTime(@IntRange(from = 0, to = 86399) value: Int, caller: String) {
        Log.w(TAG, "setCurrentTime=" + DateDiffUtil.formatTime(value) + "   " + caller)
        ruler.currentTime = value
    }

    fun getCurrentTime(): Int {
        return ruler.currentTime
    }

    /**
     * Chains to the primary constructor with no attributes and a default style of 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    fun clearBlocks() {
        // Assigns a new list, which leaves allBlocks and both channel maps untouched.
        ruler.blockList = LinkedList()
    }

    @JvmOverloads
    fun setBlocksAndRefresh(list: LinkedList<MultiTimeRuler.VideoBlock>?, refresh: Boolean, ifHighlightPlanBlocks: Boolean = false) {
        ruler.blockList.clear()
        ruler.allBlocks.clear()
        ruler.channelMap.clear()
        ruler.secondaryChannelMap.clear()
        ruler.highlightPlanBlocks = ifHighlightPlanBlocks
        if (list != null && !list.isEmpty()) {
            for (record in list) {
                addRecord(record)
            }
        }
        ruler.mergeChannelBlocks()
        requestLayout()
        invalidate()
    }

    @JvmOverloads
    fun setBlocks(list: LinkedList<MultiTimeRuler.VideoBlock>?, refresh: Boolean) {
        setBlocksAndRefresh(list, refresh)
    }
}
