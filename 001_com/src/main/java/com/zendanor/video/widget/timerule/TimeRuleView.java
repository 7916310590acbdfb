/*
 * Draws a scrollable, pinch-zoomable 24-hour time ruler, horizontal or vertical, with
 * recorded-video areas and, in vertical mode, alarm-message thumbnails and type icons beside the
 * ticks. Touch handling, flings from the Scroller and zooming from the ScaleGestureDetector all
 * change one pixel offset, mCurrentDistance; computeTime turns that offset into currentTime,
 * reports it and redraws. When the user lets go and motion settles, a delayed task searches
 * mTimeAreaInfoList for the record at the indicator and hands it to the OnControllListener to
 * play. Taps on thumbnails or icons are mapped back to warningMessages indexes through
 * drawIndexList, which only drawBitmapParts fills, so hit tests reflect the last draw pass.
 */
package com.zendanor.video.widget.timerule;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.ui.Utils;
import com.garviza.common.bean.CalreRioInfo;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.task.TaskExcutor;
import com.zendanor.video.util.ToastUtil;
import com.garviza.common.bean.TimeAreaInfo;
import com.zendanor.video.widget.timeline.TimeAreaUtil;
import com.zendanor.video.widget.timeline.callback.OnControllListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description 时间刻度尺
 */

public class TimeRuleView extends TimeRuleBaseView {

    /** 日志开关 */
    private static final boolean LOG_ENABLE = false;
    private static final String TAG = "TimeRuleView";
    public final static int FORMAT_TIME_LEN = 0;
    /**
     * Number of seconds in a day; the ruler spans 0 to this value, and in vertical mode the shown
     * time is this value minus currentTime.
     */
    public static final int MAX_TIME_VALUE = 60 * 60 * 24;
    /**
     * When searchNearestRecordIndex or searchNearestWarningMsgIndex runs, it switches mWatchType
     * from this value to WATCH_TYPE_NORMAL.
     */
    public static final int WATCH_TYPE_ALARM = 1;
    public static final int WATCH_TYPE_NORMAL = 2;
    /**
     * ORIENTATION_VERTICAL puts 24:00 at the top and time runs downward. ORIENTATION_HORIZONTAL
     * puts 0:00 at the left and time runs rightward.
     */
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;
    /**
     * Semi-transparent fill for alert and clip record areas when isDrawWarnAllArea is set.
     */
    private static final int PAINT_COLOR_ALARM_AREA = Color.parseColor("#88007dff");
    /**
     * Zoom thresholds in descending order. Index i is used while thresholds[i] <= mScale <
     * thresholds[i-1]. The first and last entries are also the maximum (6) and minimum (0.015)
     * scale.
     */
    private float[] mPerCountScaleThresholds = {
            6f, 3.6f, 1.8f, 1.5f, 0.8f, 0.4f, 0.25f, 0.125f, 0.07f, 0.04f, 0.03f, 0.025f, 0.02f, 0.015f
    };
    /**
     * Zoom factor, kept within the bounds of mPerCountScaleThresholds by scaleView. Pixels per
     * second equal mOneSecondGap * mScale.
     */
    private float mScale = 1.0f;
    private Path mTrianglePath;
    // scale=1时1秒对应的像素长度
    private final float mOneSecondGap = dp2px(12) / 60F;
    // 时间轴上两个刻度之间的长度，是均匀分布的，放大和缩小其实是控制它
    private float mUnitGap = mOneSecondGap * 60;
    // mPerCountScaleThresholds中的索引值
    private int mPerTextCountIndex = 4;
    /**
     * Seconds between adjacent ticks for each zoom index. Every entry divides 86400 exactly, so
     * MAX_TIME_VALUE / mUnitSecond has no remainder.
     */
    private static int[] mUnitSeconds = {
            10, 10, 10, 10, 60, 60, 300, 300, 900, 900, 900, 900, 900, 900
    };
    /**
     * Seconds per tick at the current zoom. The initial index 4 gives one tick per minute.
     */
    private int mUnitSecond = mUnitSeconds[mPerTextCountIndex];
    /**
     * Seconds between text labels for each zoom index. Each entry is a multiple of the matching
     * mUnitSeconds entry, so labels land on ticks.
     */
    private static int[] mPerTextCounts = {
            60, 60, 120, 240, 300, 600, 1800, 1800, 3600, 7200, 10800, 14400, 18000, 21600
    };
    private Paint mPaint, mBgPaint, mDotPaint, mAAPaint;
    private TextPaint mTextPaint, mTextPaintNew, mBitmapTextPaint;
    private int gradationColor, gradationTextColor, bgColor, currentTime, indicatorColor, newTextColor, bitmapTextColor, bitmapBgColor, partAllColor, partColor;
    private float hourLen, minuteLen, secondLen, gradationTextSize, gradationWidth, gradationTextGap, indicatorWidth, indicatorTriangleSideLen, newTextSize, partHeight, partWidth;
    /**
     * Guards the stop-video request so that a single gesture or fling schedules it once. It is set
     * true on down, up and second-pointer events, and cleared once the request is queued.
     */
    private boolean canStopVideo;
    /**当前的播放时间*/
    private long mCurrentPlayTime;
    /**
     * Play times passed to onPlayVideo. mLastPlayTime keeps the previous mCurrentPlayTime.
     * mNextPlayTime and clipsNextPlayTime hold the start of the segment after the chosen one, or 0
     * when there is none.
     */
    private long mLastPlayTime;
    private long mNextPlayTime;
    private long clipsNextPlayTime;
    /**时间轴控件宽高*/
    private int mWidth, mHeight;
    /**
     * Initial values come from the ACTION_DOWN (or from the remaining finger after a pointer-up)
     * and feed the slop check. Last values are the previous event's coordinates, used for
     * per-event deltas.
     */
    private int mInitialX, mInitialY, mLastX, mLastY;
    // 时间轴当前的滑动距离
    private float mCurrentDistance;
    /**
     * mHalfHeight stays 0 (see onMeasure), so the vertical ruler's offset starts at the top edge,
     * not at mid-height.
     */
    private int mHalfWidth, mHalfHeight;
    private Scroller mScroller;
    /**
     * Set once the drag passes the touch slop along the ruler axis. Until then, move events do not
     * scroll.
     */
    private boolean isMoving;
    private boolean isTouching;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean isScaling;
    private VelocityTracker mVelocityTracker;
    /**
     * Offscreen bitmap and canvas, created on the first ACTION_DOWN and used by onDraw as a draw
     * cache.
     */
    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;
    private int mYear;
    private OnControllListener mControllListener;
    private int mMonth;
    private int mDay;
    /**
     * Sign of the last vertical drag delta (1 means the finger moved down). computeScroll reads it
     * to stop a fling toward later times on today's ruler.
     */
    private int direction;
    private int mCycleDays;
    private VideoDataType dataType;
    //当前云存储是否开启
    private boolean mCloudOpen = false;
    /**
     * Defaults to vertical. It must be set before measurement, because onMeasure and every draw
     * and touch path branch on it.
     */
    private int mOrientation = ORIENTATION_VERTICAL;
    private final int HORIZONTAL_TEXT_PADDING = 20;
    /**
     * 按下的时间
     */
    private long mCurrentMills;
    private int mWatchType = 2;
    /**
     * Placeholder sizes. The constructor replaces bitmapWidth with 100dp and bitmapHeight with
     * 9/16 of that.
     */
    private int bitmapWidth = 300;
    private int bitmapHeight = 130;
    private int BITMAP_GAP = 40;
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    /**
     * Indexes into warningMessages whose thumbnails drawBitmapParts drew in its last pass, in list
     * order. It is cleared and refilled on every draw.
     */
    private ArrayList<Integer> drawIndexList = new ArrayList<>();
    private static final float BITMAP_WIDTH_DP = 100;
    private static final float BITMAP_GAP_DP = 8;
    private float halfPartHeight;
    private Path mDotPath = new Path();
    /**
     * Set true on every touch and false right before a delayed task looks up the nearest record
     * after the gesture.
     */
    public boolean manuScroll = false;
    private boolean scrollable = true;
    private Bitmap bitmapFormat;
    private static final float STRANGER_FACE_TEXT_OFFSET_DP = 64;
    /**
     * Static, so each constructed instance overwrites it with its own 64dp conversion.
     */
    private static int STRANGER_FACE_TEXT_OFFSET_PX;
    /**
     * Controls whether the vertical indicator line is drawn. Any touch turns it on.
     */
    private boolean isDrawTopLine;
    /**
     * Last touch position for getTouchingIndex. It is zeroed when the touch is outside the
     * thumbnail column, when there are no messages, on multi-touch, or once a drag exceeds 20 px
     * vertically.
     */
    private int touchingX;
    private int touchingY;
    /**
     * Holds the end_y of the last thumbnail drawn in the current drawBitmapParts pass. A value of
     * 0 means none has been drawn yet.
     */
    private float lastDrawBitmap_x;
    /**
     * X of the thumbnail column's left reference. It is computed once, on the first check, from
     * the same layout terms as drawBitmapParts' start_x.
     */
    private float linePosition;
    private boolean isDrawWarnAllArea = true;
    /**
     * True when the newest message given to setWarningMessages was created today. It gates
     * blocking of scrolling toward later times.
     */
    private boolean warnIsToday;
    public static final int FRIST_TO_SCROLL = 1;
    /**
     * Half the width of "00:00" in the gradation text paint. It centres horizontal labels and
     * places vertical ticks after the label column.
     */
    private final float mTextHalfWidth;
    /**
     * Full height of the "00:00" text bounds. Added to a tick's y, it puts the vertical label's
     * baseline so the text hangs below the tick.
     */
    private final float mTextHalfHeight;

    private OnBitmapClickListener onBitmapClickListener;

    /**
     * Receives taps from onClickBitmapCheck: onSingleClick for the thumbnail column and
     * onSingleSmallClick for the right-hand icon column.
     */
    public interface OnBitmapClickListener{
        //单击
        public void onSingleClick(String url, long time, int startTime, int endTime, int currentFlag);

        //单击
        public void onSingleSmallClick(String url, int time, int currentFlag, final WarningMessage lastWarnMsg);

    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Stores the value only; nothing here requests layout or a redraw.
     */
    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    /**
     * A span of the day in seconds, drawn by drawTimeParts. setTimePartList sorts these by
     * startTime, newest first.
     */
    public static class TimePart {
        public int startTime;
        public int endTime;
        public int timeInterval;
    }

    private OnTimeChangedListener mListener;

    /**
     * Receives the time under the indicator after every offset change: currentTime in horizontal
     * mode, MAX_TIME_VALUE - currentTime in vertical mode.
     */
    public interface OnTimeChangedListener {
        void onTimeChanged(int seconds);
    }

    /**
     * Month is 1-based, as set by initDate. searchNearestRecordIndex subtracts 1 to build a
     * Calendar date.
     */
    public void setDate(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        LogUtil.d(TAG, "setDate y=" + year + " m=" + month + " d=" + day);
    }

    /**
     * Retention length in days. searchNearestRecordIndex refuses positions older than this many
     * days when the data is cloud data and cloud storage is open.
     */
    public void setCloudCycleDays(int cloudCycleDays) {
        mCycleDays = cloudCycleDays;
        LogUtil.d(TAG, "setCloudCycleDays cycle=" + cloudCycleDays);
    }

    public void setDataType(VideoDataType dataType){
        this.dataType = dataType;
        LogUtil.d(TAG, "setDataType dataType="+dataType);
    }

    public void setCloudOpen(boolean open) {
        mCloudOpen = open;
    }

    /**
     * Forwards to bitmapCache, which the constructor creates, so this is usable only after
     * construction completes.
     */
    public void setFaceUserInfoList(List<UserFaceInfo> faceUserInfoList) {
        bitmapCache.setFaceUserInfoList(faceUserInfoList);
    }

    /**
     * Read only by drawTimeParts.
     */
    private List<TimePart> mTimePartList;

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here. Attributes are read first, because init colours its paints from them,
     * and bitmap sizes are set before init builds the placeholder at that size. mTextPaint must
     * exist before the label metrics are measured, and calculateValues runs last so the
     * attribute's currentTime becomes the initial offset.
     */
    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        bitmapWidth = Utils.dp2px(context,BITMAP_WIDTH_DP);
        bitmapHeight = 9 * bitmapWidth / 16;
        BITMAP_GAP = Utils.dp2px(context,BITMAP_GAP_DP);
        init(context);
        initScaleGestureDetector(context);
        mTextHalfWidth = mTextPaint.measureText("00:00") * 0.5f;
        Paint paint = new Paint(mTextPaint);
        Rect textRect = new Rect();
        paint.getTextBounds("00:00", 0, 5, textRect);
        mTextHalfHeight = textRect.height();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        SCROLL_SLOP = configuration.getScaledTouchSlop();
        MIN_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = configuration.getScaledMaximumFlingVelocity();
        bitmapCache = new TimeRuleBitmapCache(context);
        STRANGER_FACE_TEXT_OFFSET_PX = Utils.dp2px(context, STRANGER_FACE_TEXT_OFFSET_DP);
        initDate();
        calculateValues();
    }

    /**
     * Defaults the date to today, with the month shifted to 1-based.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Reads colours and sizes from the TimeRuleView styleable, falling back to the dp/sp defaults
     * shown. halfPartHeight is derived right away for the horizontal area bar.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeRuleView);
        bgColor = typedArray.getColor(R.styleable.TimeRuleView_zjun_bgColor, Color.parseColor("#FFFFFF"));
        gradationColor = typedArray.getColor(R.styleable.TimeRuleView_zjun_gradationColor, Color.GRAY);
        partHeight = typedArray.getDimension(R.styleable.TimeRuleView_trv_partHeight, dp2px(60));
        halfPartHeight = partHeight*0.5f;
        partWidth = typedArray.getDimension(R.styleable.TimeRuleView_trv_partHeight, dp2px(20));
        partAllColor = Color.parseColor("#1A007dff");
        partColor = typedArray.getColor(R.styleable.TimeRuleView_trv_partColor, Color.parseColor("#1A007dff"));
        gradationWidth = typedArray.getDimension(R.styleable.TimeRuleView_trv_gradationWidth, 1);
        secondLen = typedArray.getDimension(R.styleable.TimeRuleView_trv_secondLen, dp2px(5));
        minuteLen = typedArray.getDimension(R.styleable.TimeRuleView_trv_minuteLen, dp2px(10));
        hourLen = typedArray.getDimension(R.styleable.TimeRuleView_trv_hourLen, dp2px(20));
        gradationTextColor = typedArray.getColor(R.styleable.TimeRuleView_trv_gradationTextColor, Color.GRAY);
        bitmapTextColor = typedArray.getColor(R.styleable.TimeRuleView_trv_bitmapTextColor, Color.WHITE);
        bitmapBgColor = typedArray.getColor(R.styleable.TimeRuleView_trv_partColor, Color.parseColor("#4c000000"));
        gradationTextSize = typedArray.getDimension(R.styleable.TimeRuleView_trv_gradationTextSize, sp2px(12));
        gradationTextGap = typedArray.getDimension(R.styleable.TimeRuleView_trv_gradationTextGap, dp2px(2));
        currentTime = typedArray.getInt(R.styleable.TimeRuleView_trv_currentTime, 0);
        indicatorTriangleSideLen = typedArray.getDimension(R.styleable.TimeRuleView_trv_indicatorTriangleSideLen, dp2px(15));
        indicatorWidth = typedArray.getDimension(R.styleable.TimeRuleView_zjun_indicatorLineWidth, dp2px(1));
        indicatorColor = typedArray.getColor(R.styleable.TimeRuleView_zjun_indicatorLineColor, Color.parseColor("#007DFF"));
        newTextSize = typedArray.getDimension(R.styleable.TimeRuleView_trv_gradationTextSize, sp2px(14));
        newTextColor = Color.parseColor("#007dff");
        typedArray.recycle();
    }

    /**
     * Converts currentTime to pixels using whole ticks, because of the integer division. At
     * mUnitSecond 60 and mUnitGap 36 px, currentTime 125 gives 2 * 36 = 72 px, the position of 120
     * s.
     */
    private void calculateValues() {
        mCurrentDistance = (currentTime / mUnitSecond) * mUnitGap;
    }


    /**
     * Builds the paints and scroller. In dark mode it replaces the tick, label and background
     * colours from attributes with white on dark grey, and does this before the text paint takes
     * its colour.
     */
    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(gradationTextSize);
        if(getIsDarkTheme()){
            gradationColor = Color.parseColor("#ffffff");
            gradationTextColor = Color.parseColor("#ffffff");
            bgColor = Color.parseColor("#262626");
        }
        mTextPaint.setColor(gradationTextColor);
        mTextPaintNew = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaintNew.setTextSize(newTextSize);
        mTextPaintNew.setColor(newTextColor);
        mBitmapTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBitmapTextPaint.setTextSize(gradationTextSize);
        mBitmapTextPaint.setColor(bitmapTextColor);

        mBgPaint = new Paint();
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(bitmapBgColor);
        mBgPaint.setAntiAlias(true);

        mDotPaint = new Paint();
        mDotPaint.setStyle(Paint.Style.STROKE);
        mDotPaint.setColor(bitmapBgColor);
        mDotPaint.setAntiAlias(true);
        mDotPaint.setStrokeWidth(2);
        // Dashed stroke of 8 px on and 8 px off.
        mDotPaint.setPathEffect(new DashPathEffect(new float[]{8, 8, 8, 8}, 0));

        mAAPaint = new Paint();
        mAAPaint.setAntiAlias(true);
        // 暂时无用
        mTrianglePath = new Path();
        mScroller = new Scroller(context);
        // Placeholder thumbnail of bitmapWidth by 9/16 of that width. drawBitmapParts uses it when
        // the cache has no image for a message.
        Bitmap source = BitmapFillet.getBitmap(getContext(), R.drawable.first_panorama);
        bitmapFormat = BitmapFillet.fillet(source, 20, 15, bitmapWidth, (int) (bitmapWidth * 9f / 16));
    }


    /**
     * While a pinch is active, isScaling tells onTouchEvent to skip drag scrolling and tells the
     * delayed play tasks to stand down.
     */
    private void initScaleGestureDetector(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Returning true from scaleView makes the detector treat each step as handled, so
                // the next factor is measured relative to this event.
                return scaleView(detector);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                logD("onScaleBegin...");
                isScaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                isScaling = false;
                logD("onScaleEnd...");
            }
        });
        // 通过反射把最小缩放跨度设为系统的touch slop
        int minSpan = ViewConfiguration.get(context).getScaledTouchSlop();
        // If the field is not found or not accessible, the exception is printed and the detector
        // keeps its own minimum span.
        try {
            Field span = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
            span.setAccessible(true);
            span.set(mScaleGestureDetector, minSpan);
            span.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Zooms around the indicator. The new scale is clamped, the zoom index and tick spacing are
     * re-derived, and mCurrentDistance is rebuilt from currentTime so the same time stays under
     * the indicator. At scale 2.0 the index is 2, so ticks are 10 s apart and mUnitGap =
     * mOneSecondGap * 2 * 10.
     */
    public boolean scaleView(ScaleGestureDetector detector) {

        float scaleFactor = detector.getScaleFactor();
        logD("onScale...focusX=%f, focusY=%f, scaleFactor=%f",
                detector.getFocusX(), detector.getFocusY(), scaleFactor);
        float maxScale = mPerCountScaleThresholds[0];
        float minScale = mPerCountScaleThresholds[mPerCountScaleThresholds.length - 1];
        //scaleFactor > 1是放大
        if (scaleFactor > 1 && mScale >= maxScale) {
            return true;
        }
        if (scaleFactor < 1 && mScale <= minScale) {
            return true;
        }
        mScale *= scaleFactor;
        mScale = Math.max(minScale, Math.min(maxScale, mScale));
        // The tick interval changes only when the scale crosses a threshold. Between thresholds,
        // only mUnitGap grows or shrinks.
        mPerTextCountIndex = findScaleIndex(mScale);
        mUnitSecond = mUnitSeconds[mPerTextCountIndex];
        // Pixel spacing of one tick. Because mUnitGap / mUnitSecond equals mOneSecondGap * mScale,
        // the pixels per second depend only on the scale.
        mUnitGap = mOneSecondGap * mScale * mUnitSecond;
        logD("onScale: mScale=%f, mPerTextCountIndex=%d, mUnitSecond=%d, mUnitGap=%f",
                mScale, mPerTextCountIndex, mUnitSecond, mUnitGap);
        // Float division keeps sub-tick precision here, unlike calculateValues.
        mCurrentDistance = (float) currentTime / mUnitSecond * mUnitGap;
        invalidate();
        return true;
    }

    /**
     * Binary search over the descending thresholds. For scale 1.0 the middles are 6 (0.25, too
     * low, high=6), then 3 (1.5, too high, low=4), then 5 (0.4, high=5), then 4, where 0.8 <= 1.0
     * < 1.5, so it returns 4. For scale 6 the search narrows until middle becomes 0 and returns 0.
     */
    private int findScaleIndex(float scale) {

        int low = 0;
        int high = mPerCountScaleThresholds.length - 1;
        int middle = (low + high) >> 1;
        do {
            if (scale >= mPerCountScaleThresholds[middle]
                    && scale < mPerCountScaleThresholds[middle - 1]) {
                break;
            } else if (scale >= mPerCountScaleThresholds[middle - 1]) {
                high = middle;
            } else {
                low = middle + 1;
            }
            middle = (low + high) >> 1;
        } while (low < high && middle != 0);
        return middle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mOrientation == ORIENTATION_HORIZONTAL && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            mHeight = dp2px(60);
        }
        mHalfWidth = mWidth >> 1;
        // The ruler's vertical origin is the top edge. Together with the partHeight translation in
        // the draw methods, this puts the vertical indicator at y = partHeight.
        mHalfHeight = 0;
        setMeasuredDimension(mWidth, mHeight);
    }


    /**
     * 系统配置的最小滑动距离
     */
    private final int SCROLL_SLOP;
    /**
     * Fling speed bounds from ViewConfiguration. Slower releases do not fling, and faster ones are
     * capped when the velocity is computed.
     */
    private final int MIN_VELOCITY;
    private final int MAX_VELOCITY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent ()");
        // When scrolling is disabled, every event is consumed without any effect.
        if (!scrollable) {
            return true;
        }
        // Any touch shows the vertical indicator line and marks the position as user-driven.
        isDrawTopLine = true;
        manuScroll = true;
        int index = event.getActionIndex();
        int pointIndex = event.getPointerId(index);
        int Actionmask = event.getActionMasked();
        int action = event.getAction();
        int pointerCount = event.getPointerCount();

        // Bitmap taps are detected only with one finger on a vertical ruler. A second finger
        // clears the pending tap position.
        if (mOrientation != ORIENTATION_HORIZONTAL && event.getPointerCount() == 1){
            onClickBitmapCheck(event);
        }else {
            touchingX = 0;
        }
        logD("onTouchEvent: isScaling=%b, actionIndex=%d, pointerId=%d, actionMasked=%d, action=%d, pointerCount=%d",
                isScaling, index, pointIndex, Actionmask, action, pointerCount);
        int x = (int) event.getX();
        int y = (int) event.getY();
        // 缩放
        mScaleGestureDetector.onTouchEvent(event);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (Actionmask) {
            case MotionEvent.ACTION_DOWN:
                // 首次按下时创建缓存画布
                if (mBufferCanvas == null) {
                    // Sized from the current view size. onDraw recreates it when the clip centre
                    // changes.
                    mBufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    mBufferCanvas = new Canvas(mBufferBitmap);
                }
                isMoving = false;
                isTouching = true;
                mInitialX = x;
                mInitialY = y;
                // 点击屏幕刚开始，如果还处于滚动状态就暂停它
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                canStopVideo = true;
                break;
            case MotionEvent.ACTION_MOVE:


                // No scrolling while two fingers are scaling.
                if (isScaling) {
                    break;
                }

                // Deltas are relative to the previous event, which is stored at the end of this
                // method.
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                // 方向判定，只判定一次，且判定正确才继续判定，否则不判定
                if (!isMoving) {
                    if (mOrientation == ORIENTATION_HORIZONTAL) {
                        // Scrolling starts only after the finger has travelled more than the slop
                        // from the down point and the latest step is mostly along the ruler axis.
                        // Otherwise the event is ignored, and the test is repeated on the next
                        // move.
                        if (Math.abs(x - mInitialX) > SCROLL_SLOP
                                && Math.abs(deltaX) > Math.abs(deltaY)) {
                            isMoving = true;
                        } else {
                            break;
                        }
                    } else {
                        if (Math.abs(y - mInitialY) > SCROLL_SLOP
                                && Math.abs(deltaY) > Math.abs(deltaX)) {
                            isMoving = true;
                        } else {
                            break;
                        }
                    }
                }

                // A delta of 0 counts as -1.
                direction = deltaY > 0 ? 1 : -1;
                // On today's ruler, when the shown time (MAX_TIME_VALUE - currentTime) is already
                // beyond TimeRuleUtil.getCurrentTime() and the finger moves down, the drag is
                // refused with a toast instead of moving further toward later times.
                if (warnIsToday && (MAX_TIME_VALUE - currentTime) > TimeRuleUtil.getCurrentTime() && mLastY < event.getY()) {
                    ToastUtil.showToast(getContext(), R.string.no_record_already);
                } else {
                    if (mOrientation == ORIENTATION_HORIZONTAL) {
                        // Dragging right lowers the offset, so earlier times come under the
                        // indicator.
                        mCurrentDistance -= deltaX;
                    } else {
                        mCurrentDistance -= deltaY;
                    }
                    // Clamps the new offset, derives currentTime, notifies the listener and
                    // redraws.
                    computeTime();
                }

                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                canStopVideo = true;
                // A pinch or a tap that never passed the slop neither flings nor triggers
                // playback.
                if (isScaling || !isMoving) {
                    break;
                }
                final VelocityTracker tracker = mVelocityTracker;
                // Velocity in pixels per second, capped at MAX_VELOCITY.
                tracker.computeCurrentVelocity(1000, MAX_VELOCITY);
                int initialVelocityX = (int) tracker.getXVelocity();
                int initialVelocityY = (int) tracker.getYVelocity();
                // The playback tasks are queued only when no fling is running yet. A fling started
                // below is instead followed up by computeScroll when it ends.
                if (mScroller.isFinished()) {
                    if (canStopVideo) {
                        // A drag of more than 10 px along the axis queues a stop-video request
                        // after 500 ms, unless a pinch is active by then. canStopVideo is cleared
                        // so the request is queued once.
                        if (Math.abs(mOrientation == ORIENTATION_HORIZONTAL ? x - mInitialX : y - mInitialY) > 10) {
                            canStopVideo = false;
                            LogUtil.i(TAG, " WHAT_STOP_VIDEO 2 Pointer---------> ");
                            // mControllListener is dereferenced without a null check, so
                            // setOnControllListener must have been called before the user drags.
                            TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isScaling) {
                                        mControllListener.onStopVideo(-1l, -1, true);
                                    }
                                }
                            }, 500);
                        }
                    }
                    // After 500 ms, if the user is not touching or scaling again, the record
                    // nearest the shown time is looked up and played. In vertical mode a
                    // still-running fling defers this to computeScroll by re-arming canStopVideo.
                    TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (isScaling || isTouching) {
                                return;
                            }
                            if (mOrientation != ORIENTATION_HORIZONTAL && !mScroller.isFinished()) {
                                canStopVideo = true;
                                return;
                            }
                            manuScroll = false;
                            // Converts to the shown time of day: currentTime in horizontal mode,
                            // MAX_TIME_VALUE - currentTime in vertical mode.
                            int index = searchNearestRecordIndex(mOrientation == ORIENTATION_HORIZONTAL ? currentTime : MAX_TIME_VALUE - currentTime);
                            if (index > -1) {
                                moveToPlayStartedPlace(index);
                            }
                        }
                    }, 500);
                }

                if (mOrientation == ORIENTATION_HORIZONTAL) {
                    // 横的向左向右
                    if (Math.abs(initialVelocityX) >= MIN_VELOCITY) {
                        // Velocity is negated because content moves opposite to the offset. The
                        // upper bound is the full ruler length, 86400 s at the current pixels per
                        // second.
                        mScroller.fling((int) mCurrentDistance, 0,
                                -initialVelocityX, 0, 0,
                                (int) (MAX_TIME_VALUE / mUnitSecond * mUnitGap), 0, 0);
                        invalidate();
                    }
                } else {
                    // 竖着的向下向上
                    if (warnIsToday && (MAX_TIME_VALUE - currentTime) > TimeRuleUtil.getCurrentTime() && mLastY < event.getY()) {
                        ToastUtil.showToast(getContext(), R.string.no_record_already);
                    } else {
                        if (Math.abs(initialVelocityY) >= MIN_VELOCITY) {
                            // Same start-fling logic on the Y axis. computeTime clamps each fling
                            // position anyway, so the offset never leaves the ruler.
                            mScroller.fling(0, (int) mCurrentDistance,
                                    0, -initialVelocityY,
                                    0, 0, 0,
                                    (int) (MAX_TIME_VALUE / mUnitGap * mUnitGap * mScale));
                            invalidate();
                        }
                    }
                }
                break;
            // A second finger switches to scaling mode and cancels any direction lock, so the slop
            // test runs again after the pinch.
            case MotionEvent.ACTION_POINTER_DOWN:
                isScaling = true;
                isMoving = false;
                canStopVideo = true;
                break;
            // When one of two fingers lifts, scaling stops and the remaining finger becomes the
            // new slop origin, so dragging can continue without a jump.
            case MotionEvent.ACTION_POINTER_UP:
                isScaling = false;
                // 以未抬起的那根手指的位置作为新的起点
                int pointIndex1 = (index == 0 ? 1 : 0);
                mInitialX = (int) event.getX(pointIndex1);
                mInitialY = (int) event.getY(pointIndex1);
                break;
        }
        // Stored after the switch so the next move's delta measures from this event.
        mLastY = y;
        mLastX = x;
        // 横向多指操作时直接消费事件
        if (mOrientation == ORIENTATION_HORIZONTAL && pointerCount>1) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }


    /**
     * Returns the warningMessages index of the thumbnail under the last recorded touch point, or
     * -1 in horizontal mode, with no messages, or with no touch point.
     */
    public int getTouchingIndex() {
        if (mOrientation == ORIENTATION_HORIZONTAL) return -1;
        if (warningMessages == null || warningMessages.size() == 0) return -1;
        return getTouchFlag(touchingX, touchingY);
    }

    /**
     * Tracks a tap in the thumbnail column or in the icon strip on the right. A release within 500
     * ms and less than 50 px from the down point counts as a tap. A thumbnail hit fires
     * onSingleClick; otherwise an icon-strip hit fires onSingleSmallClick.
     */
    public void onClickBitmapCheck(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        touchingX = x;
        touchingY = y;
        // Computed lazily and cached. The value is the ruler tick start plus the hour tick length,
        // the same x that drawBitmapParts uses as start_x.
        if (linePosition <= 0) {
            linePosition = 40 + gradationTextGap + gradationTextSize + mTextHalfWidth*2 + hourLen;
        }
        // Touches are kept only within the thumbnail span (from linePosition + 50 to linePosition
        // + bitmapWidth) or in the rightmost 180 px.
        if ((x < (linePosition + 50) || x > (linePosition + bitmapWidth)) && x <= (mWidth - 180) ) {
            touchingX = 0;
            touchingY = 0;
            Log.i(TAG,"onClickBitmapCheck :1");
            return;
        }
        // With no messages there is nothing to hit, so the tap state is reset.
        if (warningMessages == null || warningMessages.size() == 0) {
            touchingX = 0;
            touchingY = 0;
            Log.i(TAG,"onClickBitmapCheck :1");
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down time and point. endX and endY follow the finger until release.
                isTouching = true;
                mCurrentMills = System.currentTimeMillis();
                startX = x;
                startY = y;
                endX = x;
                endY = y;

                break;
            case MotionEvent.ACTION_MOVE:
                endX = x;
                endY = y;
                // A vertical move of more than 20 px clears the position used by getTouchingIndex,
                // but the tap check on release still uses start and end.
                if (Math.abs(startY - y) > 20) {
                    touchingX = 0;
                    touchingY = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                long gapTime = System.currentTimeMillis() - mCurrentMills;
                LogUtil.i(TAG, "onClickBitmapCheck :ACTION_UP gapTime = " + gapTime + ",(" + startX + "," + startY + ")," + "(" + endX + "," + endY + ")");
                // A tap needs to last under 500 ms and move less than 50 px on each axis. For
                // example, down at (300, 500) and up at (320, 530) after 200 ms counts as a tap.
                if (gapTime < 500 && Math.abs(startX - endX) < 50 && Math.abs(startY - endY) < 50) {
                    // Both are warningMessages indexes or -1. The thumbnail hit wins when both
                    // match.
                    int currentFlag1 = getTouchFlag(endX, endY);
                    int currentFlag2 = getTouchSmallFlag(endX, endY);
                    LogUtil.i(TAG, "onClickBitmapCheck :ACTION_UP currentFlag = " + currentFlag1 + ",currentFlag2 = " + currentFlag2 + " ");
                    if (onBitmapClickListener != null && currentFlag1 != -1) {
                        touchingX = 0;
                        touchingY = 0;
                        // startTime is the create time as seconds of the day, and endTime adds the
                        // message's real time length.
                        int startTime = TimeRuleUtil.getDateToSec(warningMessages.get(currentFlag1).getPushMsg().getCreateTime());
                        int endTime = (int) (TimeRuleUtil.getDateToSec(warningMessages.get(currentFlag1).getPushMsg().getCreateTime()) + warningMessages.get(currentFlag1).getPushMsg().getRealTimeLen());
                        LogUtil.i(TAG, "onClickBitmapCheck ACTION_UP:1111 currentFlag = " + currentFlag1 + ";create = " + warningMessages.get(currentFlag1).getPushMsg().getCreateTime() +
                                ";getCreateTime = " + warningMessages.get(currentFlag1).getPushMsg().getCreateTime() + "getRealTimeLen() = " + (-warningMessages.get(currentFlag1).getPushMsg().getRealTimeLen()));
                        onBitmapClickListener.onSingleClick("", warningMessages.get(currentFlag1).getPushMsg().getCreateTime(), startTime, endTime, currentFlag1);
                    } else if (onBitmapClickListener != null && currentFlag2 != -1) {
                        touchingX = 0;
                        touchingY = 0;
                        // Passes the create second minus the real time length, unlike the
                        // thumbnail path, which adds it.
                        int smallEndTime = (int) (TimeRuleUtil.getDateToSec(warningMessages.get(currentFlag2).getPushMsg().getCreateTime()) - warningMessages.get(currentFlag2).getPushMsg().getRealTimeLen());
                        onBitmapClickListener.onSingleSmallClick("", smallEndTime, currentFlag2, warningMessages.get(currentFlag2));
                    }
                }
                break;
        }
    }

    /**
     * Returns the warningMessages index of the drawn thumbnail whose vertical band contains y, or
     * -1. The x must lie in the same span that onClickBitmapCheck allows. Only indexes in
     * drawIndexList are checked, so this depends on the last draw pass.
     */
    private int getTouchFlag(int x, int y) {
        if (warningMessages == null || warningMessages.size() == 0) {
            return -1;
        }
        // Same bounds as linePosition + 50 to linePosition + bitmapWidth, recomputed from the
        // layout terms.
        if (x < (40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + hourLen + 50) || x > (40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + hourLen + bitmapWidth)) {
            return -1;
        }
        // Pixels per second at the current zoom.
        float unitGap = (float) (mUnitGap / mUnitSecond);
        //填写要画的时间
        int size = drawIndexList.size();
        for (int i = 0; i < size; i++) {
            WarningMessage lastWarnMsg = warningMessages.get(drawIndexList.get(i));
            int startSec = 0;
            // Y of the message's create time, measured from the top of the view without the
            // partHeight shift. The band tested below runs from there down by one thumbnail height
            // (9/16 of bitmapWidth).
            float start_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - TimeRuleUtil.getDateToSec(lastWarnMsg.getPushMsg().getCreateTime()) - startSec) * unitGap;
            if (y >= start_y && y <= (start_y + 9 * bitmapWidth / 16)) {
                return drawIndexList.get(i);
            }
        }
        return -1;
    }

    /**
     * Same search as getTouchFlag, but x only has to lie in the rightmost 180 px, where the type
     * icons and face images are drawn.
     */
    private int getTouchSmallFlag(int x, int y) {
        if (warningMessages == null || warningMessages.size() == 0) {
            return -1;
        }
        if (x < (mWidth - 180)) {
            return -1;
        }
        float unitGap = (float) (mUnitGap / mUnitSecond);
        //填写要画的时间
        int size = drawIndexList.size();
        for (int i = 0; i < size; i++) {
            WarningMessage lastWarnMsg = warningMessages.get(drawIndexList.get(i));
            int startSec = 0;
            float start_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - TimeRuleUtil.getDateToSec(lastWarnMsg.getPushMsg().getCreateTime()) - startSec) * unitGap;
            if (y >= start_y && y <= (start_y + 9 * bitmapWidth / 16)) {
                return drawIndexList.get(i);
            }
        }
        return -1;
    }

    public void setOnBitmapClickListener(OnBitmapClickListener onBitmapClickListener) {
        this.onBitmapClickListener = onBitmapClickListener;
    }

    /**
     * Repaints the offscreen buffer in layer order: thumbnails, record areas, clip areas, ruler
     * and indicator, so later layers cover earlier ones.
     */
    private void drawOnCache() {
        if (mBufferCanvas != null) {
            mBufferCanvas.drawColor(bgColor);
            drawBitmapParts(mBufferCanvas);
            drawArea(mBufferCanvas);
            drawClipsArea(mBufferCanvas);
            drawRule(mBufferCanvas);
            drawTimeIndicator(mBufferCanvas);
        }
    }

    /**
     * Clamps the offset to [0, ruler length] and converts it back to seconds. With mOneSecondGap
     * 0.6 px (12dp at 3x density) and scale 1, the length is 86400 / 60 * 36 = 51840 px, and an
     * offset of 7200 px gives currentTime 7200 / 36 * 60 = 12000 s.
     */
    private void computeTime() {
        mCurrentDistance = Math.min(MAX_TIME_VALUE
                / mUnitSecond * mUnitGap, Math.max(0, mCurrentDistance));
        // Truncates to whole seconds.
        currentTime = (int) (mCurrentDistance / mUnitGap * mUnitSecond);
        if (mListener != null) {
            if (mOrientation == ORIENTATION_HORIZONTAL) {
                mListener.onTimeChanged(currentTime);
            } else {
                // In vertical mode the offset counts down from 24:00, so listeners receive the
                // time of day, not the raw offset.
                mListener.onTimeChanged(MAX_TIME_VALUE - currentTime);
            }

        }
        invalidate();
    }


    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        // 用户缩放或滑动时，直接使用之前绘制过的缓存画布的内容
        if (mBufferCanvas != null) {
            Rect srcClipBounds = canvas.getClipBounds();
            Rect desClipBounds = mBufferCanvas.getClipBounds();
            // 裁剪区域的中心变了，重建缓存位图并直接绘制到画布上
            if (srcClipBounds.centerX() != desClipBounds.centerX()
                    || srcClipBounds.centerY() != desClipBounds.centerY()) {
                // The bitmap is replaced only if it is still live, and mBufferCanvas is re-pointed
                // at the new one.
                if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
                    mBufferBitmap.recycle();
                    mBufferBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                    mBufferCanvas.setBitmap(mBufferBitmap);
                }
                canvas.drawColor(bgColor);
                drawBitmapParts(canvas);
                drawArea(canvas);
                drawClipsArea(canvas);
                drawRule(canvas);
                drawTimeIndicator(canvas);
            } else {
                drawOnCache();
            }
        } else {
            drawBitmapParts(canvas);
            drawArea(canvas);
            drawClipsArea(canvas);
            drawRule(canvas);
            drawTimeIndicator(canvas);
        }
        if (mBufferBitmap != null) {
            canvas.drawBitmap(mBufferBitmap, 0, 0, null);
        }
    }

    @Override
    public void computeScroll() {
        if (warnIsToday) {
            if ((MAX_TIME_VALUE - currentTime) > TimeRuleUtil.getCurrentTime()) {
                if (!mScroller.isFinished() && direction > 0) {
                    mScroller.forceFinished(true);
                    return;
                }
            }
        }
        // In horizontal mode, playback after a fling is left to the delayed task queued on
        // ACTION_UP.
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            if (mScroller.computeScrollOffset()) {
                mCurrentDistance = mScroller.getCurrX();
                computeTime();
            }
        } else {
            if (mScroller.computeScrollOffset()) {
                mCurrentDistance = mScroller.getCurrY();
                LogUtil.i(TAG, String.format("currY %d", mScroller.getCurrY()));
                computeTime();

                // When a vertical fling has reached its final position and the user is neither
                // touching nor scaling, video stop and the nearest-record playback are each queued
                // after 500 ms.
                if (!isScaling && !isTouching
                        && mScroller.getCurrY() == mScroller.getFinalY()
                        && mScroller.isFinished() && canStopVideo) {
                    // Cleared before queuing so that later computeScroll calls do not queue the
                    // tasks again.
                    canStopVideo = false;
                    LogUtil.i(TAG, " WHAT_STOP_VIDEO 2 Pointer---------> ");
                    TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            mControllListener.onStopVideo(-1l, -1, true);
                        }
                    }, 500);
                    TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            manuScroll = false;
                            int index = searchNearestRecordIndex(MAX_TIME_VALUE - currentTime);
                            if (index > -1) {
                                moveToPlayStartedPlace(index);
                            }
                        }
                    }, 500);

                }
            }
        }
    }


    /**
     * Switches drawArea between per-record-type colours and the single plain colour.
     */
    public void setDrawWarnAllArea(boolean drawWarnAllArea){
        isDrawWarnAllArea = drawWarnAllArea;
        postInvalidate();
    }
    public boolean isDrawTopLine() {
        return isDrawTopLine;
    }

    /**
     * postInvalidate lets this be called from any thread.
     */
    public void setDrawTopLine(boolean drawTopLine) {
        isDrawTopLine = drawTopLine;
        postInvalidate();
    }

    /**
     * Draws every tick of the day at the current spacing, whether it is visible or not. That means
     * MAX_TIME_VALUE / mUnitSecond + 1 ticks, for example 1441 at the default one-minute ticks.
     * Hour ticks use hourLen, minute ticks minuteLen, and others secondLen. Labels appear every
     * mPerTextCounts seconds, for example every 5 minutes at index 4.
     */
    private void drawRule(Canvas canvas) {
        canvas.save();
        // 把画布向下平移partHeight
        canvas.translate(0, partHeight);
        mPaint.setColor(gradationColor);
        // 注意下面两个值都会随滑动动态变化
        // 画布画刻度时的起始点x坐标,mHalfWidth是屏幕一半的宽度
        float rulerX = mHalfWidth - mCurrentDistance;
        // Vertical tick 0 sits at y = -mCurrentDistance, which after the partHeight translation is
        // the indicator line when the offset is 0.
        float rulerY = mHalfHeight - mCurrentDistance;
        // 这个值控制刻度点画时、分的文字
        int textCount = mPerTextCounts[mPerTextCountIndex];
        // Set for tick lines here because other draw methods change this shared paint's stroke
        // width and colour.
        mPaint.setStrokeWidth(gradationWidth);
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            // 从左向右画
            for (int i = 0; i <= MAX_TIME_VALUE; i += mUnitSecond, rulerX += mUnitGap) {
                // The order of the checks matters: an hour mark is also a minute mark, so it is
                // tested first.
                if (i % 3600 == 0) {
                    // 以rulerX为起点,画1小时 长的线
                    canvas.drawLine(rulerX, 0, rulerX, hourLen, mPaint);
                } else if (i % 60 == 0) {
                    // 以rulerX为起点，画1分钟长的线
                    canvas.drawLine(rulerX, 0, rulerX, minuteLen, mPaint);
                } else {
                    // 画秒刻度线
                    canvas.drawLine(rulerX, 0, rulerX, secondLen, mPaint);
                }
                // 到达文字间隔时才画字
                if (i % textCount == 0) {
                    // 画时间（23:08）
                    canvas.drawText(formatTimeHHmm(i), rulerX - mTextHalfWidth,
                            hourLen + gradationTextGap + gradationTextSize, mTextPaint);
                }
            }
        } else {
            // 时间从大到小依次向下画
            for (int i = MAX_TIME_VALUE; i >= 0; i -= mUnitSecond, rulerY += mUnitGap) {
                // Labels sit in a left column starting at x = 20 + gap + text size. Ticks start 20
                // px plus the label width further right.
                if (i % textCount == 0) {
                    // 画时间（23:08）
                    canvas.drawText(formatTimeHHmm(i), 20 + gradationTextGap + gradationTextSize, mTextHalfHeight + rulerY, mTextPaint);
                }
                // Tick x starts after the label column. drawArea, drawTimeParts and
                // drawBitmapParts share the same x expression to line up with it.
                if (i % 3600 == 0) {
                    // 以rulerY为起点,画1 小时长的线
                    canvas.drawLine(40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2, rulerY, 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + hourLen, rulerY, mPaint);
                } else if (i % 60 == 0) {
                    // 以rulerY为起点，画1分钟长的线
                    canvas.drawLine(40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2, rulerY, 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + minuteLen, rulerY, mPaint);
                } else {
                    // 画秒刻度线
                    canvas.drawLine(40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2, rulerY, 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + secondLen, rulerY, mPaint);
                }
            }
        }
        canvas.restore();
    }

    /**
     * In horizontal mode, draws a full-height indicator at mid-width. In vertical mode, draws a 3
     * px horizontal line at y = partHeight between fixed x insets, only while isDrawTopLine is
     * set.
     */
    private void drawTimeIndicator(Canvas canvas) {
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            mPaint.setColor(indicatorColor);
            mPaint.setStrokeWidth(indicatorWidth);
            // 中间的指示线
            canvas.drawLine(mHalfWidth, 0f, mHalfWidth,mHeight, mPaint);
        } else {
            if (!isDrawTopLine) {
                return;
            }
            canvas.save();
            canvas.translate(0,partHeight);
            mPaint.setColor(indicatorColor);
            mPaint.setStrokeWidth(indicatorWidth);
            // The 3 px width overrides indicatorWidth.
            mPaint.setStrokeWidth(3);
            canvas.drawLine(216,0, mWidth-126,0, mPaint);
            canvas.restore();
        }
    }



    /**
     * Draws each record span as a thick line. In horizontal mode it is centred at halfPartHeight
     * from the start second to the end second. In vertical mode it is a partWidth-wide column
     * whose left edge meets the tick start, running from the end second (higher on screen) down to
     * the start second.
     */
    private void drawArea(Canvas canvas) {
        if (mTimeAreaInfoList == null || mTimeAreaInfoList.size() == 0) {
            return;
        }
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            mPaint.setStrokeWidth(partHeight);
            mPaint.setColor(partAllColor);
            // 绘制录像分布区域
            float unitGap = (float) (mUnitGap / mUnitSecond);
            //填写要画的时间
            int size = mTimeAreaInfoList.size();
            for (int i = 0; i < size; i++) {
                TimeAreaInfo areaInfo = mTimeAreaInfoList.get(i);
                // x of a second s is mHalfWidth - mCurrentDistance + s * pixels per second, the
                // same mapping the ruler uses.
                float start_x = mHalfWidth - mCurrentDistance + areaInfo.getStartSec() * unitGap;
                float end_x = mHalfWidth - mCurrentDistance + areaInfo.getEndSec() * unitGap;
                canvas.drawLine(start_x, halfPartHeight, end_x, halfPartHeight, mPaint);
            }
        } else {
            canvas.save();
            canvas.translate(0, partHeight);
            mPaint.setStrokeWidth(partWidth);
            mPaint.setColor(partAllColor);
            float halfPartWidth = partWidth * 0.5f;
            float unitGap = (float) (mUnitGap / mUnitSecond);
            //填写要画的时间
            int size = mTimeAreaInfoList.size();
            for (int i = 0; i < size; i++) {
                TimeAreaInfo areaInfo = mTimeAreaInfoList.get(i);
                // Vertical y of second s is (MAX_TIME_VALUE - s) * pixels per second minus the
                // offset. With 0.6 px/s and offset 0, 23:00 (82800 s) is at y = 3600 * 0.6 = 2160
                // before the translation.
                float start_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - areaInfo.getStartSec()) * unitGap;
                float end_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - areaInfo.getEndSec()) * unitGap;
                // Plan records use the plain colour, while alert and clip records use
                // PAINT_COLOR_ALARM_AREA. Other record types keep whatever colour the paint last
                // had.
                if (isDrawWarnAllArea) {
                    if (areaInfo.getCalreRioInfo().getRecordType() == RecordType.PLAN_RECORD) {
                        mPaint.setColor(partAllColor);
                    } else if (areaInfo.getCalreRioInfo().getRecordType() == RecordType.ALERT_RECORD) {
                        mPaint.setColor(PAINT_COLOR_ALARM_AREA);
                    } else if (areaInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS) {
                        mPaint.setColor(PAINT_COLOR_ALARM_AREA);
                    }
                } else {
                    mPaint.setColor(partAllColor);
                }
                // The stroke is centred on the line, so adding half the width puts the column's
                // left edge at the tick start x.
                canvas.drawLine(40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + halfPartWidth, start_y, 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + halfPartWidth, end_y, mPaint);

            }
            canvas.restore();
        }
    }

    /**
     * Same layout as drawArea, applied to mTimePartList in partColor and without record-type
     * colouring.
     */
    private void drawTimeParts(Canvas canvas) {
        if (mTimePartList == null) {
            return;
        }
        if (mOrientation == ORIENTATION_HORIZONTAL) {
            mPaint.setStrokeWidth(partHeight);
            mPaint.setColor(partColor);
            float unitGap = (float) (mUnitGap / mUnitSecond);
            //填写要画的时间
            int size = mTimePartList.size();
            for (int i = 0; i < size; i++) {
                TimePart part = mTimePartList.get(i);
                float start_x = mHalfWidth - mCurrentDistance + part.startTime * unitGap;
                float end_x = mHalfWidth - mCurrentDistance + part.endTime * unitGap;
                canvas.drawLine(start_x, halfPartHeight, end_x, halfPartHeight, mPaint);
            }
        } else {
            canvas.save();
            canvas.translate(0, partHeight);
            mPaint.setStrokeWidth(partWidth);
            mPaint.setColor(partColor);
            float halfPartWidth = partWidth * 0.5f;
            float unitGap = (float) (mUnitGap / mUnitSecond);
            //填写要画的时间
            int size = mTimePartList.size();
            for (int i = 0; i < size; i++) {
                TimePart part = mTimePartList.get(i);
                float start_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - part.startTime) * unitGap;
                float end_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - part.endTime) * unitGap;
                canvas.drawLine(40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + halfPartWidth, start_y, 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + halfPartWidth, end_y, mPaint);
            }
            canvas.restore();
        }
    }

    private List<Bitmap> mBitmapPartList;
    /**
     * Kept sorted newest first by setWarningMessages. Both drawing and hit testing index into it.
     */
    private List<WarningMessage> warningMessages = new ArrayList<>();
    /**
     * Supplies thumbnails, type icons and face images for messages.
     */
    private TimeRuleBitmapCache bitmapCache;
    /**
     * Record spans, rebuilt in place by setRecordInfoList. setTimeAreaInfoList replaces the list
     * object instead.
     */
    private ArrayList<TimeAreaInfo> mTimeAreaInfoList = new ArrayList<>();
    /**
     * Clip spans starting after the play create time, collected by setRecordInfoList.
     */
    private ArrayList<TimeAreaInfo> clipsmTimeAreaInfoList = new ArrayList<>();

    /**
     * Vertical mode only. The first pass walks messages newest first and draws a thumbnail only
     * when it falls more than one thumbnail height plus BITMAP_GAP below the last one drawn,
     * recording drawn indexes. The second pass labels each drawn thumbnail with the total duration
     * of itself and the undrawn messages after it, adds a "+N" count, and draws the type icon or
     * face on the right.
     */
    private void drawBitmapParts(Canvas canvas) {

        if (mOrientation == ORIENTATION_HORIZONTAL) return;
        if (warningMessages == null || warningMessages.size() == 0) {
            return;
        }
        // 把画布向下平移partHeight
        canvas.save();
        canvas.translate(0,partHeight);
        mPaint.setStrokeWidth(partWidth);
        mPaint.setColor(indicatorColor);
        // For example, at 3x density the thumbnail is 300 px wide and 168 px high and BITMAP_GAP
        // is 24 px. At 0.6 px/s, the next thumbnail needs its message more than 192 px lower,
        // which is about 320 seconds older.
        float unitGap = (float) (mUnitGap / mUnitSecond);
        float last_start_y = -1;
        float last_end_y = -1;
        // Reset on each pass so that the first message with a push message is always drawn.
        lastDrawBitmap_x = 0;
        drawIndexList.clear();
        int size = warningMessages.size();
        for (int i = 0; i < size; i++) {
            // Re-reads the live list size on each step, not only the count taken before the loop.
            if (i >= warningMessages.size()) {
                break;
            }
            final WarningMessage lastWarnMsg = warningMessages.get(i);
            // Messages without a push message are skipped and never enter drawIndexList.
            if (lastWarnMsg.getPushMsg() == null) {
                continue;
            }
            int startSec = 0;
            // 起始y坐标
            float start_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - TimeRuleUtil.getDateToSec(lastWarnMsg.getPushMsg().getCreateTime()) - startSec) * unitGap;
            // 结束y坐标
            float end_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - TimeRuleUtil.getDateToSec(lastWarnMsg.getPushMsg().getCreateTime()) - 0) * unitGap;

            // Thumbnails are placed 50 px right of this x. The same x plus 70 px is where the
            // duration text goes.
            float start_x = 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + hourLen;
            // The first condition makes the first drawable message always qualify. Because &&
            // binds before ||, the spacing and ordering tests apply only to the second
            // alternative.
            if ((warningMessages.get(i) != null && lastDrawBitmap_x == 0)
                    || (end_y - lastDrawBitmap_x) > ((9 * bitmapWidth / 16) + BITMAP_GAP)
                    && start_y > last_start_y && start_y > last_end_y) {
                Bitmap timeRuleBitmap = null;
                // 只绘制可见范围内的缩略图
                if (start_y >= -bitmapWidth && start_y <= mHeight + bitmapWidth) {
                    // Thumbnails are fetched only for positions within one thumbnail width of the
                    // view, but off-screen qualifiers still join drawIndexList so the spacing and
                    // merge counts stay consistent.
                    timeRuleBitmap = bitmapCache.getTimelineBitmap(lastWarnMsg);
                    if (timeRuleBitmap == null) {
                        timeRuleBitmap = bitmapFormat;
                    }
                    LogUtil.d(TAG, "DrawIndex = " + i);
                    // The image's bottom edge sits on the message's y, so the thumbnail extends
                    // upward from its time.
                    canvas.drawBitmap(timeRuleBitmap, start_x + 50f, start_y - ((9f * bitmapWidth) / 16), mPaint);
                }
                // Advanced only when a message qualifies, so spacing is measured from the last
                // drawn thumbnail, not from the previous message.
                lastDrawBitmap_x = end_y;
                drawIndexList.add(i);
            }
            last_start_y = start_y;
            last_end_y = end_y;
        }
        float start_x = 40 + gradationTextGap + gradationTextSize + mTextHalfWidth * 2 + hourLen;
        //填写要画的时间
        WarningMessage lastWarnMsg;
        int startTime;
        int sumTimes;
        int mergeNum;
        WarningMessage tempMsg;
        int index;
        // Second pass over drawn thumbnails only.
        size = drawIndexList.size();
        for (int i = 0; i < size; i++) {
            index = drawIndexList.get(i);
            lastWarnMsg = warningMessages.get(index);
            startTime = TimeRuleUtil.getDateToSec(lastWarnMsg.getPushMsg().getCreateTime());
            // 获取当前元素画图的y轴起点
            float start_y = mHalfHeight - mCurrentDistance + (MAX_TIME_VALUE - TimeRuleUtil.getDateToSec(lastWarnMsg.getPushMsg().getCreateTime()) - 0) * unitGap;
            // The duration of the thumbnail's own message, in the units returned by
            // getRealTimeLen, truncated to int.
            sumTimes = (int) lastWarnMsg.getPushMsg().getRealTimeLen();
            mergeNum = 0;
            // Messages between this drawn index and the next one were hidden by spacing and are
            // merged here. For drawIndexList [0, 3] with 5 messages, entry 0 sums messages 0 to 2
            // with mergeNum 2, and entry 3 sums 3 and 4 with mergeNum 1.
            int nextIndex = i + 1;
            if (nextIndex < drawIndexList.size()) {
                int nextDrawIndex = drawIndexList.get(nextIndex);
                if (index <= nextDrawIndex - 1) {
                    for (int k = index + 1; k < nextDrawIndex; k++) {
                        tempMsg = warningMessages.get(k);
                        sumTimes += (int) tempMsg.getPushMsg().getRealTimeLen();
                        mergeNum++;
                    }
                }
            } else if (nextIndex == drawIndexList.size()) {
                // The last drawn thumbnail absorbs every remaining message to the end of the list.
                int j = drawIndexList.get(i) + 1;
                for (; j < warningMessages.size(); j++) {
                    tempMsg = warningMessages.get(j);
                    sumTimes += (int) tempMsg.getPushMsg().getRealTimeLen();
                    mergeNum++;
                }
            }
            // The total duration goes just above the thumbnail's bottom edge, offset 5/64 of its
            // width upward.
            canvas.drawText(TimeRuleUtil.secToTimeStr(sumTimes), start_x + 70f, start_y - bitmapWidth * 5 / 64, mBitmapTextPaint);
            if (mergeNum > 0) {
                // The merge count is drawn near the right edge of the thumbnail.
                canvas.drawText("+" + mergeNum, start_x + bitmapWidth - 30, start_y - bitmapWidth * 5 / 64, mBitmapTextPaint);
            }
            //画警告类型
            final Bitmap warnBitmap = bitmapCache.getIconBitmap(WarningMessage.getWarnMsgIconId(lastWarnMsg.getPushMsg()));
            // Face-detection messages with no name show the stranger text. Named faces show the
            // cached face image, or the type icon when none is cached. Other messages show the
            // type icon, vertically centred on the thumbnail.
            if (WarningMessage.IsFaceDetect(lastWarnMsg.getPushMsg()) ) {
                String faceName = WarningMessage.getFaceName(lastWarnMsg.getPushMsg());
                LogUtil.d(TAG, "faceName = " + faceName);
                if (TextUtils.isEmpty(faceName)) {
                    canvas.drawText(getContext().getString(R.string.stranger_face), mWidth - STRANGER_FACE_TEXT_OFFSET_PX, start_y - bitmapWidth * 12 / 64, mTextPaintNew);
                } else {
                    if (start_y >= -bitmapWidth && start_y <= mHeight + bitmapWidth) {
                        final Bitmap faceBitmap = bitmapCache.getFaceBitmap(faceName);

                        if (faceBitmap == null) {
                            canvas.drawBitmap(warnBitmap, mWidth - 115, start_y - (bitmapHeight / 2 + + warnBitmap.getHeight() / 2), mAAPaint);
                        } else {
                            canvas.drawBitmap(faceBitmap, mWidth - 125, start_y - (bitmapHeight / 2 + faceBitmap.getHeight() / 2), mAAPaint);
                        }
                    }
                }
            }else{
                if (start_y >= -bitmapWidth && start_y <= mHeight + bitmapWidth) {
                    canvas.drawBitmap(warnBitmap, mWidth - 115, start_y - (bitmapHeight / 2 + warnBitmap.getHeight() / 2),
                            mAAPaint);

                }
            }
        }
        canvas.restore();
    }


    /**
    * 把秒数格式化为HH:mm
    */
    public static String formatTimeHHmm(int sec) {
        // Formats a second count as HH:mm and drops the seconds, clamping negative values to 0.
        // For example, 3725 gives "01:02" and 86400 gives "24:00".
        if (sec < 0) {
            sec = 0;
        }
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append('0');
        }
        builder.append(hour).append(':');
        if (min < 10) {
            builder.append('0');
        }
        builder.append(min);
        return builder.toString();
    }

    /**
     * Formats as HH:mm:ss, so 3725 gives "01:02:05". Negative input is not clamped.
     */
    public static String formatTimeHHmmss(int sec) {
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int second = sec % 3600 % 60;

        StringBuilder builder = new StringBuilder();

        if (hour < 10) {
            builder.append('0');
        }
        builder.append(hour).append(':');

        if (min < 10) {
            builder.append('0');
        }
        builder.append(min).append(':');

        if (second < 10) {
            builder.append('0');
        }
        builder.append(second);
        return builder.toString();
    }

    /**
     * Truncates to int, so fractional pixels are dropped.
     */
    private int dp2px(float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

    private int sp2px(float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, getResources().getDisplayMetrics());
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    /**
     * Sorts the caller's list in place, newest start first, and keeps that same list object.
     */
    public void setTimePartList(List<TimePart> timePartList) {
        setOrder(timePartList);
        mTimePartList = timePartList;
        postInvalidate();
    }

    /**
     * Moves the ruler to a raw offset in seconds. In vertical mode the shown time is
     * MAX_TIME_VALUE minus this. The listener is not notified.
     */
    public void setCurrentTime(int timeSecond) {
        LogUtil.d(TAG, "setCurrentTime = " + timeSecond);
        currentTime = timeSecond;
        calculateValues();
        postInvalidate();
    }

    /**
     * Shifts the offset back by two ticks. At one-minute ticks, 3600 becomes 3480.
     */
    public void setCurrentTimeOffset(int offset) {
        offset = offset - mUnitSecond * 2;
        currentTime = offset;
        LogUtil.d(TAG, "setCurrentTimeOffset = " + offset);
        calculateValues();
        postInvalidate();
    }

    /**
     * Shifts the offset forward by half a tick, so 3600 becomes 3630 at one-minute ticks.
     * calculateValues still places the ruler at the whole tick, 3600, while currentTime keeps
     * 3630.
     */
    public void setCurrentTimeOffsetNew(int offset) {
        offset = offset + mUnitSecond / 2;
        currentTime = offset;
        LogUtil.d(TAG, "setCurrentTimeOffset = " + offset);
        calculateValues();
        postInvalidate();
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * Changes only mScale. Tick spacing and the zoom index keep their old values until the next
     * scaleView call.
     */
    public void setScale(float scale) {
        mScale = scale;
        invalidate();
    }

    public void setBitmapPartList(List<Bitmap> bitmapPartList) {
        mBitmapPartList = bitmapPartList;
        postInvalidate();
    }

    /**
     * Comparator returns -1 when p1 starts later, so the list ends up in descending startTime
     * order.
     */
    public static void setOrder(List<TimePart> list) {
        if (list != null && list.size() >= 2) {
            Collections.sort(list, new Comparator<TimePart>() {
                @Override
                public int compare(TimePart p1, TimePart p2) {
                    int flag = p1.startTime - p2.startTime;
                    if (flag > 0) {
                        return -1;
                    } else if (flag == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Sorts by create time, newest first, the order drawBitmapParts relies on when spacing
     * thumbnails downward. Each element must have a non-null push message.
     */
    public static void setOrderWm(List<WarningMessage> list) {
        if (list != null && list.size() >= 2) {
            Collections.sort(list, new Comparator<WarningMessage>() {
                @Override
                public int compare(WarningMessage p1, WarningMessage p2) {
                    long flag = p1.getPushMsg().getCreateTime() - p2.getPushMsg().getCreateTime();
                    if (flag > 0) {
                        return -1;
                    } else if (flag == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }


    public ArrayList<TimeAreaInfo> getTimeAreaInfoList() {
        return mTimeAreaInfoList;
    }

    /**
     * Replaces the list object itself. Callers that hold the old list no longer see updates from
     * setRecordInfoList.
     */
    public void setTimeAreaInfoList(ArrayList<TimeAreaInfo> recordInfoList) {
        mTimeAreaInfoList = recordInfoList;
    }

    /**
     * Rebuilds the record spans from list through TimeAreaUtil. When isClipToo is set, it collects
     * clip spans starting after playCreateTime and removes from the main list those that start at
     * or after the first non-clip span's start.
     */
    public void setRecordInfoList(List<CalreRioInfo> list,     long playCreateTime, boolean isClipToo){
        mTimeAreaInfoList.clear();
        mTimeAreaInfoList.addAll(TimeAreaUtil.getTimeAreaInfoList(list));
        clipsmTimeAreaInfoList.clear();
        long secondTime=System.currentTimeMillis();
        if(isClipToo) {
            // secondTime falls back to System.currentTimeMillis() when there is no non-clip span.
            boolean firstRecord = true;
            for (TimeAreaInfo timeAreaInfo : mTimeAreaInfoList) {
                if (timeAreaInfo.getCalreRioInfo().getRecordType() != RecordType.CLIPS) {
                    if (firstRecord) {
                        secondTime = timeAreaInfo.getmStartTime();
                        firstRecord = false;
                    }
                }
                if (timeAreaInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS && timeAreaInfo.getmStartTime() > playCreateTime) {
                    clipsmTimeAreaInfoList.add(timeAreaInfo);
                }
            }
            // Iterates the separate clip list, so removing from mTimeAreaInfoList here does not
            // disturb the loop.
            for (TimeAreaInfo timeAreaInfo : clipsmTimeAreaInfoList) {
                if (timeAreaInfo.getmStartTime() >= secondTime) {
                    mTimeAreaInfoList.remove(timeAreaInfo);
                }
            }
        }
        Log.i(TAG,"是否阻塞在这");
        postInvalidate();
    }

    public ArrayList<TimeAreaInfo> getRecordInfoList(){
        return mTimeAreaInfoList;
    }

    public List<WarningMessage> getWarningMessages() {
        return warningMessages;
    }
    /**
     * Copies the input into the existing list, so callers keep a valid reference from
     * getWarningMessages. The input must be non-null, since addAll reads it.
     */
    public void setWarningMessages(List<WarningMessage> warningMessagesNew) {
        warningMessages.clear();
        warningMessages.addAll(warningMessagesNew);
        setOrderWm(warningMessages);
        // warnIsToday is taken from the input's first element, not from the sorted copy, and keeps
        // its old value when the input is empty.
        if (warningMessagesNew!=null && warningMessagesNew.size()>0){
            warnIsToday = TimeRuleUtil.isToday(warningMessagesNew.get(0).getPushMsg().getCreateTime());
        }
        postInvalidate();
    }



    /**
    * 在预警消息列表中寻找离startTime最近的一个预警消息的位置。
    * @return 距离startTime最近的预警消息的索引
    */
    private int searchNearestWarningMsgIndex(int startTime) {
        // Finds the message around startTime. The raw create times of the first and last entries
        // decide whether the list is ascending or descending and cover the cases before or after
        // the range, returning 0 or the last index. Within range it returns i when startTime lies
        // strictly between the day-seconds of entries i and i + 1, and -1 otherwise.
        if (warningMessages == null || warningMessages.size() == 0 )
            return -1;
        if (mWatchType == WATCH_TYPE_ALARM){
            mWatchType = WATCH_TYPE_NORMAL;
        }
        long createTimeMin = warningMessages.get(0).getPushMsg().getCreateTime();
        long createTimeMax = warningMessages.get(warningMessages.size() - 1).getPushMsg().getCreateTime();
        long createTime;
        int size = warningMessages.size();
        for (int i = 0; i < size; i ++) {
            createTime = TimeRuleUtil.getDateToSec(warningMessages.get(i).getPushMsg().getCreateTime());
            if (createTimeMin <= createTimeMax) { // 从小到大排列
                if (startTime <= createTimeMin) {
                    return 0;
                } else if (startTime < createTimeMax) {
                    if (i + 1 < warningMessages.size() && startTime > createTime && startTime < TimeRuleUtil.getDateToSec(warningMessages.get(i + 1).getPushMsg().getCreateTime())) {
                        return i;
                    }
                } else {
                    return warningMessages.size() - 1;
                }
            } else {
                if (startTime <= createTimeMax) {
                    return 0;
                } else if (startTime < createTimeMin) {
                    if (i + 1 < warningMessages.size() && startTime > createTime && startTime < TimeRuleUtil.getDateToSec(warningMessages.get(i + 1).getPushMsg().getCreateTime())) {
                        return i;
                    }
                } else {
                    return warningMessages.size() - 1;
                }
            }
        }
        return -1;
    }



    /**
     * 在录像片段列表中寻找离startTime最近的录像片段的位置。
     * @return 距离startTime最近的录像片段的索引，找不到时返回-1
     */
    private int searchNearestRecordIndex(int startTime) {

        // For cloud data with cloud storage open, positions older than the retention period are
        // refused. With mCycleDays 7, a shown time more than 7 * 86,400,000 ms before now returns
        // -1 and shows a toast.
        if(dataType==VideoDataType.CLOUD && mCloudOpen) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(mYear, mMonth - 1, mDay, 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long selDayStart = calendar.getTimeInMillis();
            long interval = 24 * 60 * 60 * 1000; //1天的时间 ms
            // The selected day's midnight plus startTime seconds, converted to milliseconds, gives
            // the absolute time of the position.
            long timeInterval = System.currentTimeMillis() - ((selDayStart + (long) startTime * 1000));
            long cycle = mCycleDays * interval;
            if (timeInterval > cycle) {
                // Posted so the toast runs on the view's UI thread, because this can run from a
                // TaskExcutor task.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getContext(), R.string.no_record_already);
                    }
                });
                return -1;
            }

        }

        // Each return marks the chosen span through setTimeLinePlace. Place 4 means startTime lies
        // inside the span and setPlayTimeMask holds the position in ms. Place 5 means playback
        // starts at the span's start. mNextPlayTime is set to the following span's start in ms.
        if (mWatchType == WATCH_TYPE_ALARM){
            mWatchType = WATCH_TYPE_NORMAL;
        }
        ArrayList<TimeAreaInfo> list = getRecordInfoList();
        if (list == null || list.size() == 0)
            return -1;
        // The checks treat the list as ascending by start second.
        for (int i = 0; i < list.size(); i++) {
            // Before the first span, the first span is chosen.
            if (i == 0 && startTime < list.get(i).getStartSec()) {
                list.get(0).setTimeLinePlace(5);
                if (list.size() > 1) {
                    mNextPlayTime = list.get(1).getStartSec() * 1000;
                }
                LogUtil.e(TAG, "searchNearestRecord: list.get(0) = " + list.get(0));
                return 0;
            } else if (i == 0 && startTime >= list.get(list.size() - 1).getEndSec()) {
                list.get(list.size() - 1).setTimeLinePlace(5);
                mNextPlayTime = 0;
                LogUtil.e(TAG, "searchNearestRecord: list.get(list.size() - 1) = " + (list.size() - 1));
                return list.size() - 1;
            } else if (startTime >= list.get(i).getStartSec() && startTime <= list.get(i).getEndSec()) {
                list.get(i).setTimeLinePlace(4);
                list.get(i).setPlayTimeMask(((long)startTime) * 1000);
                // 保存下一段的起始位置，以便当前片段结束时开始播放下一段
                if (i + 1 < list.size()) {
                    mNextPlayTime = list.get(i + 1).getStartSec() * 1000;
                } else {
                    mNextPlayTime = 0;
                }
                LogUtil.e(TAG, "searchNearestRecord: list.get(i) = " + list.get(i));
                return i;
            } else if (i + 1 < list.size()) {
                if (startTime > list.get(i).getEndSec() && startTime < list.get(i + 1).getStartSec()) {
                    list.get(i + 1).setTimeLinePlace(5);
                    // 保存下一段的起始位置，以便当前片段结束时开始播放下一段
                    if (i + 1 < list.size() - 1) {
                        mNextPlayTime = list.get(i + 2).getStartSec() * 1000;
                    }
                    LogUtil.e(TAG, "searchNearestRecord: list.get(i + 1) = " + list.get(i + 1));
                    return i + 1;
                }
            } else if (i + 1 == list.size()) {
                if (startTime <= list.get(0).getStartSec()) {
                    list.get(i).setTimeLinePlace(5);
                    if (i - 1 > 0) {
                        mNextPlayTime = list.get(i - 1).getStartSec() * 1000;
                    } else {
                        mNextPlayTime = 0;
                    }
                    LogUtil.e(TAG, "searchNearestRecord: move out of last area  i =  " + i);
                    return i;
                } else {
                    return -1;
                }
            }
        }
        return -1;
    }


    /**
    * @param indexInRecordList 录像片段列表中的索引
    */
    public void moveToPlayStartedPlace(int indexInRecordList) {
        // Plays the span at this index of mTimeAreaInfoList, which must be valid, typically from
        // searchNearestRecordIndex. Place 4 plays from the stored position, and any other place
        // from the span's start of day. mControllListener must be set.
        TimeAreaInfo timeAreaInfo = mTimeAreaInfoList.get(indexInRecordList);
        long startTime = ((TimeAreaInfo) timeAreaInfo).getCalreRioInfo().getStartTime();
        mLastPlayTime = mCurrentPlayTime;

        // The place value comes from the latest searchNearestRecordIndex call.
        if (timeAreaInfo.getTimeLinePlace() == 4){
            mCurrentPlayTime = timeAreaInfo.getPlayTimeMask();
        }else{
            mCurrentPlayTime = timeAreaInfo.getStartTimeOfDay();
        }
        LogUtil.e(TAG, " moveToPlayStartedPlace().  index = "+   indexInRecordList);
        // For a clip, the next start is the span after the entry whose start time equals this
        // clip's start. Playback mode 2 is passed for a position inside the clip and 1 otherwise.
        // Other records pass mNextPlayTime and -1.
        if (timeAreaInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS) {
            for (TimeAreaInfo info :getRecordInfoList()) {
                if (info.getmStartTime() == startTime) {
                    if (getRecordInfoList().indexOf(info) < getRecordInfoList().size() - 1) {
                        clipsNextPlayTime = getRecordInfoList().get(getRecordInfoList().indexOf(info) + 1).getmStartTime();
                    } else {
                        clipsNextPlayTime = 0;
                    }
                }
            }
            mControllListener.onPlayVideo(mCurrentPlayTime, mLastPlayTime, clipsNextPlayTime, true, timeAreaInfo.getTimeLinePlace() == 4 ? 2:1, startTime);
        }else{
            LogUtil.e(TAG, " moveToPlayStartedPlace().getRecordType()==CLIPS=!null " + mCurrentPlayTime);
            mControllListener.onPlayVideo(mCurrentPlayTime, mLastPlayTime, mNextPlayTime, true, -1, startTime);
        }
    }



    /**
     * Needed before any gesture ends, because the delayed tasks and computeScroll call this
     * listener without a null check.
     */
    public void setOnControllListener(OnControllListener controllListener) {
        mControllListener = controllListener;
    }

    /**
     * Empty, so all debug logging routed through here is dropped.
     */
    private void logD(String msg, Object... args) {
    }

    /** 使用此方法判断系统主题是否为深色模式 */
    public boolean getIsDarkTheme(){
        // Checks the night bits of the current uiMode. init reads it once at construction to
        // choose colours.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void drawClipsArea(Canvas canvas) {


    }
}
