/*
 * Draws a horizontal ruler covering one day of seconds, with recorded areas shaded behind tick
 * marks and HH:mm labels and a fixed vertical indicator at the view's center, and lets the user
 * drag, fling and pinch it. The shared state is mCurrentDistance, the pixel offset from 00:00 to
 * the time under the indicator. Touch moves and Scroller steps change it, computeTime clamps it
 * and derives currentTime, and onDraw shifts everything left by it. Pinching changes mScale, which
 * selects one row of three parallel tables and so fixes the tick unit, label spacing and mUnitGap.
 * When a drag or fling settles, delayed tasks send a stop request, find the nearest recorded area
 * and pass its start or seek position to the OnControllListener as a play request.
 */
package com.zendanor.video.widget.timerule;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.task.TaskExcutor;
import com.garviza.common.bean.TimeAreaInfo;
import com.zendanor.video.widget.timeline.TimeAreaUtil;
import com.zendanor.video.widget.timeline.callback.OnControllListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeRuleViewHor extends TimeRuleBaseView {
    private final static String TAG = "TimeRuleViewHor";

    /**
     * Guards logD only; the Log.w and LogUtil calls elsewhere always run.
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * Shared by areas, ticks and indicator; each draw method sets its own color and stroke width
     * before using it.
     */
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private TextPaint mTextPaint;

    private int mHalfWidth;
    private int mHalfHeight;

    /**
     * Descending zoom thresholds, one per row of mUnitSeconds and mPerTextCounts (14 rows each).
     * Row k applies while mScale lies in [value[k], value[k-1]), and the first and last entries
     * also bound mScale in scaleView.
     */
    private float[] mPerCountScaleThresholds = {6f, 3.6f, 1.8f, 1.5f, 0.8f, 0.4f, 0.25f, 0.125f, 0.07f, 0.04f, 0.03f, 0.025f, 0.02f, 0.015f};
    /**
     * Pixels per second at scale 1, so 12 dp spans one minute; at a density of 2 that is 24 px per
     * 60 s, or 0.4 px per second.
     */
    private final float mOneSecondGap = dp2px(12) / 60f;
    /**
     * Pixel width of one tick unit. It starts at 60 seconds' worth, matching row 4, and scaleView
     * later recomputes it as mScale * mOneSecondGap * mUnitSecond.
     */
    private float mUnitGap = mOneSecondGap * 60;
    /**
     * Seconds between neighbouring ticks for each zoom row, from 10 s at the closest zoom to 15
     * min at the widest. Every entry divides 86400 exactly, so MAX_TIME_VALUE / mUnitSecond leaves
     * no remainder.
     */
    private static int[] mUnitSeconds = new int[]{10, 10, 10, 10, 60, 60, 5 * 60, 5 * 60, 15 * 60, 15 * 60, 15 * 60, 15 * 60, 15 * 60, 15 * 60};
    /**
     * Seconds between neighbouring HH:mm labels for each zoom row; each is a multiple of that
     * row's tick unit, so every label lands on a tick.
     */
    private static int[] mPerTextCounts = new int[]{60, 60, 60 * 2, 60 * 4, 60 * 5, 60 * 10, 60 * 20, 60 * 30, 60 * 60, 60 * 60 * 2, 60 * 60 * 3, 60 * 60 * 4, 60 * 60 * 5, 60 * 60 * 6};
    /**
     * Current zoom row; row 4 gives 60 s ticks labelled every 5 minutes.
     */
    private int mPerTextCountIndex = 4;
    private int mUnitSecond = mUnitSeconds[mPerTextCountIndex];

    /**
     * Height of the band above the ruler; drawRule shifts the canvas down by this much before
     * drawing ticks and labels.
     */
    private float partHeight;
    private int partColor;
    private float partWidth;

    private float gradationWidth;
    private float secondLen;
    private float minuteLen;
    private float hourLen;
    private float gradationTextSize;
    private float gradationTextGap;
    private int gradationColor;
    private int gradationTextColor;
    private int bgColor;
    private final int HORIZONTAL_TEXT_PADDING = 20;
    private float indicatorTriangleSideLen;
    private float indicatorWidth;
    private int indicatorColor;

    /**
     * Seconds since 00:00 under the indicator, from 0 to MAX_TIME_VALUE; computeTime,
     * calculateValues and scaleView keep it in step with mCurrentDistance.
     */
    private int currentTime;
    //绘图坐标
    private Path mTrianglePath;
    /**
     * Half the width of a label, measured once on "00:00" and used to center every label on its
     * tick.
     */
    private final float mTextHalfWidth;
    public static final int MAX_TIME_VALUE = 60 * 60 * 24;
    public static final int FRIST_TO_SCROLL = 1;

    /**
     * Recorded areas drawn in partColor and searched when playback is requested. After
     * setTimeAreaInfoList swaps in the caller's list, the setRecordInfoList overloads clear and
     * refill that same list.
     */
    private ArrayList<TimeAreaInfo> mTimeAreaInfoList = new ArrayList<TimeAreaInfo>();
    /**
     * CLIPS areas starting after the seek time, drawn over the main areas in a fixed highlight
     * color.
     */
    private ArrayList<TimeAreaInfo> clipsmTimeAreaInfoList = new ArrayList<TimeAreaInfo>();
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 0X1;
    private List<TimePart> mTimePartList;
    private List<WarningMessage> warningMessages = new ArrayList<>();

    /**
     * Start time of the area after the matched CLIPS area, or 0 when that area is last in the
     * list.
     */
    private long clipsNextPlayTime;
    /**
     * Next play position in ms; only some paths of searchNearestRecordIndex overwrite it, so
     * otherwise it keeps the value from an earlier search.
     */
    private long mNextPlayTime;
    private long mCurrentPlayTime;
    /**
     * Receives the previous mCurrentPlayTime each time moveToPlayStartedPlace runs.
     */
    private long mLastPlayTime;
    public static final int WATCH_TYPE_ALARM = 1;
    public static final int WATCH_TYPE_NORMAL = 0X2;
    /**
     * Read and reset to WATCH_TYPE_NORMAL by searchNearestRecordIndex; both watch types lead to
     * the same search.
     */
    private int mWatchType = WATCH_TYPE_NORMAL;

    private int mOrientation = ORIENTATION_VERTICAL;

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public TimeRuleViewHor(Context context) {
        this(context, null);
    }

    public TimeRuleViewHor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: attributes are read before init builds the text paint from gradationTextSize,
     * the paint must exist before the label half width is measured, and calculateValues needs the
     * currentTime attribute.
     */
    public TimeRuleViewHor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
        initScaleGestureDetector(context);
        mTextHalfWidth = mTextPaint.measureText("00:00") * .5f;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Touch slop and fling limits come from the platform, so drag start and fling speed match
        // other scrolling views.
        SCROLL_SLOP = configuration.getScaledTouchSlop();
        MIN_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = configuration.getScaledMaximumFlingVelocity();

        calculateValues();
    }

    /**
     * Reads sizes from the TimeRuleView styleable with dp/sp fallbacks; the gradation, label and
     * background colors always come from color resources, not attributes.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TimeRuleView);
        partHeight = array.getDimension(R.styleable.TimeRuleView_trv_partHeight, dp2px(20));
        partColor = array.getColor(R.styleable.TimeRuleView_trv_partColor, Color.parseColor("#1A007dff"));
        partWidth = array.getDimension(R.styleable.TimeRuleView_trv_partHeight, dp2px(20));

        //gradation
        gradationWidth = array.getDimension(R.styleable.TimeRuleView_trv_gradationWidth, 1.0f);
        secondLen = array.getDimension(R.styleable.TimeRuleView_trv_secondLen, dp2px(3));
        minuteLen = array.getDimension(R.styleable.TimeRuleView_trv_minuteLen, dp2px(6));
        hourLen = array.getDimension(R.styleable.TimeRuleView_trv_hourLen, dp2px(16));
        gradationTextSize = array.getDimension(R.styleable.TimeRuleView_trv_gradationTextSize, sp2px(12));
        gradationTextGap = array.getDimension(R.styleable.TimeRuleView_trv_gradationTextGap, dp2px(2));

        //time indicator
        currentTime = array.getInt(R.styleable.TimeRuleView_trv_currentTime, 0);
        indicatorTriangleSideLen = array.getDimension(R.styleable.TimeRuleView_trv_indicatorTriangleSideLen, dp2px(15));
        indicatorWidth = array.getDimension(R.styleable.TimeRuleView_zjun_indicatorLineWidth, dp2px(2));
        indicatorColor = array.getColor(R.styleable.TimeRuleView_zjun_indicatorLineColor, Color.parseColor("#007dff"));

        gradationColor = context.getResources().getColor(R.color.time_rule_view_gradation_color);
        gradationTextColor = context.getResources().getColor(R.color.time_rule_view_gradation_text_color);
        bgColor = context.getResources().getColor(R.color.time_rule_view_bg_color);
        // The TypedArray is recycled only after its last read.
        array.recycle();
    }

    /**
     * Integer division snaps the offset to a whole tick unit: currentTime 90 with 60 s units gives
     * 1 * mUnitGap, the 60 s position.
     */
    private void calculateValues() {
        mCurrentDistance = currentTime / mUnitSecond * mUnitGap;
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(gradationTextSize);
        mTextPaint.setColor(gradationTextColor);

        mTrianglePath = new Path();
        // Drives flings; computeScroll reads its position on each frame.
        mScroller = new Scroller(context);
    }

    /**
     * isScaling stays true for the span of a pinch. While it is set, onTouchEvent ignores
     * horizontal drags and the delayed tasks posted from ACTION_UP skip their work.
     */
    private void initScaleGestureDetector(Context context) {
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector detector) {
                return scaleView(detector);
            }

            public boolean onScaleBegin(ScaleGestureDetector detector) {
                logD("onScaleBegin...");
                isScaling = true;
                return true;
            }

            public void onScaleEnd(ScaleGestureDetector detector) {
                isScaling = false;
                logD("onScaleEnd...");
            }
        });

        ViewConfiguration mViewConfiguration = ViewConfiguration.get(context);
        int mTouchSlop = mViewConfiguration.getScaledTouchSlop();
        // lower the detector's minimum span so pinch gestures start sooner
        try {
            Field mMinSpan = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
            mMinSpan.setAccessible(true);
            mMinSpan.set(mScaleGestureDetector, mTouchSlop);
            mMinSpan.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Multiplies mScale by the gesture's factor, clamped to [0.015, 6]. The clamped scale picks
     * the zoom row, which sets the tick unit and mUnitGap, and mCurrentDistance is recomputed so
     * the same currentTime stays under the indicator. Example: mScale 1 and factor 0.7 give 0.7,
     * row 5, 60 s ticks and mUnitGap 0.7 * mOneSecondGap * 60.
     */
    public boolean scaleView(ScaleGestureDetector detector) {
        final float scaleFactor = detector.getScaleFactor();
        logD("onScale...focusX=%f, focusY=%f, scaleFactor=%f", detector.getFocusX(), detector.getFocusY(), scaleFactor);
        float max = mPerCountScaleThresholds[0];
        float min = mPerCountScaleThresholds[mPerCountScaleThresholds.length - 1];

        // Already at the largest scale and still spreading, or at the smallest and still pinching:
        // the event is consumed with no change.
        if (scaleFactor > 1f && mScale >= max) {
            return true;
        }
        if (scaleFactor < 1f && mScale <= min) {
            return true;
        }
        mScale *= scaleFactor;
        mScale = Math.max(min, Math.min(max, mScale));

        int index = findScaleIndex(mScale);
        mPerTextCountIndex = index;
        mUnitSecond = mUnitSeconds[index];
        mUnitGap = mScale * mOneSecondGap * mUnitSecond;

        logD("onScale: mScale=%f, mPerTextCountIndex=%d, mUnitSecond=%d, mUnitGap=%f", mScale, mPerTextCountIndex, mUnitSecond, mUnitGap);

        // Float division keeps sub-unit precision here: with 60 s units, 90 s maps to 1.5 *
        // mUnitGap.
        mCurrentDistance = (float) currentTime / mUnitSecond * mUnitGap;

        invalidate();

        return true;
    }

    /**
     * Binary search over the descending thresholds for the row mi where thresholds[mi] <= value <
     * thresholds[mi-1]. mi starts at 6 and the loop exits before testing mi 0, so thresholds[mi-1]
     * stays in bounds; values at or above 6 end at row 0 and values below 0.02 end at row 13.
     * Trace for 1.0: mi 6 goes left (r=6), mi 3 goes right (l=4), mi 5 goes left (r=5), and mi 4
     * matches because 0.8 <= 1.0 < 1.5.
     */
    private int findScaleIndex(float value) {
        int r = mPerCountScaleThresholds.length - 1;
        int l = 0;
        int mi = (l + r) >> 1;
        while (true) {
            if (value >= mPerCountScaleThresholds[mi] && value < mPerCountScaleThresholds[mi - 1]) {
                return mi;
            }
            if (value >= mPerCountScaleThresholds[mi - 1]) {
                r = mi;
            } else {
                l = mi + 1;
            }
            mi = (l + r) >> 1;
            if (l >= r) {
                break;
            }
            if (mi == 0) {
                break;
            }
        }
        return mi;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // When the parent gives only an upper bound, as with wrap_content, the height is fixed at
        // 60 dp; the width always comes from the spec.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            mHeight = dp2px(60);
        }
        // The indicator sits at the horizontal center, and every time position is measured from
        // this x.
        mHalfWidth = (mWidth >> 1);
        mHalfHeight = 0;
        setMeasuredDimension(mWidth, mHeight);
    }

    private int mInitialX;

    /**
     * Pixel offset from 00:00 to the time under the indicator at the current zoom; it ranges from
     * 0 to MAX_TIME_VALUE / mUnitSecond * mUnitGap.
     */
    private float mCurrentDistance;
    private ScaleGestureDetector mScaleGestureDetector;
    private VelocityTracker mVelocityTracker;
    private Scroller mScroller;
    private int mLastX;
    private int mLastY;
    private int SCROLL_SLOP;
    private int MIN_VELOCITY;
    private int MAX_VELOCITY;
    private boolean isMoving;
    private boolean isScaling;

    /**
     * Every event goes to the pinch detector and the velocity tracker first. A drag starts only
     * after the finger is more than the touch slop from where it went down and its last step is
     * more horizontal than vertical. From then on, each move shifts mCurrentDistance by the
     * opposite of the finger's dx, so dragging right shows earlier times. Returning true keeps the
     * rest of the gesture coming here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        final int index = event.getActionIndex();
        final int pointerId = event.getPointerId(index);
        final int action = event.getActionMasked();
        final int rawAction = event.getAction();
        final int pointerCount = event.getPointerCount();
        logD("onTouchEvent: isScaling=%b, actionIndex=%d, pointerId=%d, actionMasked=%d, action=%d, pointerCount=%d",
                isScaling, index, pointerId, action, rawAction, pointerCount);

        int x = (int) event.getX();
        int y = (int) event.getY();
        mScaleGestureDetector.onTouchEvent(event);

        // Created on the first touch and reused for later events.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                isMoving = false;
                mInitialX = x;
                // A new touch stops any running fling so the ruler stays under the finger.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                canStopVideo = true;
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (!isScaling) {
                    int dx = x - mLastX;
                    if (!isMoving) {
                        int dy = y - mLastY;
                        // Example: with a 16 px slop, a finger 20 px right of the down point whose
                        // last step is dx 6, dy 2 starts the drag and applies those 6 px at once.
                        if (Math.abs(x - mInitialX) > SCROLL_SLOP && Math.abs(dx) > Math.abs(dy)) {
                            isMoving = true;
                            mCurrentDistance -= dx;
                            computeTime();
                        }
                    } else {
                        mCurrentDistance -= dx;
                        computeTime();
                    }
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                canStopVideo = true;
                if (!isScaling && isMoving) {
                    // Velocity in px per second, capped at the platform maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY);
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(xVelocity) >= MIN_VELOCITY) {
                        // The velocity is negated, as drags are, and the fling is bounded to the
                        // same distance range that computeTime enforces; a release slower than the
                        // minimum fling velocity ends without a fling.
                        mScroller.fling((int) mCurrentDistance, 0, -xVelocity, 0, 0, (int) (MAX_TIME_VALUE / mUnitSecond * mUnitGap), 0, 0);
                        invalidate();
                    }
                    // With no fling running the position is already final; otherwise computeScroll
                    // posts the same tasks when the fling ends.
                    if (mScroller.isFinished()) {
                        // The stop request needs more than 10 px of travel since the down point,
                        // and canStopVideo lets it fire only once.
                        if (canStopVideo && Math.abs(x - mInitialX) > 10) {
                            canStopVideo = false;
                            LogUtil.i(TAG, " WHAT_STOP_VIDEO 2 Pointer---------> ");
                            TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isScaling && mControllListener != null) {
                                        mControllListener.onStopVideo(-1, -1, true);
                                    }
                                }
                            }, 500);
                        }


                        // Half a second later, unless a pinch has begun, the recorded area nearest
                        // to currentTime is looked up and played.
                        TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                if (!isScaling) {
                                    int i = searchNearestRecordIndex(currentTime);
                                    if (i > -1)
                                        moveToPlayStartedPlace(i);
                                }
                            }
                        }, 500);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_POINTER_UP: {
                isScaling = false;
                // When one finger lifts, the remaining finger's x becomes the new drag origin, so
                // a resumed drag must pass the slop again.
                final int newPointerIndex = index == 0 ? 1 : 0;
                mInitialX = (int) event.getX(newPointerIndex);
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode, cancels the drag and re-arms
                // canStopVideo for the end of the gesture.
                isScaling = true;
                isMoving = false;
                canStopVideo = true;
                break;
        }
        // Stored for every action so the next move measures its step from this event.
        mLastX = x;
        mLastY = y;

        return true;
    }

    /**
     * Clamps mCurrentDistance to the day, derives whole seconds from it, notifies the listener and
     * redraws. Example: with mUnitGap 24 px for 60 s units, a distance of 36 px gives 36 / 24 * 60
     * = 90 s; a negative distance becomes 0, and one past the end becomes 1440 * 24 px, which is
     * 86400 s.
     */
    private void computeTime() {
        mCurrentDistance = Math.min(MAX_TIME_VALUE / mUnitSecond * mUnitGap, Math.max(0, mCurrentDistance));

        currentTime = (int) (mCurrentDistance / mUnitGap * mUnitSecond);

        if (mListener != null) {
            mListener.onTimeChanged(currentTime);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.w(TAG, "onDraw");

        canvas.drawColor(bgColor);
        drawArea(canvas);
        drawRule(canvas);
        drawTimeIndicator(canvas);
    }


    @Override
    public void computeScroll() {
        // computeScrollOffset returns true for each step of a running fling, including the step
        // that finishes it, so the end check below sees isFinished true on that final step.
        if (mScroller.computeScrollOffset()) {
            mCurrentDistance = mScroller.getCurrX();
            computeTime();
            // Runs when the fling has settled. Clearing canStopVideo keeps later frames from
            // repeating it, and a stop request and a nearest-record play request are both posted
            // 500 ms ahead.
            if (!isScaling && mScroller.getCurrY() == mScroller.getFinalY() && mScroller.isFinished() && canStopVideo) {
                canStopVideo = false;
                LogUtil.i(TAG, " WHAT_STOP_VIDEO 2 Pointer---------> ");
                TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (mControllListener != null) {
                            mControllListener.onStopVideo(-1, -1, true);
                        }
                    }
                }, 500);
                TaskExcutor.executeOnAsyncThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        int i = searchNearestRecordIndex(currentTime);
                        if (i > -1)
                            moveToPlayStartedPlace(i);
                    }
                }, 500);
            }
        }
    }

    /**
     * Armed on ACTION_DOWN, ACTION_UP and ACTION_POINTER_DOWN and cleared when a stop request is
     * posted, so a settled gesture does not post it again on later frames.
     */
    private boolean canStopVideo;

    /**
     * Draws a tick for every unit from 0 through 86400 s inclusive, starting at x = mHalfWidth -
     * mCurrentDistance and stepping by mUnitGap, so that currentTime lands under the indicator.
     * Hour ticks reach highest, then minute ticks, then the rest. Each tick runs from mHeight up
     * to two thirds of the height minus its length, on a canvas shifted down by partHeight. At row
     * 0 this loop draws 8641 ticks.
     */
    private void drawRule(Canvas canvas) {
        canvas.save();
        canvas.translate(0, partHeight);

        mPaint.setColor(gradationColor);
        mPaint.setStrokeWidth(gradationWidth);
        float baseline = mHalfWidth - mCurrentDistance;
        int perTextCount = mPerTextCounts[mPerTextCountIndex];
        for (int i = 0; i <= MAX_TIME_VALUE; i += mUnitSecond) {
            if (i % (60 * 60) == 0) {
                canvas.drawLine(baseline, mHeight, baseline, mHeight * 2 / 3 - hourLen, mPaint);
            } else if (i % 60 == 0) {
                canvas.drawLine(baseline, mHeight, baseline, mHeight * 2 / 3 - minuteLen, mPaint);
            } else {
                canvas.drawLine(baseline, mHeight, baseline, mHeight * 2 / 3 - secondLen, mPaint);
            }

            // Labels fall on multiples of the row's label spacing, for example every 300 s at row
            // 4, and are centered on their tick by mTextHalfWidth.
            if (i % perTextCount == 0) {
                canvas.drawText(formatTimeHHmm(i), baseline - mTextHalfWidth, hourLen + gradationTextGap + gradationTextSize, mTextPaint);
            }

            baseline = baseline + mUnitGap;
        }

        canvas.restore();
    }

    /**
     * Converts density-independent units to pixels, truncating to an int.
     */
    private int dp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, getResources().getDisplayMetrics());
    }

    private int sp2px(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                value, getResources().getDisplayMetrics());
    }

    private void logD(String format, Object... args) {
        if (LOG_ENABLE)
            Log.d("MoneySelectRuleView", String.format("zjun@" + format, args));
    }

    /**
     * Formats seconds as zero-padded hours and minutes, dropping the seconds and treating
     * negatives as 0; 3725 gives "01:02" and 86400 gives "24:00".
     */
    public static String formatTimeHHmm(int totalSeconds) {
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        int hours = (int) (totalSeconds / (60 * 60));
        int minutes = (int) (totalSeconds % (60 * 60) / 60);

        StringBuilder sb = new StringBuilder();
        if (hours < 10)
            sb.append('0');
        sb.append(hours).append(':');

        if (minutes < 10)
            sb.append('0');
        sb.append(minutes);

        return sb.toString();
    }

    /**
     * Like formatTimeHHmm with seconds added, but without the negative clamp; 3725 gives
     * "01:02:05".
     */
    public static String formatTimeHHmmss(int totalSeconds) {
        int hours = (int) (totalSeconds / (60 * 60));
        int minutes = (int) (totalSeconds % (60 * 60) / 60);
        int seconds = (int) (totalSeconds % 60);

        StringBuilder sb = new StringBuilder();
        if (hours < 10)
            sb.append('0');
        sb.append(hours).append(':');

        if (minutes < 10)
            sb.append('0');
        sb.append(minutes).append(':');

        if (seconds < 10)
            sb.append('0');
        sb.append(seconds);

        return sb.toString();
    }

    private OnTimeChangedListener mListener;

    public void setOnTimeChangedListener(OnTimeChangedListener l) {
        mListener = l;
    }

    /**
     * Stores the reference and requests a redraw through postInvalidate, which may be called off
     * the UI thread.
     */
    public void setTimePartList(List<TimePart> timePartList) {
        mTimePartList = timePartList;
        postInvalidate();
    }

    public static class TimePart {
        public int startTime;
        public int endTime;
    }

    /**
     * Moves the indicator to a time in seconds without notifying OnTimeChangedListener;
     * calculateValues snaps the offset to a whole tick unit.
     */
    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
        calculateValues();
        postInvalidate();
    }

    /**
     * Sets mScale alone: the zoom row, tick unit and mUnitGap keep their values until the next
     * pinch derives them from the new scale.
     */
    public void setScale(float scale) {
        mScale = scale;
        invalidate();
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int currentTime);
    }

    /**
     * Sorts in place by startTime, latest first; a null list or one with fewer than two entries is
     * left untouched.
     */
    public static void setOrder(List<TimePart> timeList) {
        if (timeList != null && timeList.size() >= 2) {
            Collections.sort(timeList, new Comparator<TimePart>() {
                @Override
                public int compare(TimePart lhs, TimePart rhs) {
                    int res = lhs.startTime - rhs.startTime;
                    if (res > 0) {
                        return -1;
                    } else if (res == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Sorts by the push message's create time, newest first; every message needs a non-null push
     * message.
     */
    public static void setOrderWm(List<WarningMessage> timeList) {
        if (timeList != null && timeList.size() >= 2) {
            Collections.sort(timeList, new Comparator<WarningMessage>() {
                @Override
                public int compare(WarningMessage lhs, WarningMessage rhs) {
                    long res = lhs.getPushMsg().getCreateTime() - rhs.getPushMsg().getCreateTime();
                    if (res > 0) {
                        return -1;
                    } else if (res == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Replaces the held reference with the caller's list, so later setRecordInfoList calls clear
     * and refill the caller's list.
     */
    public void setTimeAreaInfoList(ArrayList<TimeAreaInfo> timeAreaInfoList) {
        mTimeAreaInfoList = timeAreaInfoList;
    }


    public ArrayList<TimeAreaInfo> getTimeAreaInfoList() {
        return mTimeAreaInfoList;
    }

    /**
     * Shades each recorded area across the full height, mapping seconds to x at mUnitGap /
     * mUnitSecond pixels per second from the same origin as the ticks. Clip areas are drawn
     * afterwards in a fixed color, so they cover any overlap. Nothing is drawn, clips included,
     * when the main list is empty. Example: at 0.4 px per second with the indicator at 540 and a
     * distance of 1440, an area from 3600 to 7200 s spans x 540 to 1980.
     */
    private void drawArea(Canvas canvas) {
        if (mTimeAreaInfoList == null || mTimeAreaInfoList.size() == 0) {
            return;
        }

        mPaint.setStrokeWidth(1);
        mPaint.setColor(partColor);
        float startPoint;
        float endPoint;
        float halfHourGap;
        halfHourGap = mUnitGap / mUnitSecond;


        Log.w(TAG, "drawArea mTimeAreaInfoList.size()=" + mTimeAreaInfoList.size() + ",clipsmTimeAreaInfoList.size()=" + clipsmTimeAreaInfoList.size());
        Log.w(TAG, "mHalfWidth=" + mHalfWidth + ",mCurrentDistance=" + mCurrentDistance);

        for (int i = 0, len = mTimeAreaInfoList.size(); i < len; i++) {
            TimeAreaInfo timeAreaInfo = mTimeAreaInfoList.get(i);
            startPoint = mHalfWidth - mCurrentDistance + timeAreaInfo.getStartSec() * halfHourGap;
            endPoint = mHalfWidth - mCurrentDistance + timeAreaInfo.getEndSec() * halfHourGap;
            canvas.drawRect(startPoint, 0, endPoint, mHeight, mPaint);
        }

        mPaint.setColor(Color.parseColor("#ffc59c"));
        for (int i = 0; i < clipsmTimeAreaInfoList.size(); i++) {
            TimeAreaInfo timeAreaInfo = clipsmTimeAreaInfoList.get(i);
            startPoint = mHalfWidth - mCurrentDistance + timeAreaInfo.getStartSec() * halfHourGap;
            endPoint = mHalfWidth - mCurrentDistance + timeAreaInfo.getEndSec() * halfHourGap;
            canvas.drawRect(startPoint, 0, endPoint, mHeight, mPaint);
        }
    }

    /**
     * Vertical line through the center at full height, in the indicator color and width.
     */
    private void drawTimeIndicator(Canvas canvas) {
        mPaint.setColor(indicatorColor);
        mPaint.setStrokeWidth(indicatorWidth);
        canvas.drawLine(mHalfWidth, 0, mHalfWidth, mHeight, mPaint);
    }


    /**
     * Rebuilds the area list in place from the records through TimeAreaUtil and leaves the clip
     * list as it is.
     */
    public void setRecordInfoList(List<CalreRioInfo> recordInfoList) {
        mTimeAreaInfoList.clear();
        mTimeAreaInfoList.addAll(TimeAreaUtil.getTimeAreaInfoList(recordInfoList));
        Log.i(TAG, "是否阻塞在这");
        postInvalidate();
    }

    /**
     * Rebuilds the area list, then splits out CLIPS areas. The cut-off is the start of the first
     * non-CLIPS area in list order, or the current wall-clock time in ms if there is none. CLIPS
     * areas starting after seekStartTimeMs go to the clip list, and those starting at or after the
     * cut-off are also removed from the main list. They are then drawn only in the clip color and
     * are no longer found by searchNearestRecordIndex.
     */
    public void setRecordInfoList(List<CalreRioInfo> recordInfoList, long seekStartTimeMs, boolean type) {
        mTimeAreaInfoList.clear();
        mTimeAreaInfoList.addAll(TimeAreaUtil.getTimeAreaInfoList(recordInfoList));

        clipsmTimeAreaInfoList.clear();

        Log.w(TAG, " 111 clipsmTimeAreaInfoList size=" + clipsmTimeAreaInfoList.size() + ",mTimeAreaInfoList=" + mTimeAreaInfoList.size());
        long currentClipsStartTime = System.currentTimeMillis();
        boolean first = true;
        for (TimeAreaInfo timeAreaInfo : mTimeAreaInfoList) {
            if (timeAreaInfo.getCalreRioInfo().getRecordType() != RecordType.CLIPS && first) {
                currentClipsStartTime = timeAreaInfo.getmStartTime();
                first = false;
            }

            if (timeAreaInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS)
                if (timeAreaInfo.getmStartTime() > seekStartTimeMs) {
                    clipsmTimeAreaInfoList.add(timeAreaInfo);
                }
        }

        // The loop iterates the clip list, so removing from the main list does not disturb it.
        for (TimeAreaInfo timeAreaInfo : clipsmTimeAreaInfoList) {
            if (timeAreaInfo.getmStartTime() >= currentClipsStartTime)
                mTimeAreaInfoList.remove(timeAreaInfo);
        }

        Log.i(TAG, "是否阻塞在这");
        Log.w(TAG, "clipsmTimeAreaInfoList size=" + clipsmTimeAreaInfoList.size() + ",mTimeAreaInfoList=" + mTimeAreaInfoList.size());
        postInvalidate();
    }

    /**
     * Applies the same clip splitting as the three-argument overload above.
     */
    public void setRecordInfoList(List<CalreRioInfo> recordInfoList, long seekStartTimeMs) {
        mTimeAreaInfoList.clear();
        mTimeAreaInfoList.addAll(TimeAreaUtil.getTimeAreaInfoList(recordInfoList));

        clipsmTimeAreaInfoList.clear();

        Log.w(TAG, " 111 clipsmTimeAreaInfoList size=" + clipsmTimeAreaInfoList.size() + ",mTimeAreaInfoList=" + mTimeAreaInfoList.size());
        long currentClipsStartTime = System.currentTimeMillis();
        boolean first = true;
        for (TimeAreaInfo timeAreaInfo : mTimeAreaInfoList) {
            if (timeAreaInfo.getCalreRioInfo().getRecordType() != RecordType.CLIPS && first) {
                currentClipsStartTime = timeAreaInfo.getmStartTime();
                first = false;
            }

            if (timeAreaInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS)
                if (timeAreaInfo.getmStartTime() > seekStartTimeMs) {
                    clipsmTimeAreaInfoList.add(timeAreaInfo);
                }
        }

        for (TimeAreaInfo timeAreaInfo : clipsmTimeAreaInfoList) {
            if (timeAreaInfo.getmStartTime() >= currentClipsStartTime)
                mTimeAreaInfoList.remove(timeAreaInfo);
        }

        Log.i(TAG, "是否阻塞在这");
        Log.w(TAG, "clipsmTimeAreaInfoList size=" + clipsmTimeAreaInfoList.size() + ",mTimeAreaInfoList=" + mTimeAreaInfoList.size());
        postInvalidate();
    }

    public ArrayList<TimeAreaInfo> getRecordInfoList() {
        return mTimeAreaInfoList;
    }

    public List<WarningMessage> getWarningMessages() {
        return warningMessages;
    }

    /**
     * Copies the messages into the held list and sorts it newest first; a null argument throws
     * from addAll.
     */
    public void setWarningMessages(List<WarningMessage> warningMessages) {
        this.warningMessages.clear();
        this.warningMessages.addAll(warningMessages);
        setOrderWm(this.warningMessages);
        postInvalidate();
    }


    /**
     * Finds the area to play for a time in seconds, treating list order as ascending start order.
     * The chosen area is marked with place 5, to play from its start, or place 4, to play from its
     * play mask in ms, and mNextPlayTime may be set to a later area's start in ms. A time before
     * the first area picks area 0; a time at or after the last end picks the last area from its
     * start; a time inside an area plays from that second; a time in a gap picks the area after
     * the gap. An empty list or no match returns -1.
     */
    private int searchNearestRecordIndex(int time) {
        long testTimeStart;

        if (mWatchType == WATCH_TYPE_ALARM) {
            testTimeStart = time;
            mWatchType = WATCH_TYPE_NORMAL;
        } else {
            testTimeStart = time;
        }

        ArrayList<TimeAreaInfo> list = getRecordInfoList();
        if (list == null || list.size() == 0) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Example with areas 100-200 and 300-400 s: 50 picks 0 with place 5 and next 300000
            // ms; 150 picks 0 with place 4 and mask 150000; 250 picks 1 with place 5; 450 picks 1
            // with place 4 and mask 300000.
            if (i == 0 && testTimeStart < list.get(i).getStartSec()) {
                list.get(0).setTimeLinePlace(5);
                if (list.size() > 1) {
                    mNextPlayTime = list.get(1).getStartSec() * 1000;
                }
                LogUtil.e(TAG, "searchNearestRecord: list.get(0) = " + list.get(0));
                return 0;
            } else if (i == 0 && testTimeStart >= list.get(list.size() - 1).getEndSec()) {
                list.get(list.size() - 1).setTimeLinePlace(4);
                list.get(list.size() - 1).setPlayTimeMask(list.get(list.size() - 1).getStartSec() * 1000);
                mNextPlayTime = 0;
                LogUtil.e(TAG, "searchNearestRecord: list.get(list.size() - 1) = " + (list.size() - 1));
                return list.size() - 1;
            } else if (testTimeStart >= list.get(i).getStartSec() && testTimeStart <= list.get(i).getEndSec()) {

                list.get(i).setTimeLinePlace(4);
                list.get(i).setPlayTimeMask(testTimeStart * 1000);
                if (i + 1 < list.size() - 1) {
                    mNextPlayTime = list.get(i + 1).getStartSec() * 1000;
                }

                LogUtil.e(TAG, "searchNearestRecord: list.get(i) = " + list.get(i));
                return i;
            } else {
                if (i + 1 < list.size()) {
                    if (testTimeStart > list.get(i).getEndSec() && testTimeStart < list.get(i + 1).getStartSec()) {
                        list.get(i + 1).setTimeLinePlace(5);
                        if (i + 1 < list.size() - 1) {
                            mNextPlayTime = list.get(i + 2).getStartSec() * 1000;
                        }

                        LogUtil.e(TAG, "searchNearestRecord: list.get(i + 1) = " + list.get(i + 1));
                        return i + 1;
                    }
                } else if (i + 1 == list.size()) { //播放最后一段时
                    if (testTimeStart <= list.get(0).getStartSec()) {
                        list.get(i).setTimeLinePlace(5);
                        if ((i - 1) > 0) {
                            mNextPlayTime = list.get(i - 1).getStartSec() * 1000;
                        } else {
                            mNextPlayTime = 0;
                        }

                        LogUtil.e(TAG, "searchNearestRecord: move out of last area  i =  " + i);
                        return i;
                    } else
                        return -1;
                }

            }

        }
        return -1;
    }

    /**
     * Turns a search result into a play request. The previous position moves to mLastPlayTime, and
     * the new position is the play mask for place 4 or the area's start of day otherwise. For a
     * CLIPS area it finds the area whose start equals the record's start and sends the following
     * area's start (0 if last) with mode 2 for place 4 or 1 otherwise. Other areas send
     * mNextPlayTime with mode -1.
     */
    private void moveToPlayStartedPlace(int watchingIndex) {

        TimeAreaInfo timeAreaInfo = mTimeAreaInfoList.get(watchingIndex);
        long clipsStartTime = timeAreaInfo.getCalreRioInfo().getStartTime();
        mLastPlayTime = mCurrentPlayTime;

        if (timeAreaInfo.getTimeLinePlace() == 4)
            mCurrentPlayTime = timeAreaInfo.getPlayTimeMask();
        else
            mCurrentPlayTime = timeAreaInfo.getStartTimeOfDay();

        LogUtil.e(TAG, " moveToPlayStartedPlace(). Hor index =  " + watchingIndex);
        if (timeAreaInfo.getCalreRioInfo().getRecordType() == RecordType.CLIPS) {
            ArrayList<TimeAreaInfo> list = getRecordInfoList();
            for (TimeAreaInfo tempTimeAreaInfo : list) {
                if (tempTimeAreaInfo.getmStartTime() == clipsStartTime) {
                    if (getRecordInfoList().indexOf(tempTimeAreaInfo) < getRecordInfoList().size() - 1) {
                        clipsNextPlayTime = getRecordInfoList().get(getRecordInfoList().indexOf(tempTimeAreaInfo) + 1).getmStartTime();
                    } else
                        clipsNextPlayTime = 0;
                }
            }

            if (mControllListener != null) {
                mControllListener.onPlayVideo(mCurrentPlayTime, mLastPlayTime, clipsNextPlayTime, true, timeAreaInfo.getTimeLinePlace() == 4 ? 2 : 1, clipsStartTime);
            }
            return;
        }

        if (mControllListener != null) {
            LogUtil.e(TAG, " moveToPlayStartedPlace().getRecordType()==CLIPS=!null " + mCurrentPlayTime);
            mControllListener.onPlayVideo(mCurrentPlayTime, mLastPlayTime, mNextPlayTime, true, -1, clipsStartTime);
        }

    }

    private OnControllListener mControllListener;

    /**
     * Receives the stop requests, sent as -1, -1, true, and the play requests built by
     * moveToPlayStartedPlace.
     */
    public void setOnControllListener(OnControllListener listener) {
        mControllListener = listener;
    }

    /**
     * True when the night-mode bits of the current configuration report night mode on.
     */
    private boolean getIsDarkTheme() {
        boolean isDark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return isDark;
    }

}
