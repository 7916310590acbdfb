/*
 * Maps one 24-hour day onto a vertically scrolling ruler and draws it for the VideoTimeAxisViewV2
 * that owns it: tick marks with time labels, colored recording blocks, alarm lines and a draggable
 * scrollbar thumb. A scroll offset in pixels is the central shared state. The current second of
 * the day, the thumb's top and every drawn y are derived from it. Later times sit higher up,
 * because positions count down from second 86399. Touch on the ruler or on the thumb changes the
 * offset or the thumb, and applyScroll then clamps it, recomputes the time, updates the label and
 * notifies the listener. A main-thread Handler hides the thumb three seconds after a gesture ends,
 * and the zoom level picks the tick step, scale and label interval from parallel arrays.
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
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.IntRange;
import androidx.core.content.ContextCompat;

import com.garviza.foundation.logger.Log;
import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ModeSettings;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * This TimeRuler2 is used by {@link VideoTimeAxisViewV2} for videoTimeBar
 */
public class TimeRuler2 {

    public static final int MIN_TIME = 0;

    /**
     * Last second of a day (24 * 3600 - 1); the code uses MAX_DAY_SECOND + 1 wherever it needs the
     * full day length.
     */
    public static final int MAX_DAY_SECOND = 86399;

    public static final String TAG = "TimeRulerV2";

    /**
     * drawVideoBlocks null-checks only this list, but it draws the blocks from offlineBlocks and
     * normalBlocks.
     */
    public LinkedList<VideoBlock> blockList;
    public Paint linePaint;

    public LinkedList<VideoBlock> alarmBlocks;

    /**
     * Base density of 24 dp per minute before any zoom factor is applied.
     */
    public final float pixelsPerSecond;
    /**
     * Pixel distance between adjacent ticks; dividing it by gradationStep gives the effective
     * pixels per second at the current zoom.
     */
    public float pixelsPerGradation;

    public Paint alarmPaint;
    public TextPaint textPaint;


    //===== 颜色 =====
    public int bgColor;//背景颜色
    public int blockColor;

    //报警时间线颜色
    public int alarmColor;

    //刻度颜色
    public int gradationColor;
    //===============

    //===== 单位尺寸 =====
    public float blockSize;//视频块线条宽度
    public float gradationWidth;//刻度线宽度
    public float majorTickLength;//大刻度长度
    public float minuteLength;//1分钟刻度长度
    public float secondLength ;//1秒钟刻度长度
    public float rulerLeft;//表尺(刻度线)距左边的距离
    public float timeTextLeft;//时间标签左边距
    //====================

    //离线录像颜色
    public int offlineColor;

    //====== 刻度标记文字相关 ======
    public int gradationTextColor;//刻度文字颜色
    public float gradationTextSize;//刻度文字大小
    public float gradationTextGap;//刻度文字距刻度线的距离
    public boolean showGradationText = true;
    //=====================

    //====== 指示线相关 ======
    public float indicatorLineWidth;//指示线宽度
    public int indicatorLineColor;//指示线颜色
    public float indicatorTriangleSide;//指示三角形边长
    //=======================

    //======= 拖动、滑动事件相关 ====
    public Scroller scroller;//滚动器
    public VelocityTracker velocityTracker;//速度追踪器
    //========================

    //====== 字高相关 ======
    public float textHalfHeight;
    /**
     * Half the width of a "00:00" label, plus 0.5 for rounding.
     */
    public final float timeTextHalfWidth;
    //=======================

    //====== 外部影响因子 =====
    public int startTime = -1;
    public int endTime = -1;


    /**
     * The annotation only documents the range and does not enforce it at runtime; applyScroll
     * keeps the value inside it by clamping scrollOffset before deriving the time.
     */
    @IntRange(from = MIN_TIME, to = MAX_DAY_SECOND)
    public int currentTime;//当前时间,此属性暴露给外部

    /**
     * The initial level comes from ModeSettings.defaultMode and must be a valid index into the
     * three parallel five-entry arrays below.
     */
    public int gradationLevel = ModeSettings.defaultMode;//刻度级别(index)
    public float gradationFactor = ZOOM_FACTORS[gradationLevel];//刻度系数
    public float gradationStep = SCALE_STEP_MINUTES[gradationLevel];//刻度在不同模式下的刻度倍数,秒

    public List<VideoBlock> allBlocks = new ArrayList<>();
    /**
     * The offset at which the derived time reaches 0. The constructor and applyScroll recompute
     * it, but setGradationLevel does not.
     */
    public float maxScrollOffset;//最大可滑动的偏移量
    public float blockCenterX;

    /**
     * Pixels from the top of the thumb track; onSelectorTouch keeps it within 0..endTime -
     * selectorHeight.
     */
    public int selectorTop;//滑块顶部位置
    public int selectorHeight;//滑块高度
    public float indicatorCenterX;
    /**
     * Pixels of thumb travel per second of the day, so selectorTop = seconds before 86399 times
     * this ratio.
     */
    public float scrollRatio;//滚动条和时间轴之间的比例关系

    public Bitmap scrollbarBitmap;
    public Bitmap scrollbarBigBitmap;
    public int selectorX;//selector的x坐标

    //时间轴偏移量
    public int timelineOffset;

    //===== 内部影响因子 =====
    public final VideoTimeAxisViewV2 timeAxisView;
    public float scrollOffset;//滚动偏移量,控件上显示的UI
    public float savedScrollOffset = 0;//保存偏移量的状态
    public int lastTouchY;
    public int indicatorRadius;

    public static final int LEVEL_COUNT = 4;

    //============模式区分=========
    public boolean isPlanMode = false;

    //普通录像显示
    public boolean isRecordMode = true;

    //====== 缩放相关 ======
    //缩放等级，不同缩放等级，决定刻度倍数
    public static final int[] SCALE_STEP_MINUTES = {60, 60, 60, 180, 360};
    //各缩放等级的缩放比例
    public static final float ZOOM_FACTORS[] = {1.5f, 0.6f, 0.3f, 0.1f, 0.05f};
    //各缩放等级下带文字的大刻度间隔(秒)
    public static int[] TICK_INTERVALS = new int[]{2 * 60, 5 * 60, 10 * 60, 30 * 60, 60 * 60};

    public boolean isFling;//是否正处于fling
    /**
     * Set by ACTION_POINTER_UP so that the finger left on the screen neither drags nor flings; it
     * is cleared on DOWN, UP and CANCEL.
     */
    public boolean skipFling;//是否需要忽略fling事件
    public VideoTimeAxisViewV2.OnTimeChangedListener timeListener;
    public boolean selectorVisible = false;//滑块是否可见


    public int downX;
    public int downY;
    public int lastX;
    public int lastY;
    /**
     * Holds the press start only until a drag or a second finger begins; -1 means no pending
     * press.
     */
    public long downTimeMillis = -1;//以毫秒为单位

    public LinkedList<VideoBlock> normalBlocks;
    public LinkedList<VideoBlock> offlineBlocks;
    public int offlineRightMargin;
    public int funColor;
    public Bitmap miriZoIcon;

    /**
     * Local midnight of today in the default time zone, in epoch milliseconds.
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
     * Order matters here: readAttributes fills the text size and color that initPaints gives to
     * textPaint, and textPaint must exist before the label metrics are measured.
     */
    public TimeRuler2(VideoTimeAxisViewV2 timeAxisView, Context context, TypedArray typeArray, int defStyle) {

        this.timeAxisView = timeAxisView;
        // For example, at a density of 3, 24 dp is 72 px, so the base density is 72 / 60 = 1.2 px
        // per second.
        pixelsPerSecond = ScreenUtil.dpToPxContext(context, 24.0f) / 60.0f;
        pixelsPerGradation = gradationFactor * pixelsPerSecond * gradationStep;

        readAttributes(context, typeArray);
        initPaints(context);

        // The hide runnable is bound to the main looper, so the thumb hides on the UI thread
        // whichever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        hideRunnable = () -> hideSelectorAndInvalidate(timeAxisView);

        timeTextHalfWidth = textPaint.measureText("00:00") * 0.5f + 0.5f;
        Rect rect = new Rect();
        textPaint.getTextBounds("0", 0, 1, rect);
        // Half the height of a digit glyph; drawGradations adds it to a tick's y so the label sits
        // vertically centered on the tick line.
        textHalfHeight = rect.height() >> 1;
        // At level 1 with 1.2 px/s: 86399 / 60 * 43.2 = 62207.28 px.
        maxScrollOffset = MAX_DAY_SECOND / gradationStep * pixelsPerGradation;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        offlineIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.offline_icon);
        miriZoIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fun_shot);

        // Positions the ruler at currentTime, which comes from the attribute or else the current
        // second of the day.
        updateScrollFromTime();
    }

    public Handler handler;
    public Runnable hideRunnable;
    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    /**
     * Uses postInvalidate, so the redraw is queued safely even if this runs off the UI thread.
     */
    private void hideSelectorAndInvalidate(VideoTimeAxisViewV2 v) {
        selectorVisible = false;
        if (v != null) {
            v.postInvalidate();
        }
    }


    public void setTime(int time) {
        Log.w(TAG, "VTAV setTime time=" + DateDiffUtil.formatTime(time));

        // Equal times are a no-op, and external updates are ignored while the user drags the ruler
        // or the thumb, so they do not fight the gesture.
        if (currentTime != time) {
            if (!isDragging && !isSelectorDragging) {
                currentTime = time;
                updateScrollFromTime();
                updateSelectorPosition();
                timeAxisView.timestampLabel.setText(DateDiffUtil.formatTime(currentTime));
                timeAxisView.requestLayout();
                timeAxisView.invalidate();
            }
        }
    }

    public void updateScrollFromTime() {
        // Seconds before 86399, in ticks, times pixels per tick. At level 1 (43.2 px per tick),
        // time 43200 gives 43199 / 60 * 43.2 = 31103.28.
        scrollOffset = (MAX_DAY_SECOND - currentTime) / gradationStep * pixelsPerGradation;
        savedScrollOffset = scrollOffset;
    }

    public void updateSelectorPosition() {
        // With endTime 1000 and selectorHeight 240, the ratio is 760 / 86400; time 43200 is 43199
        // seconds from the top, which puts selectorTop at about 379.
        scrollRatio = (endTime - selectorHeight) / (float) (MAX_DAY_SECOND + 1);
        selectorTop = (int) (scrollOffset / pixelsPerGradation * gradationStep * scrollRatio);
    }


    /**
     * true means scrollOffset was changed by a ruler drag and the thumb follows it; false means
     * the thumb moved, so the time and offset are derived from selectorTop.
     */
    public void applyScroll(boolean isScrollbar) {
        if (isScrollbar) {
            updateSelectorPosition();
        } else {
            scrollRatio = (endTime - selectorHeight) / (float) (MAX_DAY_SECOND + 1);
            // Inverts updateSelectorPosition. For example, selectorTop 380 with ratio 760 / 86400
            // gives 380 * 86400 / 760 = 43200, so the time is 43199.
            currentTime = (int) (MAX_DAY_SECOND - selectorTop / scrollRatio);
            updateScrollFromTime();
        }
        maxScrollOffset = MAX_DAY_SECOND / gradationStep * pixelsPerGradation;
        // Clamps the offset to 0..maxScrollOffset, which keeps the derived time within 0..86399.
        scrollOffset = Math.min(maxScrollOffset, Math.max(0, scrollOffset));
        if (isScrollbar) {
            // Runs again after the clamp so the thumb matches the clamped offset and not the raw
            // one.
            updateSelectorPosition();
        }
        // Inverse of updateScrollFromTime, truncated to whole seconds.
        currentTime = (int) (MAX_DAY_SECOND - scrollOffset / pixelsPerGradation * gradationStep);
        timeAxisView.timestampLabel.setText(DateDiffUtil.formatTime(currentTime));
        if (timeListener != null) {
            timeListener.onTimeChanged(currentTime);
        }
        savedScrollOffset = scrollOffset;
        timeAxisView.requestLayout();
        timeAxisView.invalidate();
    }


    /**
     * Uses the same geometry as drawVideoBlocks. Alarm lines take alarmColor in record mode and
     * blockColor otherwise.
     */
    public final void drawAlarmLines(Canvas canvas) {
        if(alarmBlocks == null) {
            return;
        }

        alarmPaint.setStrokeWidth(blockSize);
        if (isRecordMode) {
            alarmPaint.setColor(alarmColor);
        } else {
            alarmPaint.setColor(blockColor);
        }
        // Equals gradationFactor * pixelsPerSecond, the zoomed density.
        final float pixelsPerSecond = pixelsPerGradation / gradationStep;
        final float maxLineY = Math.min(endTime, maxScrollOffset);
        //0点0秒的地方
        float basePoint = timelineOffset - scrollOffset;
        for (VideoBlock block: alarmBlocks) {
            // start is the y of the block's end and is the upper point, because later times are
            // higher. With a base of 0 and 0.72 px/s, a block from 3600 to 7200 spans y 57023.28
            // to 59615.28.
            float start = basePoint + (MAX_DAY_SECOND - block.endTime) * pixelsPerSecond;
            float end = basePoint + (MAX_DAY_SECOND - block.startTime) * pixelsPerSecond;
            // Skips blocks wholly above the top edge or wholly below min(endTime,
            // maxScrollOffset).
            if (end < 0) {
                continue;
            }
            if (start > maxLineY) {
                continue;
            }
            canvas.drawLine(blockCenterX, start, blockCenterX, end, alarmPaint);
        }
    }


    public final void drawSelector(Canvas canvas) {
        // Draws only when the whole thumb fits inside 0..endTime, for instance not before endTime
        // is set.
        if (selectorTop >= 0 && selectorTop + selectorHeight <= endTime) {
            if (isSelectorDragging) {
                // The enlarged drag bitmap is shifted 4 dp left.
                canvas.drawBitmap(scrollbarBigBitmap, selectorX - ScreenUtil.dpToPxInt(4), selectorTop, linePaint);

            } else {
                canvas.drawBitmap(scrollbarBitmap, selectorX, selectorTop, linePaint);
            }
        }
    }

    public final void drawGradations(Canvas canvas) {
        // Starts one second above the zero point, which is where second 86400 falls, and each
        // iteration then moves down one tick.
        float y = timelineOffset - scrollOffset - pixelsPerGradation / gradationStep;
        int majorTicks = TICK_INTERVALS[gradationLevel];
        linePaint.setColor(gradationColor);
        linePaint.setStrokeWidth(gradationWidth);
        // At a step of 60, this draws 86400 / 60 + 1 = 1441 ticks.
        for (int i = MAX_DAY_SECOND + 1; i >= 0; i -= gradationStep) {
            // The 86400 tick is divisible by every interval but is kept short and unlabeled.
            if (i != MAX_DAY_SECOND + 1 && i % majorTicks == 0) {
                canvas.drawLine(rulerLeft, y, rulerLeft + majorTickLength, y, linePaint);
                if (showGradationText) {
                    canvas.drawText(DateDiffUtil.formatLabel(i), timeTextLeft, textHalfHeight + y, textPaint);
                }
            } else {
                canvas.drawLine(rulerLeft, y, rulerLeft + minuteLength, y, linePaint);
            }
            y += pixelsPerGradation;
        }
    }



    public final Bitmap drawableToBitmap(Drawable drawable) {
        // createBitmap throws for a drawable without a positive intrinsic size, so both scrollbar
        // drawables must declare one.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Must run after readAttributes, because it copies gradationTextSize and gradationTextColor
     * into textPaint.
     */
    public final void initPaints(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        offlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint();

        offlinePaint.setColor(context.getResources().getColor(R.color.paint_offline));

        alarmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(gradationTextSize);
        textPaint.setColor(gradationTextColor);

        path = new Path();
        scroller = new Scroller(context);

        // 滚动滑块的高度
        selectorHeight = ScreenUtil.dpToPxInt(80);
        scrollbarBitmap = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.time_line_scrollbar_normal));
        scrollbarBigBitmap = drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.time_line_scrollbar_big));
        offlineRightMargin = ScreenUtil.dpToPxContext(context, 36.0f);
        offlineIconRightMargin = ScreenUtil.dpToPxContext(context, 27.0f);
    }

    public int indicatorWidth;
    public int indicatorHeight;
    /**
     * 在这里读取属性值
     */
    public final void readAttributes(Context context, TypedArray typeArray) {
        // The default of -1 is opaque white as an ARGB int.
        bgColor = typeArray.getColor(R.styleable.VideoTimeAxisView_vtav_bgColor, -1);

        int defaultGradationColor = context.getResources().getColor(R.color.hm_main_text_second_color);

        //刻度颜色
        gradationColor = typeArray.getColor(R.styleable.VideoTimeAxisView_vtav_gradationColor, defaultGradationColor);

        //视频中轴线的颜色
        blockColor = typeArray.getColor(R.styleable.VideoTimeAxisView_vtav_gradationBlockColor, Color.parseColor("#cee5fe"));
        //视频块的背景色
        blockBgColor = typeArray.getColor(R.styleable.VideoTimeAxisView_vtav_gradationBlockBgColor, Color.parseColor("#cee5fe"));

        //报警录像时间线点的颜色
        alarmColor = context.getResources().getColor(R.color.hm_timeline_alarm_msg);

        offlineColor = context.getResources().getColor(R.color.offline_record_video_block_gray);

        funColor = context.getResources().getColor(R.color.color_fun_record);
        //=========单位尺寸======
        blockSize = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_blockSize, ScreenUtil.dpToPxContext(context, 8.0f));
        gradationWidth = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationWidth, ScreenUtil.dpToPxContext(context, 0.5f));
        secondLength = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_secondLen, ScreenUtil.dpToPxContext(context, 3.0f));
        minuteLength = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_minuteLen, ScreenUtil.dpToPxContext(context, 5.0f));
        // Long ticks are as long as the block line is wide.
        majorTickLength = blockSize;


        //=======刻度数字=====
        //刻度字体颜色
        gradationTextColor = typeArray.getColor(R.styleable.VideoTimeAxisView_vtav_gradationTextColor, defaultGradationColor);

        //刻度字体大小
        gradationTextSize = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextSize, ScreenUtil.spToPx(context, 10.0f));
        //刻度字符距刻度线的x值距离
        gradationTextGap = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_gradationTextGap, ScreenUtil.dpToPxContext(context, 2.0f));
        //初始化当前时间戳为当前的时间戳
        currentTime = typeArray.getInt(R.styleable.VideoTimeAxisView_vtav_currentTime, DateDiffUtil.getCurrentSecondOfDay());
        //=========指示线属性==============
        //指示线三角形边长
        indicatorTriangleSide = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_indicatorTriangleSideLen, ScreenUtil.dpToPxContext(context, 15.0f));
        //指示线线宽
        indicatorLineWidth = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_indicatorLineWidth, ScreenUtil.dpToPxContext(context, 0.5f));
        //指示线颜色
        indicatorLineColor = typeArray.getColor(R.styleable.VideoTimeAxisView_vtav_indicatorLineColor,
                context.getResources().getColor(R.color.hm_current_time_line));
        rulerLeft = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_ruleLineVerticalLeftMargin,
                ScreenUtil.dpToPxContext(context, 49.0f));

        timeTextLeft = typeArray.getDimension(R.styleable.VideoTimeAxisView_vtav_timeTextLeftMargin, ScreenUtil.dpToPxContext(context, 16.0f));

        //现在以视频条的线的中心点为中轴线
        blockCenterX = rulerLeft + (blockSize / 2);
        // Equals blockCenterX, because majorTickLength is blockSize.
        indicatorCenterX = rulerLeft + (majorTickLength / 2);
    }

    public void logDebug(String format, Object... args) {
        Log.d("TimeRulerV2", String.format(format, args));
    }

    public Paint bitmapPaint;
    public int blockBgColor;
    public Paint offlinePaint;
    public Bitmap offlineIcon;
    public Path path;

    /**
     * Expects offlineBlocks and normalBlocks to be non-null, since both are added every frame.
     */
    public final void drawVideoBlocks(Canvas canvas) {
        if(blockList == null) {
            Log.e(TAG, "videoBlockList == null");
            return;
        }

        linePaint.setStrokeWidth(blockSize);
        linePaint.setColor(blockColor);
        final float pixelsPerSecond = pixelsPerGradation / gradationStep;
        final float maxLinePos = Math.min(endTime, maxScrollOffset);
        //0点0秒的地方
        float zeroSecondPointPos = timelineOffset - scrollOffset;

        // Rebuilt on every draw with offline blocks first, so normal blocks paint over them where
        // they overlap.
        allBlocks.clear();

        allBlocks.addAll(offlineBlocks);
        allBlocks.addAll(normalBlocks);

        for (VideoBlock block: allBlocks) {
            //y轴线上终点的y坐标
            float start = zeroSecondPointPos + (MAX_DAY_SECOND - block.endTime) * pixelsPerSecond;
            //y轴线上起点的y坐标
            float end = zeroSecondPointPos + (MAX_DAY_SECOND - block.startTime) * pixelsPerSecond;
            if (end < 0) {
                continue;
            }
            if (start > maxLinePos) {
                continue;
            }

            //区分时间段显示区
            if (isPlanMode) {
                 // In plan mode, any record type other than PLAN_RECORD is shown as an alarm; plan
                 // records use blockColor, or funColor when flagged.
                 if (block.recordType != RecordType.PLAN_RECORD) {
                    linePaint.setColor(alarmColor);
                } else {
                    linePaint.setColor(blockColor);
                    if(block.isFunRecord){
                        linePaint.setColor(funColor);
                    }
                }
            } else if (isRecordMode){
                // In record mode, CLIPS and ALERT_RECORD are shown as alarms. If neither mode flag
                // is set, the paint keeps whatever color was last set.
                if (block.recordType == RecordType.CLIPS || block.recordType == RecordType.ALERT_RECORD) {
                    linePaint.setColor(alarmColor);
                } else {
                    linePaint.setColor(blockColor);
                    if(block.isFunRecord){
                        linePaint.setColor(funColor);
                    }
                }
            }

            //离线录像
            if (block.isOffline) {
                linePaint.setColor(offlineColor);
                // The gray band runs from 5 px left of the label column to startTime -
                // offlineRightMargin, and the icon is centered on the block's vertical midpoint.
                canvas.drawRect(timeTextLeft - 5, start, startTime - offlineRightMargin, end, offlinePaint);
                canvas.drawBitmap(offlineIcon, startTime - offlineIconRightMargin, (start+end)/2 - offlineIcon.getHeight() / 2, bitmapPaint);
            }

            // Same x as blockCenterX.
            canvas.drawLine(rulerLeft + blockSize / 2f, start, rulerLeft + blockSize / 2f, end, linePaint);
        }
    }

    public int offlineIconRightMargin;



    /**
     * Blocks first, then ticks over them, then the thumb on top. Alarm lines are not drawn from
     * here.
     */
    public void onDraw(Canvas canvas) {
        //画视频块的线条内容
        drawVideoBlocks(canvas);
        //画表尺（刻度线）
        drawScale(canvas);
        //画滑块
        if (selectorVisible) {
            drawSelector(canvas);
        }
    }

    public boolean isSelectorDragging;

    public boolean onSelectorTouch(MotionEvent event) {
        int y = (int) event.getY();
        int action = event.getAction();
        // Hits inside a visible thumb start a drag; once dragging, moves are followed even outside
        // the thumb.
        if ((y >= selectorTop && y <= selectorTop + selectorHeight && selectorVisible) || isSelectorDragging) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isSelectorDragging = true;
                    selectorVisible = true;
                    removeHideCallbacks();
                    timeAxisView.postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isSelectorDragging = true;
                    // The delta is taken from the previous event, and lastTouchY is set on DOWN,
                    // so the first move is measured from the press.
                    int touchStep = y - lastTouchY;
                    selectorTop += touchStep;
                    // A move that would leave the track is undone entirely instead of being
                    // clamped, so the thumb stops short of the edge.
                    if (selectorTop >= 0 && selectorTop <= endTime - selectorHeight) {
                        applyScroll(false);
                    } else {
                        selectorTop -= touchStep;
                    }
                    removeHideCallbacks();
                    break;
                case MotionEvent.ACTION_UP:
                    timeAxisView.schedulePostDelayed();
                    isSelectorDragging = false;
                    postHideSelector();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isSelectorDragging = false;
                    postHideSelector();
                    break;
            }
            lastTouchY = y;
            return true;
        }else {
            Log.e(TAG, "selectorTopPos  = " + selectorTop + " Y = " + y + " sum = " + (selectorTop+selectorHeight) + " selectorIsVisible = " + selectorVisible);
        }
        // Both branches consume the event.
        return true;
    }

    public boolean isDragging;

    public final void postHideSelector() {
        if (handler != null) {
            // Hides the thumb after 3000 ms unless removeHideCallbacks cancels it first.
            handler.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * 普通控件上的时间轴
     */
    public boolean onTimelineTouch(MotionEvent event) {
         // Ruler gesture handler: a vertical drag moves scrollOffset directly, and a fast release
         // starts a fling on scroller.
         final int action = event.getActionMasked();
        int y = (int) event.getY();
        int x = (int) event.getX();
        // Obtained lazily and fed every event of the gesture.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if(downTimeMillis == -1) {
                    downTimeMillis = System.currentTimeMillis();
                }

                isFling = false;
                isDragging = false;
                downY = y;
                downX = x;
                // A new press stops any running fling at its current position.
                if(!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                skipFling = false;
                selectorVisible  = true;
                removeHideCallbacks();
                timeAxisView.invalidate();

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                //多根手指按下
                downTimeMillis = -1;

                Log.w(TAG, "MotionEvent.ACTION_POINTER_DOWN ");
                //重置
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // Stays inert after a second finger has lifted until the next DOWN.
                if (skipFling) {
                    break;
                }
                removeHideCallbacks();
                int figureNum = event.getPointerCount();
                Log.w(TAG, "figureNum = " + figureNum);
                if(figureNum > 1) {
                    break;
                }

                // Per-event delta; lastY is updated at the end of every call.
                int dy = y - lastY;

                //通过勾股定理计算滑动的距离
                int distance = (int) Math.sqrt(
                        Math.pow(x - downX, 2) + Math.pow(y - downY, 2));
                // Dragging starts only once movement from the press exceeds touch slop and is more
                // vertical than horizontal; from then on, parents are stopped from stealing the
                // gesture.
                if (//手指滑动的距离大于系统认定的距离
                        distance > ViewConfiguration.get(timeAxisView.getContext()).
                                 getScaledTouchSlop() &&
                        //Y滑动的幅度大于X滑动的幅度
                        Math.abs(y - downY) > Math.abs(x - downX)) {
                    //禁止父控件拦截
                    timeAxisView.getParent().requestDisallowInterceptTouchEvent(true);

                    if(!isDragging) {
                        downTimeMillis = -1;
                        isDragging = true;
                    }
                }

                if (isDragging) {
                    // A finger moving down lowers the offset, which means a later time. At level 1
                    // (0.72 px/s), dy = 10 moves the time about 14 seconds forward.
                    scrollOffset -= dy;
                    applyScroll(true);
                }
                break;

            case MotionEvent.ACTION_UP:
                downTimeMillis = -1;

                // --> 释放selector
                postHideSelector();
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initVelocityY = (int) velocityTracker.getYVelocity();
                // A slow release or a skipped fling ends without a fling; the view is only told
                // when the finger has moved.
                if (skipFling || Math.abs(initVelocityY) < minFlingVelocity) {
                    Log.d(TAG, "y - lastY = " + (y - lastY) + " dy = " + (downY - y));
                    skipFling = false;
                    if(y - lastY != 0 || downY - y != 0) {
                        timeAxisView.schedulePostDelayed();
                    }
                }else {
                    // The fling starts from the current offset with the velocity inverted and the
                    // y range 0..ceil(maxScrollOffset); isFling marks it as running.
                    int scrollerFYRange = (int) Math.ceil(maxScrollOffset);
                    //fly startY, 起始sY, dy, 起始X,起始startY, minX, minY, maxX,maxY
                    scroller.fling(0, (int) scrollOffset, 0, -initVelocityY, 0, 0, 0, scrollerFYRange);
                    isFling = true;
                    timeAxisView.requestLayout();
                    timeAxisView.invalidate();
                }
                timeAxisView.getParent().requestDisallowInterceptTouchEvent(false);
                isDragging = false;

                break;
            case MotionEvent.ACTION_CANCEL:
                Log.w(TAG, "ACTION_CANCEL");
                downTimeMillis = -1;
                isDragging = false;
                skipFling = false;
                postHideSelector();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.w(TAG, "ACTION_POINTER_UP");
                downTimeMillis = -1;
                isDragging = false;
                // Blocks further moves and the fling until the next DOWN.
                skipFling = true;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }


    public final void drawScale(Canvas canvas) {
        drawGradations(canvas);
    }

    /**
     * Keeps currentTime fixed and rescales the offset to it. At time 43200 and 1.2 px/s, level 3
     * gives 21.6 px per tick and an offset of 43199 / 180 * 21.6 = 5183.88. Levels outside 0..4
     * throw on the array lookup.
     */
    public void setGradationLevel(int level) {

        this.gradationLevel = level;
        //刻度倍数
        gradationStep = SCALE_STEP_MINUTES[gradationLevel];
        //缩放比例
        gradationFactor = ZOOM_FACTORS[gradationLevel];
        //当前刻度对应的像素
        pixelsPerGradation = gradationFactor * pixelsPerSecond * gradationStep;

        scrollOffset = (MAX_DAY_SECOND - currentTime) / gradationStep * pixelsPerGradation;

        timeAxisView.requestLayout();
        timeAxisView.invalidate();
    }

    public int getGradationLevel() {
        return gradationLevel;
    }

    public int getGradationCount() {
        // Returns the highest valid level index, 4, and not the number of levels.
        return ZOOM_FACTORS.length - 1;
    }


    public final void removeHideCallbacks() {
        // Removes every pending posting of the hide runnable.
        handler.removeCallbacks(hideRunnable);
    }

    public void setTimeRange(int startTimeSec, int endTimeSec) {
        startTime = startTimeSec;
        endTime = endTimeSec;
    }

    public void setAlarmList(LinkedList<VideoBlock> alarmList) {
        alarmBlocks = alarmList;
    }


    /**
     * One recorded span, with start and end as seconds of the day (inclusive) plus the matching
     * timestamps and display flags.
     */
    public static class VideoBlock implements Comparable<VideoBlock> {

        public RecordType recordType;

        /**
         * start time in second for the day
        */
        public int startTime;
        public long startTimeStamp;

        /**
         * end time in second, same as startTime
         */
        public int endTime;
        public long endTimeStamp;

        public long extraTimeStamp;
       //消息的创建时间
        public int msgCreateTime;

        public Object info;

        public boolean isOffline = false;

        public boolean isFunRecord = false;

        /**
         * Checks only the first and last entries, with inclusive bounds; entries in between are
         * not examined.
         */
        public static boolean isTimeInBlockList(LinkedList<VideoBlock> alarmList, int timeInSecond) {
            if (alarmList == null || alarmList.isEmpty()) {
                return false;
            } else {
                VideoBlock first = alarmList.getFirst();
                if (alarmList.size() == 1) {
                    return timeInSecond >= first.startTime && timeInSecond <= first.endTime;
                } else {
                    VideoBlock lastAlarm = alarmList.getLast();
                    return (timeInSecond >= first.startTime && timeInSecond <= first.endTime)
                            || (timeInSecond >= lastAlarm.startTime && timeInSecond <= lastAlarm.endTime);
                }
            }
        }

        public VideoBlock copy() {
            // Copies field by field; info is a reference, so the copy and the original share that
            // object.
            VideoBlock videoBlock = new VideoBlock();
            videoBlock.recordType = this.recordType;
            videoBlock.startTime = this.startTime;
            videoBlock.endTime = this.endTime;
            videoBlock.info = this.info;
            videoBlock.msgCreateTime = this.msgCreateTime;
            videoBlock.endTimeStamp = this.endTimeStamp;
            videoBlock.startTimeStamp = this.startTimeStamp;
            videoBlock.extraTimeStamp = this.extraTimeStamp;
            videoBlock.isOffline = this.isOffline;
            videoBlock.isFunRecord = this.isFunRecord;
            return videoBlock;
        }

        @Override
        public String toString() {
            return "VideoBlock{" +
                    "type=" + recordType +
                    ", startTime=" + startTime +
                    ", startTimeStamp=" + startTimeStamp +
                    ", [" + DateDiffUtil.formatTime(startTime) + ", " +
                    DateDiffUtil.formatTime(endTime) +
                    ", endTime=" + endTime +
                    ", endTimeStamp=" + endTimeStamp +
                    ", msgCreateTime=" + msgCreateTime +
                    ", info=" + info +
                    ", isOffline=" + isOffline +
                    ", isFunRecord=" + isFunRecord +
                    '}';
        }

        /**
         * 根据时间判断是否在videoBlock中
         */
        public static boolean isTimeInBlock(VideoBlock videoBlock, int timeInSecond) {
            // Inclusive on both ends; a null block never matches.
            if (videoBlock == null) {
                return false;
            } else {
                return timeInSecond >= videoBlock.startTime && timeInSecond <= videoBlock.endTime;
            }
        }

        @Override
        public int compareTo(VideoBlock o) {
            // Reversed order: sorting puts later start times first. The subtraction cannot
            // overflow for seconds-of-day values.
            return o.startTime - this.startTime;
        }
    }





    public void setTimelineOffset(int offset) {
        // Only stored; it takes effect on the next draw.
        this.timelineOffset = offset;
    }

    public void setSelectorX(int x) {
        selectorX = x;
    }
}
