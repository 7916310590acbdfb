/*
 * Draws and drives a vertical one-day time ruler for VideoTimeAxisViewV2. Time runs from
 * MAX_TIME_VALUE at the top down to second 0, with video blocks, an optional overlay of blocks,
 * tick marks with HH:mm labels and a draggable selector thumb. A single scroll value,
 * currentDistance, is the pixel offset of the top of the day above the view top, and currentTime
 * is derived from it (and back) at currentUnitInPixels / secondsOfUnit pixels per second. The host
 * forwards touches to onTouchTimeRulerEvent (ruler drag and fling) or onTouchSelectorEvent (thumb
 * drag); both feed computeTime, which clamps the offset, updates the label and listener and
 * requests a redraw that onDraw paints in layers. setMeasuredSize must be called before thumb
 * positions mean anything, because they scale by mHeight.
 */
package com.zendanor.timeaxisview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.veiws.R;
import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.Calendar;
import java.util.LinkedList;

public class TimeRulerV2 {
    /**
     * Set when an ACTION_UP starts a scroller fling and cleared on the next ACTION_DOWN, so the
     * host can tell a fling was started by this ruler.
     */
    public  boolean pendingUpFling;
    private final VideoTimeAxisViewV2 axisView;
    /**
     * 1秒多少像素
     */
    final float ONE_SECOND_IN_PIXELS;
    int bgColor;
    int gradationColor;
    int blockColor;
    private int blockDarkColor;
    private int alarmAreaColor;
    /**
     * Stroke width of block bars; hour ticks reuse it as their length (see initAttrs).
     */
    float blockPaintSize;

    int gradationTextColor;
    int indicatorColor;
    float minuteLen;// 分钟刻度长度

    float hourLen;// 小时刻度长度
    float gradationWidth;
    float secondLen;// 秒刻度长度
    float gradationTextSize;
    float gradationTextGap;
    float indicatorTriangleSideLen;
    float indicatorWidth;
    /**
     * 距离View本身的padding
     */
    int padding;
    /**
     * view 的宽度
     */
    int mWidth = -1;
    /**
     * view的高度
     */
    int mHeight = -1;
    /**
     * 是否显示选择器
     */
    private boolean selectorIsVisible = false;
    public boolean showVideoBlockColor = false;
    public boolean showClipsBlockColor = false;
    /**
     * 选择器左边距
     */
    private int selectorLeftPos;
    /**
     * 选择器上边距
     */
    private int selectorTopPos;
    /**
     * 选择器图片bitmap
     */
    private Bitmap selectorBitmapStatic, selectorBitmapMoving;
    /**
     * Thumb sizes in pixels: 4 dp wide at rest, 8 dp wide while dragged, 80 dp tall, set in init.
     */
    private int selectorWidthStatic, selectorWidthMoving, selectorHeight;
    /**
     * Y of the previous selector touch event; each ACTION_MOVE shifts the thumb by the difference
     * from it.
     */
    private int selectorLastY;
    /**
     * Set on ACTION_POINTER_UP; while true, single-finger moves no longer scroll and the closing
     * ACTION_UP never flings; cleared by ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
     */
    private boolean preventFling;
    private float ruleLeftMargin;
    private float timeTextLeftMargin;
    private float mLoadingBarXPosition;
    private float mVideoBlockXPosition;
    /**
     * Time of the first ACTION_DOWN, or -1; reset as soon as a drag starts or the gesture ends, so
     * it stays set only for a press that has not moved.
     */
    long firstTouchDownAt = -1;
    /**
     * True while a finger drags the thumb; it lets moves outside the thumb continue the drag and
     * makes setTime ignore updates.
     */
    private boolean isSelectorScrolling = false;
    /**
     * lastX and lastY hold the previous event's coordinates, updated at the end of every ruler
     * event; initialX and initialY hold the ACTION_DOWN point.
     */
    int lastX, lastY, initialX, initialY;
    /**
     * Kept within 0..maxDistance by computeTime; 0 means MAX_TIME_VALUE sits padding pixels below
     * the view top.
     */
    float currentDistance;
    float lastDistance = 0f;
    private Handler handler;/* 用于处理选择条延时消失 */
    /**
     * Seconds since midnight under the indicator, 0..MAX_TIME_VALUE.
     */
    int currentTime;
    Paint paint, overlayPaint;
    /**
     * Index into SCALE_THRESHOLDS, RULER_UNIT_IN_SECONDS and SECONDS_OF_SCALE_LEVEL, each nine
     * entries long; level 5 means scale 0.4, one tick per 60 s and a label every 600 s.
     */
    int currentUnitScaleLevelIndex = 5;
    float currentScale = SCALE_THRESHOLDS[currentUnitScaleLevelIndex];
    /**
     * Pixels of thumb track per second of day, from mHeight minus the thumb height spread over
     * 86400 s.
     */
    float leftUnit = 0;
    /**
     * 1个刻度单位的时间包含多少秒
     */
    float secondsOfUnit = RULER_UNIT_IN_SECONDS[currentUnitScaleLevelIndex];
    Path trianglePath;
    TextPaint textPaint;
    /**
     * 1个刻度单位多少像素
     */
    float currentUnitInPixels;
    private boolean needDrawTexts = true;
    /**
     * Pixel length of the whole day at the current scale; the upper bound for flings and for the
     * clamp in computeTime.
     */
    float maxDistance;
    VelocityTracker velocityTracker;
    Scroller scroller;
    // 触摸滑动阈值
    final int SCROLL_SLOP;
    // fling最小启动速度
    final int MIN_VELOCITY;
    // fling最大启动速度
    final int MAX_VELOCITY;
    /**
     * Blocks drawn beneath the ruler by drawVideoBlock, coloured per record type; null means none
     * are drawn.
     */
    LinkedList<VideoBlock> videoBlockList;
    /**
     * Blocks painted over videoBlockList in a single colour by drawClipsOverlay.
     */
    LinkedList<VideoBlock> overlayBlocksList;
    VideoTimeAxisViewV2.OnTimeChangedListener onTimeChangedListener;
    final float halfWidthOfTimeTxt;
    float halHeightOfTimeTxt;

    /**
     * Hides the thumb and redraws; posted 3 s after a gesture ends and removed whenever a new
     * touch arrives.
     */
    private Runnable hideSelector;

    /**
     * Order matters: currentUnitInPixels needs the scale fields initialised above, init must
     * create textPaint before it is measured, and calculateLeftValues needs the currentTime that
     * initAttrs reads.
     */
    TimeRulerV2(VideoTimeAxisViewV2 axisView, Context context, TypedArray a, int paddingPx) {
        this.axisView = axisView;
        // 24 dp per minute at scale 1; at the default level 5 one 60 s unit is 24 dp × 0.4 = 9.6
        // dp.
        ONE_SECOND_IN_PIXELS = Util.dp2px(context, 24) / 60f;
        currentUnitInPixels = ONE_SECOND_IN_PIXELS * currentScale * secondsOfUnit;
        initAttrs(context, a);
        init(context);
        handler = new Handler(Looper.getMainLooper());
        hideSelector = () -> {
            selectorIsVisible = false;//隐藏选择器
            if (axisView != null) {
                axisView.postInvalidate();
            }
        };
        halfWidthOfTimeTxt = textPaint.measureText("00:00") * 0.5f + 0.5f;
        Rect rect = new Rect();
        String drawText = "0";
        textPaint.getTextBounds(drawText, 0, drawText.length(), rect);
        // Half the glyph height of a digit; added to a tick's y so its label sits vertically
        // centred on the tick.
        halHeightOfTimeTxt = rect.height() >> 1;
        // At level 5 this is 86399 / 60 units × 9.6 dp ≈ 13824 dp.
        maxDistance = (MAX_TIME_VALUE / secondsOfUnit) * currentUnitInPixels;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        SCROLL_SLOP = configuration.getScaledTouchSlop();
        MIN_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = configuration.getScaledMaximumFlingVelocity();
        calculateLeftValues();
    }

    /**
     * Sets padding, the gap added above the top of the day in every y computation of the ruler and
     * blocks.
     */
    public void setLittleEndPadding(int littleEndPadding) {
        this.padding = littleEndPadding;
    }

    /**
     * Stores the given list itself, so later changes to it appear on the next draw.
     */
    public void updateOverlayVideoBlocks(LinkedList<VideoBlock> blocks) {
        this.overlayBlocksList = blocks;
    }

    private void initAttrs(Context context, TypedArray a) {
        bgColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_bgColor, Color.WHITE);
        gradationColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationColor, context.getResources().getColor(R.color.hm_main_text_second_color));
        blockPaintSize = a.getDimension(R.styleable.VideoTimeAxisView_vtav_blockSize, Util.dp2px(context, 16));
        blockDarkColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationBlockDarkColor, Color.parseColor("#cee5fe"));
        alarmAreaColor = context.getResources().getColor(R.color.hm_timeline_alarm_msg);
        gradationWidth = a.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationWidth, Util.dp2px(context, 0.5f));
        secondLen = a.getDimension(R.styleable.VideoTimeAxisView_vtav_secondLen, Util.dp2px(context, 6));
        minuteLen = a.getDimension(R.styleable.VideoTimeAxisView_vtav_minuteLen, Util.dp2px(context, 10));
        // Hour ticks are as long as a block bar is wide.
        hourLen = blockPaintSize;
        gradationTextColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationTextColor, context.getResources().getColor(R.color.hm_main_text_second_color));
        gradationTextSize = a.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextSize, Util.sp2px(context, 10));
        gradationTextGap = a.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextGap, Util.dp2px(context, 2));
        currentTime = a.getInt(R.styleable.VideoTimeAxisView_vtav_currentTime, Util.secondsOfToday());
        indicatorTriangleSideLen = a.getDimension(R.styleable.VideoTimeAxisView_vtav_indicatorTriangleSideLen, Util.dp2px(context, 15));
        indicatorWidth = a.getDimension(R.styleable.VideoTimeAxisView_vtav_indicatorLineWidth, Util.dp2px(context, 0.5f));
        indicatorColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_indicatorLineColor, context.getResources().getColor(R.color.hm_current_time_line));
        ruleLeftMargin = a.getDimension(R.styleable.VideoTimeAxisView_vtav_ruleLineVerticalLeftMargin, Util.dp2px(context, 53));
        timeTextLeftMargin = a.getDimension(R.styleable.VideoTimeAxisView_vtav_timeTextLeftMargin, Util.dp2px(context, 16));
        // Centre x of a block bar, so a bar stroked blockPaintSize wide starts exactly at
        // ruleLeftMargin.
        mVideoBlockXPosition = ruleLeftMargin + blockPaintSize / 2F;
        mLoadingBarXPosition = ruleLeftMargin + hourLen / 2F;

    }

    void calculateLeftValues() {
        // For currentTime 43199 at level 5: (86399 − 43199) / 60 × 9.6 dp = 6912 dp; lastDistance
        // is synced to it.
        currentDistance = ((MAX_TIME_VALUE - currentTime) / secondsOfUnit) * currentUnitInPixels;
        lastDistance = currentDistance;
    }

    /**
     * 根据尺子当前的滑动距离计算选择器的位置
     */
    void calculateRightValues() {
        // E.g. height 1000 and thumb 240 give leftUnit 760 / 86400 ≈ 0.0088, and 43200 s above the
        // indicator (distance / unit pixels × unit seconds) puts the thumb top at 380.
        leftUnit = (mHeight - selectorHeight) / (86400f);
        selectorTopPos = (int) (currentDistance / currentUnitInPixels * secondsOfUnit * leftUnit);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(gradationTextSize);
        textPaint.setColor(gradationTextColor);
        trianglePath = new Path();
        scroller = new Scroller(context);
        // Both bitmaps are scaled once from the same drawable, unfiltered.
        selectorWidthStatic = ScreenUtil.dp2px(4);
        selectorWidthMoving = ScreenUtil.dp2px(8);
        selectorHeight = ScreenUtil.dp2px(80);
        Bitmap sourecBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.timeline_selector);
        selectorBitmapStatic = Bitmap.createScaledBitmap(sourecBitmap, selectorWidthStatic, selectorHeight, false);
        selectorBitmapMoving = Bitmap.createScaledBitmap(sourecBitmap, selectorWidthMoving, selectorHeight, false);
    }

    /**
     * Must be called with the measured size before any thumb math, which divides by mHeight −
     * selectorHeight.
     */
    public void setMeasuredSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    /**
     * X of the thumb's left edge in its resting state.
     */
    public void setSelectorPos(int pos) {
        this.selectorLeftPos = pos;
    }

    /**
     * Local midnight of the current day in epoch milliseconds; used here only to log today's
     * wall-clock seconds.
     */
    public static long getTodayStart() {
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        return todayCalendar.getTimeInMillis();
    }

    /**
     * One finger drags currentDistance, a second finger freezes scrolling for the rest of the
     * gesture, and release either flings or hands off to the host; the event is always consumed.
     */
    public boolean onTouchTimeRulerEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Created lazily and fed every event, including ACTION_DOWN, so the release velocity
        // covers the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                if (firstTouchDownAt == -1) {
                    firstTouchDownAt = System.currentTimeMillis();
                }
                pendingUpFling = false;
                isMoving = false;
                initialY = y;
                initialX = x;
                // A new touch stops a running fling where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                preventFling = false;
                //显示选择器
                selectorIsVisible = true;
                //移除隐藏选择器的消息
                removeHideCallbacks();
                axisView.invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN://多点触控
                firstTouchDownAt = -1;
                Log.w(TAG, "MotionEvent.ACTION_POINTER_DOWN ");
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.w(TAG, "preventFling=" + preventFling + ",currentTime=" + currentTime + ",system time=" + (System.currentTimeMillis() - getTodayStart()) / 1000);
                if (!preventFling) {
                    removeHideCallbacks();
                    int figureNum = event.getPointerCount();
                    Log.w(TAG, "figureNum = " + figureNum);
                    if (figureNum <= 1) {
                        // Delta since the previous event, because lastY is updated after every
                        // call; dragging down shrinks the distance and shows later times.
                        int dy = y - lastY;
                        if (!isMoving) {
                            firstTouchDownAt = -1;
                            isMoving = true;
                        }
                        currentDistance -= dy;
                        //设置selectorTopPos的值
                        computeTime(true);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.w(TAG, "ACTION_POINTER_UP");
                firstTouchDownAt = -1;
                isMoving = false;
                // From here until the next ACTION_DOWN, moves are ignored and release does not
                // fling.
                preventFling = true;
                break;
            case MotionEvent.ACTION_UP://松手时根据速度决定是否fling
                firstTouchDownAt = -1;
                postHideCallbacks();
                isMoving = false;
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY);
                int y_velocity = (int) velocityTracker.getYVelocity();
                if (preventFling || Math.abs(y_velocity) < MIN_VELOCITY) {
                    Log.d(TAG, "y - lastY = " + (y - lastY) + " dy = " + (initialY - y));
                    preventFling = false;
                    // Only a gesture whose finger moved schedules the host callback; a tap with no
                    // movement skips it.
                    if (y - lastY != 0 || initialY - y != 0) { //判断此次动作是滑动还是点击
                        axisView.schedulePostDelayed();
                    }
                } else {
                    int maxY = (int) Math.ceil(maxDistance);
                    // The scroller animates the same currentDistance value, with velocity negated
                    // to match currentDistance -= dy, bounded to 0..maxDistance; the host is asked
                    // to lay out and redraw.
                    scroller.fling(0, (int) currentDistance, 0, -y_velocity, 0, 0, 0, maxY);
                    pendingUpFling = true;
                    axisView.requestLayout();
                    axisView.invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.w(TAG, "ACTION_CANCEL");
                firstTouchDownAt = -1;
                isMoving = false;
                preventFling = false;
                postHideCallbacks();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public boolean onTouchSelectorEvent(MotionEvent event) {
        int y = (int) event.getY();
        int action = event.getAction();
        // Touches above or below the thumb, or while it is hidden, are swallowed unless a drag is
        // already running, so a drag continues if the finger slips off the thumb.
        if ((y < selectorTopPos || y > (selectorTopPos + selectorHeight) || !selectorIsVisible) && !isSelectorScrolling) {
            Log.e(TAG, "selectorTopPos  = " + selectorTopPos + " Y = " + y + " sum = " + (selectorTopPos + selectorHeight) + " selectorIsVisible = " + selectorIsVisible);
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isSelectorScrolling = true;
                selectorIsVisible = true;
                removeHideCallbacks();
                axisView.postInvalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                isSelectorScrolling = true;
                int tempY = selectorTopPos;
                tempY += (y - selectorLastY);

                selectorTopPos = tempY;
                // A move that would push the thumb above 0 or past mHeight − selectorHeight is
                // undone, so the thumb stops short of the edge rather than landing on it, and time
                // is recomputed only for accepted moves.
                if (selectorTopPos < 0 || selectorTopPos > mHeight - selectorHeight) {
                    selectorTopPos = tempY - (y - selectorLastY);
                } else {
                    computeTime(false);
                }
                removeHideCallbacks();
                break;
            case MotionEvent.ACTION_UP:
                isSelectorScrolling = false;
                // Only a finished drag notifies the host; ACTION_CANCEL just hides the thumb
                // later.
                axisView.schedulePostDelayed();
                postHideCallbacks();
                break;
            case MotionEvent.ACTION_CANCEL:
                isSelectorScrolling = false;
                postHideCallbacks();
                break;
        }

        selectorLastY = y;
        return true;
    }

    private void removeHideCallbacks() {
        handler.removeCallbacks(hideSelector);
    }

    private void postHideCallbacks() {
        if (handler != null) {
            handler.postDelayed(hideSelector, 3000);//延迟3秒隐藏
        }
    }

    /**
     * 计算时间
     *
     * @param isTouchEvent 是否是touch 事件产生
     */
    void computeTime(boolean isTouchEvent) {
        // The ruler path moves the thumb to match the distance; the thumb path derives time from
        // the thumb top, e.g. top 380 with leftUnit 760 / 86400 gives 86399 − 43200 = 43199, and
        // then the distance from that time.
        if (isTouchEvent) {
            calculateRightValues();
        } else {
            leftUnit = (mHeight - selectorHeight) / (86400f);
            currentTime = (int) (MAX_TIME_VALUE - selectorTopPos / leftUnit);
            calculateLeftValues();
        }

        // maxDistance is refreshed from the current scale before the distance is clamped to
        // 0..maxDistance.
        float maxDelte = MAX_TIME_VALUE / secondsOfUnit * currentUnitInPixels;
        maxDistance = maxDelte;            //最大值
        currentDistance = Math.min(maxDelte, Math.max(0f, currentDistance));
        if (isTouchEvent) {
            // Recomputed after the clamp so the thumb stops at the track ends together with the
            // ruler.
            calculateRightValues();
        }

        // Time is rederived from the clamped distance on both paths, truncated to whole seconds,
        // then pushed to the label and listener.
        currentTime = (int) (MAX_TIME_VALUE - currentDistance / currentUnitInPixels * secondsOfUnit);
        axisView.timestampLabel.setText(Util.formatTimeHHmmss(currentTime));
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged(currentTime);
        }
        lastDistance = currentDistance;
        axisView.requestLayout();
        axisView.invalidate();
    }

    public void setTime(int time) {
        Log.w(TAG, "VTAV setTime time=" + Util.formatTimeHHmmss(time));
        // Ignored when unchanged or while the user drags the ruler or thumb, so outside updates
        // never fight the finger; unlike computeTime it does not call the listener.
        if (currentTime != time && !isMoving && !isSelectorScrolling) {
            currentTime = time;
            calculateLeftValues();
            calculateRightValues();
            axisView.timestampLabel.setText(Util.formatTimeHHmmss(currentTime));
            axisView.requestLayout();
            axisView.invalidate();
        }
    }

    /**
     * Paint order is layer order: blocks, overlay, ticks and labels over them, thumb last and only
     * while visible.
     */
    void onDraw(Canvas canvas) {
        drawVideoBlock(canvas);
        drawClipsOverlay(canvas);
        drawRule(canvas);
        if (selectorIsVisible) {
            drawSelector(canvas);
        }
    }


    /**
     * 绘制选择器
     *
     * @param canvas 画布
     */
    private void drawSelector(Canvas canvas) {
        // Skipped whenever any part of the thumb would fall outside the view.
        if (selectorTopPos < 0 || selectorTopPos + selectorHeight > mHeight) {
            return;
        }
        if (isSelectorScrolling) {
            // The 8 dp dragging bitmap is drawn 4 dp further left so its right edge lines up with
            // the 4 dp resting one.
            canvas.drawBitmap(selectorBitmapMoving, selectorLeftPos - ScreenUtil.dp2px(4), selectorTopPos, paint);
        } else {
            canvas.drawBitmap(selectorBitmapStatic, selectorLeftPos, selectorTopPos, paint);
        }
    }

    private void drawClipsOverlay(Canvas canvas) {
        if (overlayBlocksList == null) {
            return;
        }
        overlayPaint.setStrokeWidth(blockPaintSize);
        if (showClipsBlockColor) {
            overlayPaint.setColor(alarmAreaColor);
        } else {
            overlayPaint.setColor(blockDarkColor);
        }
        // A block's y is padding − currentDistance + (MAX_TIME_VALUE − t) × this, so its end time
        // is its upper end.
        float deltaYPerSecond = (currentUnitInPixels / secondsOfUnit);
        float maxHeight = Math.min(mHeight, maxDistance);
        float startY = padding - currentDistance;
        for (VideoBlock block : overlayBlocksList) {
            float blockEndTime = startY + (MAX_TIME_VALUE - block.endTime) * deltaYPerSecond;
            float blockStartTime = startY + (MAX_TIME_VALUE - block.startTime) * deltaYPerSecond;
            // Blocks whose lower end is above the view top or whose upper end is below
            // min(mHeight, maxDistance) are skipped; a block crossing an edge is still drawn
            // whole.
            if (blockStartTime < 0 || blockEndTime > maxHeight) {
                continue;
            }
            canvas.drawLine(mVideoBlockXPosition, blockEndTime, mVideoBlockXPosition, blockStartTime, overlayPaint);
        }
    }

    private void drawRule(Canvas canvas) {
        drawVerticalRule(canvas);
    }

    /**
     * 竖屏绘制尺子
     *
     * @param canvas 画布
     */
    private void drawVerticalRule(Canvas canvas) {
        int maxSeconds = 24 * 3600;
        int scaleTimeLen;
        // The first tick is for second 86400, one second's pixels above MAX_TIME_VALUE, so tick s
        // lands at padding − currentDistance + (86399 − s) × pixels per second, matching the
        // blocks.
        float startY = padding - currentDistance - (currentUnitInPixels / secondsOfUnit);
        scaleTimeLen = SECONDS_OF_SCALE_LEVEL[currentUnitScaleLevelIndex];
        paint.setColor(gradationColor);
        paint.setStrokeWidth(gradationWidth);
        // Counts down by secondsOfUnit; at level 5 that is 1441 ticks from 86400 to 0.
        for (int second = maxSeconds; second >= 0; second -= secondsOfUnit) {
            // Hour ticks are longest except at 86400, which falls through to a minute-length tick;
            // then minute, then second ticks.
            if (second % 3600 == 0 && (second / 3600) != 24) {
                canvas.drawLine(ruleLeftMargin, startY, ruleLeftMargin + hourLen, startY, paint);
            } else if (second % 60 == 0) {
                canvas.drawLine(ruleLeftMargin, startY, ruleLeftMargin + minuteLen, startY, paint);
            } else {
                canvas.drawLine(ruleLeftMargin, startY, ruleLeftMargin + secondLen, startY, paint);
            }
            // draw time
            if (needDrawTexts && second != maxSeconds) {
                if (second % (scaleTimeLen) == 0) {
                    canvas.drawText(Util.formatTimeHHmm(second), timeTextLeftMargin, startY + halHeightOfTimeTxt, textPaint);
                }
            }
            startY += currentUnitInPixels;
        }
    }

    private void drawVideoBlock(Canvas canvas) {
        if (videoBlockList == null) {
            Log.e(TAG, "videoBlockList == null");
            return;
        }
        Log.d(TAG, "videoBlockList size = " + videoBlockList.size() + " showVideoBlockColor = " + showVideoBlockColor + " showClipsBlockColor = " + showClipsBlockColor);
        paint.setStrokeWidth(blockPaintSize);
        // Reset to the dark colour each frame; with neither flag set every block stays dark, and
        // otherwise the flags choose a colour per block.
        paint.setColor(blockDarkColor);
        float deltaYPerSecond = (currentUnitInPixels / secondsOfUnit);
        float maxHeight = Math.min(mHeight, maxDistance);
        float startY = padding - currentDistance;
        for (VideoBlock block : videoBlockList) {
            float blockEndTime = startY + (MAX_TIME_VALUE - block.endTime) * deltaYPerSecond;
            float blockStartTime = startY + ((MAX_TIME_VALUE - block.startTime)) * deltaYPerSecond;
            if (blockStartTime < 0 || blockEndTime > maxHeight) {
                continue;
            }
            // showVideoBlockColor takes precedence: it highlights every block except plan
            // recordings, while showClipsBlockColor highlights only clips and alert recordings.
            if (showVideoBlockColor) {
                if (block.type != RecordType.PLAN_RECORD) {
                    paint.setColor(alarmAreaColor);
                } else {
                    paint.setColor(blockDarkColor);
                }
            } else if (showClipsBlockColor) {
                if (block.type != RecordType.CLIPS && block.type != RecordType.ALERT_RECORD) {//设置报警和剪辑的block颜色颜色
                    paint.setColor(blockDarkColor);
                } else {
                    paint.setColor(alarmAreaColor);
                }
            }
            canvas.drawLine(ruleLeftMargin + blockPaintSize / 2, blockEndTime, ruleLeftMargin + blockPaintSize / 2, blockStartTime, paint);
        }
    }

    void logd(String format, Object... args) {
        // String.format runs before logging, so the arguments must match the format.
        Log.d(TAG, String.format(format, args));
    }

    // 是否正在拖动尺子
    boolean isMoving;
    private final static String TAG = "TimeRulerV2";
    /**
     * Seconds covered by one tick at each scale level.
     */
    static final int[] RULER_UNIT_IN_SECONDS = {10, 10, 10, 10, 60, 60, 60 * 5,
            60 * 5, 60 * 10};
    /**
     * Last second of a day; all times here are 0..86399.
     */
    static final int MAX_TIME_VALUE = 86399;
    /**
     * Seconds between time labels at each scale level; a label needs its second divisible by this.
     */
    static int[] SECONDS_OF_SCALE_LEVEL = {60, 60, 60 * 2, 60 * 4,
            60 * 5, 60 * 10, 60 * 20, 60 * 30, 60 * 60
    };
    public static final int TIMELINE_SELECTOR_WIDTH = 4;

    /**
     * 各缩放级别下标尺的缩放比率
     */
    static final float[] SCALE_THRESHOLDS = {6, 3.6f, 1.8f, 1.5f,
            .8f, .4f, .25f, .125f, .07f};

    /**
     * 秒的VideoBlock
     */
    public static class VideoBlock implements Comparable<VideoBlock> {
        /**
         * 时间开始位置
         */
        public int startTime;
        /**
         * 时间结束位置
         */
        public int endTime;
        /**
         * VideoBlock类型，分为计划录像，报警录像，以及剪辑类型
         */
        public RecordType type;
        /**
         * VideoBlock造成的原因明细
         */
        public Object info;

        /**
         * 报警消息产生的时间
         */
        public int msgCreateTime;

        public long startTimeStamp;

        public long endTimeStamp;

        @Override
        public String toString() {
            return "B{" +
                    ", [" + Util.formatTimeHHmmss(startTime) + ", " + Util.formatTimeHHmmss(endTime) + "]" +
                    " type=" + type +
                    ", ct=" + msgCreateTime +
                    '}' + "\n";
        }

        @Override
        public int compareTo(VideoBlock another) {
            // Sorts in descending startTime order, latest start first.
            return another.startTime - startTime;
        }

        /**
         * 传入的时间是否在给定的录像块时间范围内
         *
         * @param videoBlock 录像块列表，要求按时间排序
         * @param time       要查询的时间
         * @return true 如果时间在范围内
         */
        public static boolean isCurrentTimeInRange(LinkedList<VideoBlock> videoBlock, int time) {
            // Null or empty lists contain no time.
            if (videoBlock == null || videoBlock.isEmpty()) {
                return false;
            }
            VideoBlock startVideoBlock = videoBlock.getFirst();
            // With one block only that block is tested; otherwise only the first and last blocks
            // are checked, inclusive at both ends, and blocks between them are not.
            if (videoBlock.size() == 1) {
                return time >= startVideoBlock.startTime && time <= startVideoBlock.endTime;
            }
            VideoBlock endVideoBlock = videoBlock.getLast();
            return (time >= startVideoBlock.startTime && time <= startVideoBlock.endTime) ||
                    (time >= endVideoBlock.startTime && time <= endVideoBlock.endTime);
        }

        /**
         * 传入的时间是否在给定的录像块时间范围内
         *
         * @param videoBlock 录像块
         * @param time       要查询的时间
         * @return true 如果时间在范围内
         */
        public static boolean isCurrentTimeInRange(VideoBlock videoBlock, int time) {
            if (videoBlock == null) {
                return false;
            }
            // Inclusive at both ends: a block 100..200 contains both 100 and 200.
            return time >= videoBlock.startTime && time <= videoBlock.endTime;
        }
    }

}
