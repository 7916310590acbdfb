/*
 * Draws and drives a vertical 24-hour time ruler for a VideoTimeAxisView: ticks with hour:minute
 * labels, record and alarm blocks, and a pulsing line while loading, all placed from one scroll
 * offset. scrollOffset is the pixel distance between the indicator and second 86399, so later
 * times sit above earlier ones, and offset and time are kept in step by syncOffsetToTime (time to
 * offset) and updateTimeFromOffset (offset to time). A zoom index picks matching entries from
 * three parallel tables that set pixels per second, seconds per tick and label spacing. Each touch
 * event first goes to a scale detector, then to drag, long press, click and fling handling, and
 * each of these calls back into the view to lay out, redraw and report changes.
 */
package com.zendanor.timeaxisview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.IntRange;

import com.garviza.foundation.logger.Log;
import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * 刻度尺
 */
public class TimeRuler {

    public static final String TAG = "TimeRuler";

    /**
     * 一天中最大的秒数
     */
    public static final int SECONDS_IN_DAY = 86399;

    private static final int SECONDS_IN_HOUR = 3600;
    private static final int SECONDS_IN_MINUTE = 60;

    /**
     * Zoom factors in descending order, from most zoomed in at index 0 to the default at index 8;
     * the scale gesture clamps zoomScale between the first and last entries, and findZoomLevel
     * depends on this order.
     */
    public static final float[] ZOOM_LEVELS = new float[]{
            6.0F,
            3.6F,
            1.8F,
            1.5F,
            0.8F,
            0.4F,
            0.25F,
            0.125F,
            0.07F
    };

    /**
     * Seconds between adjacent ticks for each zoom index, copied into secondsPerStep. Every value
     * divides 86400, which lets the reverse tick loop land exactly on 0.
     */
    public static final int[] SCALE_UNITS = new int[]{
            10,      // 10sec
            10,      // 10sec
            10,      // 10sec
            10,      // 10sec
            60,      // 1min
            60,      // 1min
            300,     // 5min
            300,     // 5min
            600      // 10min
    };

    // 根据不同的刻度单位，设置不同的间隔，单位：秒
    public static int[] LABEL_INTERVALS = new int[]{
            60,     //1min
            60,     //1min
            120,    //2min
            240,    //4min
            300,   //5min
            600,   //10min
            1200,  //20min
            1800,  //30min
            3600,  //60min
    };

    /**
     * Minimum time after the last pulse-line draw before an animator update asks for another
     * invalidate.
     */
    public static final long REFRESH_INTERVAL_MS = 48L;

    public final VideoTimeAxisView view;

    /**
     * elapsedRealtime of the last drawPulseLine call, read by the animator update listener to
     * throttle redraws.
     */
    public long lastFrameTime;
    /**
     * When true, clip and alert record blocks and all alarm blocks use alarmColor; when false and
     * planMode is off, every record block keeps blockColor.
     */
    public boolean showAlarm = true;

    /**
     * downX/downY hold the ACTION_DOWN point, used to measure total travel against touchSlop;
     * lastX/lastY are overwritten at the end of each onTouchEvent call, so move deltas are per
     * event.
     */
    public int downY;
    public int lastY;
    public int downX;
    public int lastX;

    /**
     * 是否取消fling操作
     */
    public boolean preventFling;

    /**
     * 正在fling滑动
     */
    public boolean flinging;

    /**
     * 滚动偏移量
     */
    public float scrollOffset;
    /**
     * scrollOffset after the last sync or update; updateTimeFromOffset compares against it so
     * updateWhenScroll runs only when the offset moved.
     */
    public float lastOffset;
    /**
     * Offset that brings second 0 to the indicator (86399 seconds times pixels per second);
     * recomputed in updateTimeFromOffset and used as the bound for flings and block drawing.
     */
    public float maxOffset;

    /**
     * 刻度区域底色
     */
    public int bgColor;

    /**
     * 刻度线颜色
     */
    public int gradationColor;

    /**
     * 刻度背景颜色
     */
    public int gradationBgColor;

    /**
     * 录像时间块颜色
     */
    public int blockColor;

    /**
     * 告警时间块颜色
     */
    public int alarmColor;

    /**
     * 录像时间块线宽
     */
    public float blockWidth;

    /**
     * 刻度线宽
     */
    public float gradationWidth;

    /**
     * 秒刻度线长
     */
    public float secondTickLen;

    /**
     * 分刻度线长
     */
    public float minuteTickLen;
    /**
     * 小时刻度线长，刻度线宽度
     */
    public float hourTickLen;


    /**
     * 刻度文字颜色
     */
    public int gradationTextColor;

    /**
     * 刻度文字大小
     */
    public float gradationTextSize;

    /**
     * 时刻度文字间距
     */
    public float textGap;

    /**
     * 刻度时间文字占据的水平半宽
     */
    public final float timeTextHalfWidth;

    /**
     * Half the pixel height of a digit, added to a tick's y so that its label is vertically
     * centred on the tick.
     */
    public float textHalfHeight;

    /**
     * 副刻度每秒可移动的像素
     */
    public final float basePxPerSecond;

    public TextPaint textPaint;
    /**
     * Shared by ticks, record blocks and the indicator, centre and pulse lines; each draw method
     * sets the colour and stroke width it needs before drawing.
     */
    public Paint linePaint;
    public Paint blockPaint;

    /**
     * 每步移动的像素， pxPerStep = zoomScale * basePxPerSecond * secondsPerStep
     */
    public float pxPerStep;

    /**
     * 每步移动的秒数
     */
    public float secondsPerStep;

    /**
     * 加载动画当前值
     */
    public float animFraction;

    /**
     * 动画持续总时间
     */
    public int animDuration;

    /**
     * 录像时间块列表
     */
    public LinkedList<TimeBlock> recordBlocks;
    /**
     * Drawn by drawHighlightBlocks on top of the record blocks, at the same x.
     */
    public LinkedList<TimeBlock> alarmBlocks;

    /**
     * 刻度x坐标
     */
    public float ruleLeft;

    public float lineX;

    /**
     * 录像或告警时间块起始x坐标
     */
    public float blockLeft;

    public float timeTextLeft;

    public Path path;

    /**
     * Fling driver, started on ACTION_UP after a fast drag and force-finished by the next
     * ACTION_DOWN.
     */
    public Scroller scroller;

    /**
     * Set once a single-finger move passes the slop test; cleared on ACTION_DOWN and when a second
     * finger goes down.
     */
    public boolean dragging;
    /**
     * True between onScaleBegin and onScaleEnd; while set, moves don't scroll and ACTION_UP starts
     * no fling.
     */
    public boolean scaling;
    /**
     * Index into ZOOM_LEVELS, SCALE_UNITS and LABEL_INTERVALS, derived from the continuous
     * zoomScale by findZoomLevel.
     */
    public int zoomLevelIndex;
    public float zoomScale;

    public ScaleGestureDetector scaleDetector;

    /**
     * Obtained on the first touch event and fed every event; its y velocity at release sets the
     * fling speed.
     */
    public VelocityTracker velocityTracker;
    public float indicatorTriangleSide;
    public float indicatorLineWidth;
    public int indicatorColor;

    /**
     * Both are -1 until setViewSize is called.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * y of the current-time indicator; every tick and block position is measured from indicatorY
     * minus scrollOffset.
     */
    public int indicatorY;

    /**
     * While true, onDraw shows the ticks and the pulse line instead of the blocks.
     */
    public boolean animating;
    public ValueAnimator animator;
    /**
     * Notified with currentTime on every updateTimeFromOffset call, even when the second didn't
     * change.
     */
    public VideoTimeAxisView.OnTimeChangedListener listener;
    public float pendingOffset;

    public float pendingOffset2;
    public boolean pendingRedraw;

    /**
     * Second of day at the indicator, 0 to 86399; starts from the vtav_currentTime attribute, or
     * from the device's current second of day when that attribute is absent.
     */
    @IntRange(from = 0L, to = 86399L)
    public int currentTime;
    /**
     * Makes drawRecordBlocks colour blocks by whether they are plan records rather than by
     * showAlarm.
     */
    public boolean planMode;

    public void enableTimeText() {
        showTimeText = true;
    }

    /**
     * Starts at the most zoomed-out index 8. The order of steps matters: pxPerStep needs
     * basePxPerSecond, initPaints needs the text size and colour read by readAttributes, the text
     * metrics need textPaint, and syncOffsetToTime needs both currentTime and pxPerStep.
     */
    public TimeRuler(VideoTimeAxisView view, Context context, TypedArray a, int defIndex) {
        zoomLevelIndex = ZOOM_LEVELS.length - 1;
        zoomScale = ZOOM_LEVELS[zoomLevelIndex];
        secondsPerStep = SCALE_UNITS[zoomLevelIndex];
        viewWidth = -1;
        viewHeight = -1;
        animFraction = 1;
        touchDownTime = -1;
        lastOffset = 0;
        showTimeText = true;

        this.view = view;
        // 缩放为 1 时，1 分钟对应 12dp
        basePxPerSecond = ScreenUtil.dpToPxContext(context, 12.0f) / 60.0f;
        // pxPerStep / secondsPerStep always equals zoomScale * basePxPerSecond, the pixels per
        // second used by every position formula; at the default index this is 0.07 * 0.2dp * 600 =
        // 8.4dp per tick.
        pxPerStep = zoomScale * basePxPerSecond * secondsPerStep;

        readAttributes(context, a);
        initPaints(context);
        initScaleDetector(context);

        // Half the width of a five-character label plus half a pixel; drawTicks subtracts it to
        // centre labels under a tick.
        timeTextHalfWidth = textPaint.measureText("00:00") * 0.5f + 0.5f;

        // 计算刻度单个字符的高
        Rect r = new Rect();
        textPaint.getTextBounds("0", 0, 1, r);
        // The shift halves the integer height, dropping any odd pixel.
        textHalfHeight = r.height() >> 1;

        // At the default zoom this is 86399 / 600 * 8.4dp, about 1209.6dp.
        maxOffset = SECONDS_IN_DAY / secondsPerStep * pxPerStep;

        // Slop and fling limits come from the platform, already scaled for screen density.
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        syncOffsetToTime();
    }

    public final void initPaints(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(gradationTextSize);
        textPaint.setColor(gradationTextColor);

        path = new Path();
        scroller = new Scroller(context);
    }

    /**
     * Each styleable value falls back to a density-converted default, in dp for sizes and in sp
     * for the text size.
     */
    public final void readAttributes(Context context, TypedArray a) {

        //部分资源从资源文件中读
        bgColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_bgColor, -1);//未使用
        animDuration = context.getResources().getInteger(R.integer.loading_anim_duration);
        int defGradationColor = context.getResources().getColor(R.color.hm_main_text_second_color);
        gradationColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationColor, defGradationColor);
        gradationBgColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationBgColor, Color.parseColor(
                "#F9F9FB"));
        blockColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationBlockColor, Color.parseColor("#cee5fe"));
        alarmColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_alarmAreaColor, Color.parseColor("#ffc59c"));

        blockWidth = a.getDimension(R.styleable.VideoTimeAxisView_vtav_blockSize, ScreenUtil.dpToPxContext(context,
                8.0f));

        gradationWidth = a.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationWidth, ScreenUtil.dpToPxContext
                (context, 0.5f));
        secondTickLen = a.getDimension(R.styleable.VideoTimeAxisView_vtav_secondLen, ScreenUtil.dpToPxContext(context,
                3.0f));
        minuteTickLen = a.getDimension(R.styleable.VideoTimeAxisView_vtav_minuteLen, ScreenUtil.dpToPxContext(context,
                5.0f));
        // Hour ticks are exactly as long as the block strip is wide, so they span the whole strip.
        hourTickLen = blockWidth;

        gradationTextColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_gradationTextColor, defGradationColor);
        gradationTextSize = a.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextSize, ScreenUtil.spToPx
                (context, 9.0f));
        textGap = a.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextGap, ScreenUtil.dpToPxContext
                (context, 2.0f));

        currentTime = a.getInt(R.styleable.VideoTimeAxisView_vtav_currentTime, DateDiffUtil.getCurrentSecondOfDay());

        indicatorTriangleSide = a.getDimension(R.styleable.VideoTimeAxisView_vtav_indicatorTriangleSideLen,
                ScreenUtil.dpToPxContext(context, 15.0f));
        indicatorLineWidth = a.getDimension(R.styleable.VideoTimeAxisView_vtav_indicatorLineWidth, ScreenUtil
                .dpToPxContext(context, 0.5f));

        indicatorColor = a.getColor(R.styleable.VideoTimeAxisView_vtav_indicatorLineColor, context.getResources
                ().getColor(R.color.hm_current_time_line));

        ruleLeft = a.getDimension(R.styleable.VideoTimeAxisView_vtav_ruleLineVerticalLeftMargin, ScreenUtil
                .dpToPxContext(context, 49.0f));
        timeTextLeft = a.getDimension(R.styleable.VideoTimeAxisView_vtav_timeTextLeftMargin, ScreenUtil.dpToPxContext
                (context, 16.0f));

        // Both values are the centre of the strip that starts at ruleLeft and is blockWidth wide,
        // because hourTickLen equals blockWidth.
        blockLeft = ruleLeft + blockWidth / 2.0f;
        lineX = ruleLeft + hourTickLen / 2.0f;
    }

    /**
     * name is a String.format pattern filled from args.
     */
    public void logDebug(String name, Object... args) {
        Log.d(TAG, String.format(name, args));
    }


    /**
     * While loading, only ticks and the pulse line are drawn; otherwise record blocks come first,
     * then alarm blocks over them, then ticks on top.
     */
    public void onDraw(Canvas c) {
        if (animating) {
            drawOverlay(c);
            drawPulseLine(c);
        } else {
            drawRecordBlocks(c);
            drawHighlightBlocks(c);
            drawOverlay(c);
        }
    }

    public final void drawOverlay(Canvas c) {
        drawReverseTicks(c);
    }

    public final void initScaleDetector(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                float scaleFactor = detector.getScaleFactor();
                float maxZoom = ZOOM_LEVELS[0];
                float minZoom = ZOOM_LEVELS[ZOOM_LEVELS.length - 1];

                // 已到缩放边界
                if (scaleFactor > 1.0f && zoomScale >= maxZoom) {
                    // Returning true at a bound marks the event handled, so the detector measures
                    // the next factor from the current span instead of piling up movement past the
                    // limit.
                    return true;
                }
                if (scaleFactor < 1.0f && zoomScale <= minZoom) {
                    return true;
                }

                // Example: at 0.07 with factor 2.0 the new zoom is 0.14, which lies between 0.125
                // and 0.25, giving index 7, 300 s per tick and pxPerStep 0.14 * 0.2dp * 300 =
                // 8.4dp.
                zoomScale = Math.max(minZoom, Math.min(maxZoom, zoomScale * scaleFactor));
                zoomLevelIndex = findZoomLevel(zoomScale);
                secondsPerStep = SCALE_UNITS[zoomLevelIndex];
                pxPerStep = zoomScale * basePxPerSecond * secondsPerStep;
                // Recomputing the offset from currentTime keeps the same second under the
                // indicator while the zoom changes; maxOffset is left as is here and refreshed by
                // the next updateTimeFromOffset.
                scrollOffset = (SECONDS_IN_DAY - currentTime) / secondsPerStep * pxPerStep;
                view.onScaleChanged(zoomLevelIndex, scaleFactor);
                view.requestLayout();
                view.invalidate();
                view.onScrollChanged();
                // Stops the rest of this gesture from dragging or flinging once a scale has
                // happened; the next ACTION_DOWN clears it.
                preventFling = true;

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                logDebug("onScale begin...");
                scaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                logDebug("onScale end...");
                scaling = false;
                view.onScaleEnd();
            }
        });
    }

    /**
     * 二分查找缩放比例所在的档位，ZOOM_LEVELS 为降序
     */
    public final int findZoomLevel(float zoomScale) {
        // Searches for the index i with ZOOM_LEVELS[i] <= zoomScale < ZOOM_LEVELS[i-1]. The test
        // reads index - 1, so the loop returns before index can become 0, and only a zoom of 6.0
        // or more gives 0. Trace for 6.0: index 4, then 2, then 1, then nr 0 is returned; for 0.3:
        // index 4, then 6, where 0.25 <= 0.3 < 0.4.
        int index = (ZOOM_LEVELS.length - 1 + 0) >> 1;
        int left = 0;
        int right = ZOOM_LEVELS.length - 1;
        while (true) {
            if (zoomScale >= ZOOM_LEVELS[index] && zoomScale < ZOOM_LEVELS[index - 1]) {
                return index;
            } else if (zoomScale >= ZOOM_LEVELS[index - 1]) {
                right = index;
            } else {
                left = index + 1;
            }
            int t = (right + left);
            int nr = t >> 1;

            // left and right have met, and nr is the one index left, e.g. 8 for any zoom below
            // 0.125.
            if (left >= right) {
                return nr;
            }

            if (nr == 0) {
                return nr;
            }

            index = nr;
        }
    }

    /**
     * Always returns true, so the view receives the whole gesture. The scale detector sees each
     * event before the switch below, so onScale can set scaling and preventFling before they are
     * read.
     */
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int figureNum = e.getPointerCount();
        float x1 = e.getX();
        float y1 = e.getY();
        final int y = (int) y1;
        final int x = (int) x1;
        scaleDetector.onTouchEvent(e);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Kept if a down time is already pending; up, cancel, long press, drag start and
                // pointer actions reset it to -1.
                if (touchDownTime == -1) {
                    touchDownTime = System.currentTimeMillis();
                }

                flinging = false;
                dragging = false;
                downY = y;
                downX = x;

                // A touch during a fling stops the ruler where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                preventFling = false;
                longPressPending = true;
                break;
            case MotionEvent.ACTION_MOVE:

                Log.w(TAG, "isScaling =" + scaling + ",preventFling=" + preventFling + ",currentTime=" + currentTime +
                        ",system time=" + ((System.currentTimeMillis() - getDayStartMillis()) / 1000));

                int deltaX;
                // Scrolling needs no active scale and no earlier scale or second-finger lift in
                // this gesture.
                if (!scaling && !preventFling) {
                    Log.w(TAG, "figureNum = " + figureNum);
                    if (figureNum <= 1) {
                        // deltaX holds the vertical movement since the last event despite its
                        // name; deltaX2 holds the horizontal movement.
                        deltaX = y - lastY;
                        int deltaX2 = x - lastX;
                        if (dragging) {
                            // When the finger moves down by d pixels, scrollOffset drops by d, so
                            // the content follows the finger and later times move toward the
                            // indicator.
                            scrollOffset -= deltaX;
                            updateTimeFromOffset();
                        } else {
                            // A drag starts only when total vertical travel from the down point
                            // exceeds touchSlop and this event moved more vertically than
                            // horizontally. Until then the finger counts as still, and once more
                            // than 700 ms have passed since the down time, a long press fires
                            // once; this check runs only when a move event arrives.
                            if (Math.abs(((float) y) - downY) <= touchSlop || Math.abs(deltaX) <= Math.abs(deltaX2)) {
                                if (touchDownTime != -1) {
                                    if (System.currentTimeMillis() - touchDownTime > 700) {
                                        touchDownTime = -1;
                                        longPressPending = false;
                                        view.handleLongPress();
                                    }
                                }
                            } else {
                                touchDownTime = -1;
                                longPressPending = false;
                                dragging = true;
                                scrollOffset -= deltaX;
                                updateTimeFromOffset();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP: {
                touchDownTime = -1;
                // A release that didn't drag, didn't fire a long press and saw no second finger
                // lift is handled as a click.
                if (longPressPending && !dragging) {
                    longPressPending = false;
                    view.performItemClick(e);
                }

                if (scaling) {
                    break;
                }
                if (dragging) {
                    // Velocity in pixels per second, capped at maxFlingVelocity; it is negated
                    // below because a downward finger velocity lowers scrollOffset.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity();
                    if (!preventFling && Math.abs(initialVelocity) >= minFlingVelocity) {
                        int maxScroll = (int) Math.ceil(maxOffset);
                        // The fling runs on y only and is bounded to 0 .. ceil(maxOffset), so it
                        // stays within the day.
                        scroller.fling(0, (int) scrollOffset, 0, -initialVelocity, 0, 0, 0, maxScroll);
                        flinging = true;
                        view.requestLayout();
                        view.invalidate();
                    } else {
                        // A slow release clears the flag and reports the end of the drag to the
                        // view.
                        preventFling = false;
                        view.onUserTouchUp();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                touchDownTime = -1;
                longPressPending = false;
                preventFling = false;
                break;
            // A second finger stops any drag; the scale detector takes over from here.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchDownTime = -1;
                Log.w(TAG, "MotionEvent.ACTION_POINTER_DOWN ");
                dragging = false;
                break;
            // After a finger lifts from a multi-finger gesture, the remaining finger can't drag or
            // fling until the next ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                Log.w(TAG, "ACTION_POINTER_UP");
                touchDownTime = -1;
                longPressPending = false;
                preventFling = true;
                break;
            default:
                break;
        }

        // Stored for every action, so the next ACTION_MOVE delta is measured from this event.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * When no animator exists, only the flag is cleared; onDraw goes back to drawing blocks on the
     * next draw.
     */
    public void stopAnimation() {
        animating = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setIndicatorY(int y) {
        indicatorY = y;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Local midnight of today in the default time zone: Calendar's current instant with all
     * time-of-day fields set to zero.
     */
    public static long getDayStartMillis() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * Pulses animFraction between 0.05 and 0.45 forever, reversing direction each cycle;
     * drawPulseLine turns this into an alpha of 12 to 114.
     */
    public void startLoadingAnimation() {
        animating = true;
        final ValueAnimator pulseAnim = ValueAnimator.ofFloat(0.05f, 0.45f);
        pulseAnim.setDuration(animDuration);
        pulseAnim.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnim.setRepeatMode(ValueAnimator.REVERSE);

        TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();
        pulseAnim.setInterpolator(interpolator);
        pulseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = (Float) animation.getAnimatedValue();
                // Redraws at most once per 48 ms after the last pulse-line draw; updates in
                // between only change animFraction.
                if (SystemClock.elapsedRealtime() > lastFrameTime + REFRESH_INTERVAL_MS) {
                    view.invalidate();
                }
            }
        });

        pulseAnim.start();
        animator = pulseAnim;
    }

    /**
     * An unchanged time returns early with no redraw; unlike updateTimeFromOffset, this path
     * doesn't notify the listener.
     */
    public void setCurrentTime(int time) {
        Log.w(TAG, "VTAV setTime time=" + time);
        if (currentTime == time) {
            return;
        }
        currentTime = time;
        syncOffsetToTime();
        view.timestampLabel.setText(DateDiffUtil.formatTime(currentTime));
        view.updateWhenScroll();
        view.requestLayout();
        view.invalidate();
    }


    public int startSlipY;

    public int endSlipY;

    /**
     * 按下的时间，-1 表示无
     */
    public long touchDownTime;

    public final int touchSlop;

    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    /**
     * True from ACTION_DOWN until a drag starts, a long press fires or the gesture is cancelled;
     * ACTION_UP reads it to decide whether the touch is a click.
     */
    public boolean longPressPending;

    public float getPxPerStep() {
        return pxPerStep;
    }

    /**
     * Inverse of updateTimeFromOffset: currentTime 80399 at the default zoom gives (6000 / 600) *
     * 8.4dp = 84dp.
     */
    public void syncOffsetToTime() {
        scrollOffset = (float) ((SECONDS_IN_DAY - currentTime) / secondsPerStep * pxPerStep);
        lastOffset = scrollOffset;
    }

    /**
     * Clamps scrollOffset to 0 .. maxOffset and converts it to seconds, truncating: 84dp at the
     * default zoom is 84 / 8.4 * 600 = 6000 s, so currentTime becomes 80399.
     */
    public void updateTimeFromOffset() {
        maxOffset = SECONDS_IN_DAY / secondsPerStep * pxPerStep;
        scrollOffset = Math.min(maxOffset, Math.max(0, scrollOffset));

        float moveSeconds = scrollOffset / pxPerStep * secondsPerStep;
        int prevTime = currentTime;
        currentTime = (int) (SECONDS_IN_DAY - moveSeconds);
        // The label text is reset only when the second changes; the listener below fires either
        // way.
        if (prevTime - currentTime != 0) {
            view.timestampLabel.setText(DateDiffUtil.formatTime(currentTime));
        }

        if (listener != null) {
            listener.onTimeChanged(currentTime);
        }

        // During a scale gesture updateWhenScroll is skipped.
        if (!scaling && scrollOffset != lastOffset) {
            view.updateWhenScroll();
        }

        lastOffset = scrollOffset;

        view.requestLayout();
        view.invalidate();
    }

    /**
     * Horizontal line across the full view width at indicatorY.
     */
    public final void drawIndicatorLine(Canvas c) {

        linePaint.setColor(indicatorColor);
        linePaint.setStrokeWidth(indicatorLineWidth);
        c.drawLine(0, indicatorY, viewWidth, indicatorY, linePaint);
    }

    /**
     * The tick for second i lands at indicatorY - scrollOffset + (86399 - i) * pixels per second;
     * the loop starts at 86400, so the start offset is one second of pixels above the 86399
     * position.
     */
    public final void drawReverseTicks(Canvas c) {
        float offset = indicatorY - scrollOffset - pxPerStep / secondsPerStep;

        int interval = LABEL_INTERVALS[zoomLevelIndex];

        linePaint.setColor(gradationColor);
        linePaint.setStrokeWidth(gradationWidth);
        // 1. 从大往小绘制 刻度
        for (int i = SECONDS_IN_DAY + 1; i >= 0; i -= secondsPerStep, offset += pxPerStep) {

            // 2. 绘制小时刻度，从下往上绘制刻度
            if (i % SECONDS_IN_HOUR == 0 && i / SECONDS_IN_HOUR != 24) {
                c.drawLine(ruleLeft, offset, ruleLeft + hourTickLen, offset, linePaint);
            }
            // 3. 绘制分刻度
            else if (i % SECONDS_IN_MINUTE == 0) {
                c.drawLine(ruleLeft, offset, ruleLeft + minuteTickLen, offset, linePaint);
            }
            // 4. 绘制秒刻度
            else {
                c.drawLine(ruleLeft, offset, ruleLeft + secondTickLen, offset, linePaint);
            }
            if (showTimeText && i != SECONDS_IN_DAY + 1) {
                // 5. 绘制时间文字
                if (i % interval == 0) {
                    c.drawText(DateDiffUtil.formatHourMinute(i), timeTextLeft, textHalfHeight + offset, textPaint);
                }
            }
        }
    }

    /**
     * A stroke hourTickLen wide, centred at ruleLeft + hourTickLen / 2, fills the strip from
     * ruleLeft to ruleLeft + hourTickLen over the full view height.
     */
    public void drawCenterLine(Canvas c) {
        linePaint.setColor(gradationBgColor);
        linePaint.setStrokeWidth(hourTickLen);
        c.drawLine(ruleLeft + hourTickLen / 2, 0, ruleLeft + hourTickLen / 2, viewHeight, linePaint);
    }

    public boolean showTimeText = true;

    public final void drawRecordBlocks(Canvas c) {
        if (recordBlocks == null) {
            return;
        }

        float blockWidth = this.blockWidth;
        linePaint.setStrokeWidth(blockWidth);
        linePaint.setColor(blockColor);

        // Pixels per second, zoomScale * basePxPerSecond; a block runs from its end time at y1
        // (higher) down to its start time at y2, using the same mapping as the ticks.
        float sx = pxPerStep / secondsPerStep;
        float max = Math.min(viewHeight, maxOffset);
        float startY = indicatorY - scrollOffset;
        for (TimeBlock timeBlock : recordBlocks) {
            float y1 = startY + (SECONDS_IN_DAY - timeBlock.endTime) * sx;
            float y2 = startY + (SECONDS_IN_DAY - timeBlock.startTime) * sx;

            // Skips blocks lying wholly above the top edge or starting below min(viewHeight,
            // maxOffset).
            if (y2 < 0 || y1 > max) {
                continue;
            }

            // In planMode any non-plan record uses alarmColor; otherwise clip and alert records
            // use it only when showAlarm is set, and with neither set every block keeps the
            // blockColor chosen before the loop.
            if (planMode) {
                if (timeBlock.type != RecordType.PLAN_RECORD) {
                    linePaint.setColor(alarmColor);
                } else {
                    linePaint.setColor(blockColor);
                }
            } else {
                if (showAlarm) {
                    if (timeBlock.type == RecordType.CLIPS || timeBlock.type == RecordType.ALERT_RECORD) {
                        linePaint.setColor(alarmColor);
                    } else {
                        linePaint.setColor(blockColor);
                    }
                }
            }
            c.drawLine(ruleLeft + blockWidth / 2, y1, ruleLeft + blockWidth / 2, y2, linePaint);
        }
    }

    /**
     * Records the draw time for the animator's throttle; the alpha set here is replaced by the
     * next setColor on linePaint.
     */
    public final void drawPulseLine(Canvas canvas) {
        lastFrameTime = SystemClock.elapsedRealtime();

        linePaint.setColor(blockColor);
        linePaint.setStrokeWidth(hourTickLen);
        linePaint.setAlpha((int) (animFraction * 255));
        canvas.drawLine(lineX, 0, lineX, viewHeight, linePaint);
    }

    /**
     * Lays out the same scale horizontally along the top edge: second i at x = indicatorY -
     * scrollOffset + i * pixels per second, rising to the right, with ticks hanging down from y =
     * 0 and labels centred below them.
     */
    public final void drawTicks(Canvas c) {

        float offset = indicatorY - scrollOffset;
        float min = Math.max(0, offset);
        float max = Math.min(viewHeight, maxOffset);

        linePaint.setColor(gradationBgColor);
        linePaint.setStrokeWidth(hourTickLen);
        // Background band along y = 0; half of its stroke width lies above the view's edge.
        c.drawLine(min, 0, max, 0, linePaint);

        // 时间文字间隔
        int interval = LABEL_INTERVALS[zoomLevelIndex];
        linePaint.setColor(gradationColor);
        linePaint.setStrokeWidth(gradationWidth);
        // 1. 从小往大绘制刻度
        for (int i = 0; i <= SECONDS_IN_DAY; i += secondsPerStep, offset += pxPerStep) {
            // 2. 绘制小时刻度
            if (i % SECONDS_IN_HOUR == 0) {
                c.drawLine(offset, 0, offset, hourTickLen, linePaint);//绘制小时间隔时间刻度
            }
            // 3. 绘制分刻度
            else if (i % SECONDS_IN_MINUTE == 0) {
                c.drawLine(offset, 0, offset, minuteTickLen, linePaint);
            }
            // 4. 绘制秒刻度
            else {
                c.drawLine(offset, 0, offset, secondTickLen, linePaint);
            }

            // 5. 绘制时间文字
            if (i % interval == 0) {
                c.drawText(DateDiffUtil.formatHourMinute(i), offset - timeTextHalfWidth,
                        hourTickLen + textGap + gradationTextSize, textPaint);
            }
        }
    }


    /**
     * @return 当前时间戳，单位：秒
     */
    public int getTime() {
        // Offset 0 maps straight to 86399; otherwise the same truncating conversion as
        // updateTimeFromOffset is used.
        if (scrollOffset == 0.0f) {
            return SECONDS_IN_DAY;
        } else {
            return (int) (SECONDS_IN_DAY - (scrollOffset / pxPerStep) * secondsPerStep);
        }
    }


    /**
     * @return 当前的时间戳
     */
    public int getIndicatorTime() {
        // Adds to currentTime the seconds spanned by the pixels between indicatorY and the view's
        // measured height; e.g. 84dp at the default zoom adds 6000.
        return (int) (currentTime + ((view.getMeasuredHeight() - indicatorY) / pxPerStep) * secondsPerStep);
    }

    /**
     * 刻度时间文字间隔，单位：秒
     */
    public int getLabelInterval() {
        return LABEL_INTERVALS[zoomLevelIndex];
    }

    /**
     * 步进秒数
     */
    public int getStepSeconds() {
        // Read straight from the table, so it equals secondsPerStep as an int.
        return SCALE_UNITS[zoomLevelIndex];
    }


    /**
     * Uses the same y mapping and skip test as drawRecordBlocks, but draws every alarm block in
     * one colour with blockPaint at blockLeft, the same x as the record blocks.
     */
    public final void drawHighlightBlocks(Canvas c) {
        if (alarmBlocks == null) {
            return;
        }

        float blockWidth = this.blockWidth;
        blockPaint.setStrokeWidth(blockWidth);

        if (showAlarm) {
            blockPaint.setColor(alarmColor);
        } else {
            blockPaint.setColor(blockColor);
        }

        float sx = pxPerStep / secondsPerStep;
        float max = Math.min(viewHeight, maxOffset);
        float startY = indicatorY - scrollOffset;
        for (TimeBlock timeBlock : alarmBlocks) {
            float y1 = startY + (SECONDS_IN_DAY - timeBlock.endTime) * sx;
            float y2 = startY + (SECONDS_IN_DAY - timeBlock.startTime) * sx;

            if (y2 < 0 || y1 > max) {
                continue;
            }

            c.drawLine(blockLeft, y1, blockLeft, y2, blockPaint);
        }
    }

    public void setAlarmBlocks(LinkedList<TimeBlock> alarmBlocks) {
        this.alarmBlocks = alarmBlocks;
    }

    public void hideTimeText() {
        showTimeText = false;
    }

    /**
     * A range of seconds of day with its record type and channel; the tests below treat both ends
     * as inclusive.
     */
    public static class TimeBlock implements Comparable<TimeBlock> {
        public int startTime;
        public int endTime;
        public RecordType type;
        public int channel;

        public Object payload;
        public long sequenceId;
        public long updatedAt;

        /**
         * A null block gives false; both startTime and endTime count as inside.
         */
        public static boolean coversTime(TimeBlock timeBlock, int time) {
            if (timeBlock == null) {
                return false;
            }
            if (time >= timeBlock.startTime && time <= timeBlock.endTime) {
                return true;
            }

            return false;
        }

        /**
         * Tests only the first and last blocks, ends inclusive; a null list gives false, while an
         * empty list makes getFirst throw NoSuchElementException.
         */
        public static boolean containsTime(LinkedList<TimeBlock> blocks, int time) {
            if (blocks == null) {
                return false;
            }

            TimeBlock first = blocks.getFirst();

            if (blocks.size() == 1) {
                if (time >= first.startTime && time <= first.endTime) {
                    return true;
                }
            } else {
                TimeBlock last = blocks.getLast();
                if (time >= first.startTime && time <= first.endTime) {
                    return true;
                } else if (time >= last.startTime && time <= last.endTime) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        }

        @Override
        public int compareTo(TimeBlock another) {
            // Orders by descending startTime, so a block that starts later sorts first.
            return another.startTime - startTime;
        }

        @Override
        public String toString() {
            // The string ends with a newline, so a printed list shows one block per line.
            return "B{" +
                    ", [" + DateDiffUtil.formatTime(startTime) + ", " + DateDiffUtil.formatTime(endTime) + "]" +
                    " type=" + type +
                    ", ct=" + channel + "}" + '\n';
        }
    }

}
