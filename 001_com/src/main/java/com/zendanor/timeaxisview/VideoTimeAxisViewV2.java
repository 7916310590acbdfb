/*
 * A vertically scrolling 24-hour time ruler. It owns a TimeRuler2 that holds the current time, the
 * scroller and the block lists, and it hands drawing and touch handling to that object. This class
 * lays out a 1dp current-time line, a timestamp label and any RelativeLayout item children. Time
 * changes either immediately, through setTimeHms or setTimeDirectly, or through a ValueAnimator
 * whose duration scales with on-screen distance. When a fling settles, a 500 ms delayed post
 * reports the nearest offline blocks to the OnScrollEndListener, and while that post is pending
 * isPosting makes setTimeHms drop outside time updates.
 */
package com.zendanor.timeaxisview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garviza.foundation.logger.Log;
import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.ModeSettings;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.constant.cloud.RecordType;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

public class VideoTimeAxisViewV2 extends ViewGroup {

    public static final String TAG = "VideoTimeAxisViewV2";
    /**
     * Delay between a fling reaching its final Y and the scroll-end report. A new ACTION_DOWN or
     * another schedulePostDelayed inside this window cancels the report.
     */
    public static final long POST_DELAY_MS = 500;

    /**
     * The merge threshold for mergeVideoBlocks. With a head block ending at 100, a block starting
     * at 103 is merged (gap 3) and one starting at 104 stays separate (gap 4). The field is static
     * and non-final, so changing it affects every instance.
     */
    public static int MIN_GAP_SECONDS = 3;

    public int imageLeftPadding;
    public int imageCornerRadius;
    public int lineWidth;

    public int lineLeft;
    public int lineTop;

    public int labelLeft;
    public int labelTop;
    public int rulerPadding;
    public int rulerHeight;

    public int contentRight;
    public int trailingBoundary;
    public int lastMeasuredWidth;
    public int lastMeasuredHeight;

    public float scaledWidth;

    /**
     * Set in onMeasure to the measured width minus two 4dp insets. It is passed to the ruler and
     * used for hit-testing the selector on ACTION_DOWN.
     */
    public int selectorRightBound;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The queued scroll-end task. It is non-null while queued on mainHandler, and both
     * runDelayedPost and cancelPendingPost reset it to null.
     */
    public Runnable pendingPost;
    public ValueAnimator timeAnimator;
    /**
     * Completion callback for the current animation or direct jump. It runs at most once and is
     * then cleared.
     */
    public Runnable pendingCallback;

    public TextView timestampLabel;
    public TimeRuler2 timeAxisState;

    public View bgLine;
    public OnScrollEndListener scrollEndListener;

    /**
     * True from schedulePostDelayed until the post runs or is cancelled. During that window
     * setTimeHms, and every method that goes through it, drops incoming times.
     */
    public boolean isPosting = false;
    /**
     * Decided on each ACTION_DOWN and kept for the rest of the gesture, so that every later event
     * goes to the same handler.
     */
    public boolean isSelecting = false;

    public VideoTimeAxisViewV2(Context context) {
        this(context, null);
    }

    public VideoTimeAxisViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeAxisViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order matters: initAttributes creates timeAxisState, and initChildViews reads its
        // currentTime for the label's initial text.
        initDimensions(context);
        initAttributes(context, attrs, defStyleAttr);
        initChildViews(context);
        // ViewGroup skips onDraw by default, so without this call the ruler drawn through
        // timeAxisState would never appear.
        setWillNotDraw(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoTimeAxisViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    public int getCurrentTime() {
        return timeAxisState.currentTime;
    }
    /**
     * When duration is at most 60 ms (the clamp floor is 50), the first frame jumps straight to
     * the target, runs the callback and removes the listeners, so later frames of that animator do
     * nothing. Longer animations follow the animated value and run the callback only on the frame
     * that equals the target. A cancelled animation leaves its callback stored and unrun.
     */
    private void handleAnimationUpdate(int duration, float targetTime, ValueAnimator animator) {
        if (duration <= 60) {
            setCurrentTime((int) targetTime, "addUpdateListener");
            if (pendingCallback != null) {
                pendingCallback.run();
                pendingCallback = null;
            }
            timeAnimator.removeAllUpdateListeners();
        } else {
            int animatedValue = (Integer) animator.getAnimatedValue();
            setCurrentTime(animatedValue, "addUpdateListener2");
            if (animatedValue == targetTime && pendingCallback != null) {
                pendingCallback.run();
                pendingCallback = null;
            }
        }
    }
    /**
     * pendingPost is cleared before the listener is notified, but isPosting is cleared only
     * afterwards, so setTimeHms calls made from inside onScrollEnd are still ignored.
     */
    private void runDelayedPost() {
        pendingPost = null;
        notifyScrollEnd(true);
        isPosting = false;
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        this.scrollEndListener = listener;
    }

    /**
     * Levels from 0 to getGradationCount() inclusive are stored both in the shared ModeSettings
     * and in the ruler. Any other level is ignored.
     */
    public void setTimeLineScale(int level) {
        if (level >= 0 && level <= timeAxisState.getGradationCount()) {
            ModeSettings.getInstance().setMode(level);
            timeAxisState.setGradationLevel(level);
            postInvalidate();
        }
    }

    public int getTimeLineScale() {
        return timeAxisState.getGradationLevel();
    }

    public int getMinScaleLevel() {
        return 0;
    }

    public int getMaxScaleLevel() {
        return timeAxisState.getGradationCount();
    }

    /**
     * There is no range check here; setTimeHms and setTimeDirectly validate the value before
     * calling.
     */
    public void setCurrentTime(@IntRange(from = 0, to = 86399) int seconds, String source) {
        Log.w(TAG, "setCurrentTime=" + DateDiffUtil.formatTime(seconds) + "   " + source);
        timeAxisState.setTime(seconds);
    }

    /**
     * Also clears the scroll-end listener, so a view that is reattached needs
     * setOnScrollEndListener again.
     */
    public void stopAll() {
        cancelTimeAnimator();
        cancelPendingPost();
        pendingCallback = null;
        setOnScrollEndListener(null);
        if (!timeAxisState.scroller.isFinished()) {
            timeAxisState.scroller.forceFinished(true);
        }
    }

    public void cancelPendingPost() {
        // isPosting is reset only when a post was actually queued.
        if (pendingPost != null) {
            mainHandler.removeCallbacks(pendingPost);
            pendingPost = null;
            isPosting = false;
        }
    }

    public final void cancelTimeAnimator() {
        if (timeAnimator != null && timeAnimator.isRunning()) {
            timeAnimator.cancel();
        }
    }

    public void finishRulerScrollTo(int seconds, @Nullable Runnable runnable) {
        // Drops the dragging flag that setRulerMoving may have set, then animates exactly like
        // animateToSeconds.
        timeAxisState.isDragging = false;
        animateToSeconds(seconds, runnable);
    }

    public void setTimeInSeconds(int seconds) {
        // Splits the value for setTimeHms: 3725 gives hour 1, remainder 125, so 1:02:05.
        // Out-of-range values and calls made while isPosting have no effect.
        if (seconds >= 0 && seconds <= TimeRuler2.MAX_DAY_SECOND) {
            int hour = seconds / 3600;
            int remainder = seconds % 3600;
            setTimeHms(hour, remainder / 60, remainder % 60);
        }
    }

    public void setTimeHms(int hour, int minute, int second) {
        if (hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59 && second >= 0 && second <= 59) {
            // For example, 13:30:15 gives 46800 + 1800 + 15 = 48615.
            int total = hour * 3600 + minute * 60 + second;
            Log.i(TAG, "changeTime isPosting= " + isPosting);
            if (!isPosting) {
                setCurrentTime(total, "changeTime");
            } else {
                Log.w(TAG, "isPosting changeTime=" + DateDiffUtil.formatTime(total));
            }
        }
    }

    public void animateToTimeHms(int hour, int minute, int second) {
        if (hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59 && second >= 0 && second <= 59) {
            final float targetTime = hour * 3600 + minute * 60 + second;
            float diff = Math.abs(targetTime - timeAxisState.currentTime);
            // Converts the time distance into the fraction of the view travelled: seconds divided
            // by gradationStep gives gradations, times pixelsPerGradation gives pixels, divided by
            // the usable height gives the fraction. For example, 600 s at 60 s per gradation and
            // 20 px each is 200 px; in a 1000 px view with 100 px padding that is 0.22, which
            // times 450 gives about 100 ms.
            float sens = ((diff / timeAxisState.gradationStep) * timeAxisState.pixelsPerGradation) / (getMeasuredHeight() - rulerPadding);
            float interpolatedDuration = (sens * 450.0f);
            // The duration is clamped to 50–450 ms. A zero usable height makes sens infinite,
            // which clamps to 450, or NaN when diff is also zero, which casts to 0 and clamps to
            // 50.
            int duration = Math.max(50, Math.min(450, (int) interpolatedDuration));

            // Cancelling the running animator stops two animators from writing the time at the
            // same moment. Cancelling does not run any callback.
            cancelTimeAnimator();
            timeAnimator = ValueAnimator.ofInt(timeAxisState.currentTime, (int) targetTime);
            timeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            timeAnimator.setDuration(duration);
            timeAnimator.removeAllUpdateListeners();
            // Each listener captures its own duration and target, so a replaced animator cannot
            // complete against the new target.
            timeAnimator.addUpdateListener(animation -> handleAnimationUpdate(duration, targetTime, animation));
            timeAnimator.start();
        }
    }

    public void animateToSeconds(int seconds, @Nullable Runnable runnable) {
        // The callback is stored even when seconds is out of range. It stays until a later
        // setTimeDirectly, animateToSeconds or stopAll replaces or clears it.
        pendingCallback = runnable;
        // Same split as setTimeInSeconds, but the result is animated and is not blocked by
        // isPosting.
        if (seconds >= 0 && seconds <= TimeRuler2.MAX_DAY_SECOND) {
            int hour = seconds / 3600;
            int remainder = seconds % 3600;
            animateToTimeHms(hour, remainder / 60, remainder % 60);
        }
    }

    /**
     * Unlike setTimeHms, this jumps even while isPosting, and it runs the callback synchronously
     * once the time is set. An out-of-range second leaves the callback stored and unrun.
     */
    public void setTimeDirectly(int second, @Nullable Runnable runnable) {
        pendingCallback = runnable;
        if (second >= 0 && second <= TimeRuler2.MAX_DAY_SECOND) {
            cancelTimeAnimator();
            setCurrentTime(second, "setTimeDirectly");
            if (pendingCallback != null) {
                pendingCallback.run();
                pendingCallback = null;
            }
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoTimeAxisView);
        lineLeft = ScreenUtil.dpToPxInt(57);
        lineWidth = ScreenUtil.dpToPxInt(235);
        // rulerHeight and imageLeftPadding are read as integers from the attributes and fall back
        // to dimension pixel sizes.
        rulerHeight = a.getInteger(R.styleable.VideoTimeAxisView_vtav_rulerHeight,
                getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_height));
        imageLeftPadding = a.getInteger(R.styleable.VideoTimeAxisView_vtav_imageLeftPadding,
                getResources().getDimensionPixelSize(R.dimen.vtav_default_image_left_padding));
        rulerPadding = getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_padding);
        // The TypedArray is recycled right after this constructor returns, so TimeRuler2 can read
        // from it only during construction.
        timeAxisState = new TimeRuler2(this, context, a, defStyle);
        // The timeline offset uses the same dimension that initDimensions gives to lineTop.
        timeAxisState.setTimelineOffset(rulerPadding);
        a.recycle();
    }

    public final void initChildViews(Context context) {
        // The current-time line is full-width and 1dp tall. onLayout finds it by its id and
        // ignores the width in its layout params.
        bgLine = new View(context);
        ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dpToPxContext(getContext(), 1.0f));
        bgLine.setId(R.id.vtav_timestamp_bg_line);
        bgLine.setLayoutParams(lineParams);
        bgLine.setBackgroundColor(getResources().getColor(R.color.hm_current_time_line));
        addView(bgLine);

        timestampLabel = new TextView(context);
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.vtav_ts_text_width),
                getResources().getDimensionPixelSize(R.dimen.vtav_ts_text_height));
        timestampLabel.setLayoutParams(textParams);
        timestampLabel.setBackgroundResource(R.drawable.bg_time_axis_ts_label);
        timestampLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        timestampLabel.setTextColor(getResources().getColor(R.color.vtav_bg_ts_txt_color));
        timestampLabel.setGravity(Gravity.CENTER);
        // Reads timeAxisState, so it depends on initAttributes having already run.
        timestampLabel.setText(DateDiffUtil.formatTime(timeAxisState.currentTime));
        timestampLabel.setId(R.id.vtav_timestamp_label_id);
        addView(timestampLabel);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAll();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        timeAxisState.onDraw(canvas);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        contentRight = right - ScreenUtil.dpToPxInt(40);
        trailingBoundary = right - ScreenUtil.dpToPxInt(111);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // RelativeLayout children are item views. A Rect tag gives an explicit frame;
            // otherwise the MessageItem tag's progressStart and progressEnd give the vertical
            // extent at imageLeftPadding. A child with neither tag is not laid out.
            if (child instanceof RelativeLayout) {
                Rect rect = (Rect) child.getTag();
                if (rect != null) {
                    child.layout(rect.left, rect.top, rect.right, rect.bottom);
                } else {
                    MessageItem messageItem = (MessageItem) child.getTag(R.id.vtav_item_view_data_id);
                    if (messageItem != null) {
                        child.layout(imageLeftPadding, messageItem.progressStart,
                                child.getMeasuredWidth() + imageLeftPadding, messageItem.progressEnd);
                    }
                }
            } else if (child.getId() == R.id.vtav_timestamp_bg_line) {
                // The line spans lineWidth (235dp) from lineLeft (57dp), at lineTop.
                child.layout(lineLeft, lineTop, lineWidth + lineLeft,
                        lineTop + child.getMeasuredHeight());
            } else if (child.getId() == R.id.vtav_timestamp_label_id) {
                child.layout(labelLeft, labelTop, labelLeft + child.getMeasuredWidth(),
                        labelTop + child.getMeasuredHeight());
            } else {
                // Any other child is placed at lineLeft, with top 0, at its measured size.
                child.layout(lineLeft, 0, lineLeft + child.getMeasuredWidth(),
                        child.getMeasuredHeight());
            }
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Children and the ruler are refreshed only when the height changes to a new positive
        // value. A width-only change keeps the old lastMeasuredWidth and selector bound.
        if (measuredHeight > 0 && lastMeasuredHeight != measuredHeight) {
            lastMeasuredHeight = measuredHeight;
            lastMeasuredWidth = measuredWidth;
            scaledWidth = measuredWidth / 0.8f;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            }
            timeAxisState.setTimeRange(measuredWidth, measuredHeight);
            // For example, 1080 px wide at 3x density gives 1080 - 12 - 12 = 1056.
            selectorRightBound = lastMeasuredWidth - ScreenUtil.dpToPxInt(4) - ScreenUtil.dpToPxInt(4);
            timeAxisState.setSelectorX(selectorRightBound);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch cancels any queued scroll-end report and clears isPosting.
            cancelPendingPost();
            // The selector is hit when x is within 18dp left of the bound or beyond it; with a
            // bound of 1056 at 3x density, that means x >= 1002.
            if (motionEvent.getX() >= selectorRightBound - ScreenUtil.dpToPxInt(18)) {
                isSelecting = true;
            } else {
                isSelecting = false;
            }
            Log.d(TAG, "onTouchEvent ACTION_DOWN: isSelector = " + isSelecting);
        }
        // Events after ACTION_DOWN follow the choice made on that down event.
        if (isSelecting) {
            return timeAxisState.onSelectorTouch(motionEvent);
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Stops any running time animation so that the finger takes over the timeline.
            cancelTimeAnimator();
        }
        return timeAxisState.onTimelineTouch(motionEvent);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Intercepting every event means children never receive touches; the whole gesture reaches
        // onTouchEvent.
        return true;
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public void computeScroll() {
        // While the scroller runs, each frame copies its Y into the ruler. When a fling's current
        // Y equals its final Y, the scroll-end report is scheduled, and a repeat call only
        // restarts the 500 ms wait.
        if (timeAxisState.scroller.computeScrollOffset()) {
            timeAxisState.scrollOffset = timeAxisState.scroller.getCurrY();
            timeAxisState.applyScroll(true);
            if (timeAxisState.isFling && timeAxisState.scroller.getCurrY() == timeAxisState.scroller.getFinalY()) {
                schedulePostDelayed();
            }
        }
    }

    public void setVideoBlocks(LinkedList<TimeRuler2.VideoBlock> list) {
        timeAxisState.setAlarmList(list);
        postInvalidate();
    }

    /**
     * A null list empties blockList, offlineBlocks and normalBlocks, and leaves alarmBlocks as
     * they are.
     */
    public void updateVideoBlocks(LinkedList<TimeRuler2.VideoBlock> list, boolean needHandleBlocks) {
        if (list == null) {
            timeAxisState.blockList = new LinkedList<>();
            timeAxisState.offlineBlocks = new LinkedList<>();
            timeAxisState.normalBlocks = new LinkedList<>();
        } else {
            // Works on a copy of the list so that removing the recent clip does not change the
            // caller's list.
            LinkedList<TimeRuler2.VideoBlock> blocks = new LinkedList<>(list);
            timeAxisState.normalBlocks = new LinkedList<>();
            boolean isFirstClip = true;
            TimeRuler2.VideoBlock recentClip = null;
            for (TimeRuler2.VideoBlock block : blocks) {
                // Only clips and fun records can reach normalBlocks. With needHandleBlocks, the
                // first of them is held back as recentClip if its startTimeStamp falls within the
                // last 360000 ms (6 minutes); every later one is added directly.
                if (block.recordType == RecordType.CLIPS || block.isFunRecord) {
                    if (!isFirstClip || !needHandleBlocks) {
                        timeAxisState.normalBlocks.add(block);
                    } else {
                        Log.d(TAG, "updateVideoBlocks1111" + block);
                        if (block.startTimeStamp > System.currentTimeMillis() - 360000) {
                            Log.d(TAG, "updateVideoBlocks22222" + block);
                            recentClip = block;
                        } else {
                            timeAxisState.normalBlocks.add(block);
                        }
                        isFirstClip = false;
                    }
                }
            }
            if (recentClip != null) {
                blocks.remove(recentClip);
            }
            Log.d(TAG, "updateVideoBlocks clips size = " + timeAxisState.normalBlocks.size());
            // Merging runs before fun records are removed, so a fun record first cuts a gap into
            // an overlapping normal block and then disappears, leaving the gap.
            timeAxisState.normalBlocks = mergeVideoBlocks(timeAxisState.normalBlocks, true);
            // offlineBlocks are built from all remaining blocks, clips included, and are then
            // relabelled PLAN_RECORD. blockList keeps the unmerged list.
            timeAxisState.offlineBlocks = mergeVideoBlocks(blocks, false);
            timeAxisState.blockList = blocks;
            Iterator<TimeRuler2.VideoBlock> normalIterator = timeAxisState.normalBlocks.iterator();
            while (normalIterator.hasNext()) {
                if (normalIterator.next().isFunRecord) {
                    normalIterator.remove();
                }
            }
            Iterator<TimeRuler2.VideoBlock> offlineIterator = timeAxisState.offlineBlocks.iterator();
            while (offlineIterator.hasNext()) {
                offlineIterator.next().recordType = RecordType.PLAN_RECORD;
            }
        }
        // Item children may move, so a new layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void scrollToLatestBlock() {
        if (timeAxisState.blockList != null && !timeAxisState.blockList.isEmpty()) {
            // Uses the start of the last element of blockList, or noon (43200) when the list is
            // empty. Both paths go through setTimeInSeconds, so nothing happens while isPosting.
            setTimeInSeconds(timeAxisState.blockList.get(timeAxisState.blockList.size() - 1).startTime);
        } else {
            // noon
            setTimeInSeconds(43200);
        }
    }

    public void setTimeToNow() {
        // Uses the device's local wall-clock time, and is ignored while isPosting.
        Calendar calendar = Calendar.getInstance();
        setTimeHms(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public final void initDimensions(Context context) {
        imageCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.vtav_img_corner);
        lineTop = context.getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_padding);
        labelLeft = ScreenUtil.dpToPxInt(167);
        labelTop = context.getResources().getDimensionPixelSize(R.dimen.vtav_ts_top_margin);
    }

    public void setRulerMoving(boolean isMoving) {
        timeAxisState.isDragging = isMoving;
    }

    public void resetAll() {
        Log.i(TAG, "resetAll");
        clearBlockLists();
        requestLayout();
        invalidate();
    }

    public final void clearBlockLists() {
        // normalBlocks is left as it is here, unlike in updateVideoBlocks(null).
        timeAxisState.blockList = new LinkedList<>();
        timeAxisState.offlineBlocks = new LinkedList<>();
        timeAxisState.alarmBlocks = new LinkedList<>();
    }

    // Binary search over blocks sorted by descending start time for the ones closest to the current time.
    @Nullable
    public final LinkedList<TimeRuler2.VideoBlock> findNearestVideoBlocks() {
        // Returns null when there are no offline blocks, which is why the listener parameter is
        // @Nullable.
        if (timeAxisState.offlineBlocks == null || timeAxisState.offlineBlocks.isEmpty()) {
            return null;
        }
        LinkedList<TimeRuler2.VideoBlock> blocks = timeAxisState.offlineBlocks;
        LinkedList<TimeRuler2.VideoBlock> result = new LinkedList<>();
        if (blocks.size() == 1) {
            result.addAll(blocks);
            return result;
        }
        int current = timeAxisState.currentTime;
        Log.d(TAG, "findNearestVideoBlock, current=" + DateDiffUtil.formatTime(current));
        int lo = 0;
        int hi = blocks.size() - 1;
        int mid = 0;
        TimeRuler2.VideoBlock current2 = null;
        // A start later than current means the target lies at a higher index. The loop exits with
        // mid as the last index probed and current2 as that block, which need not equal the final
        // lo.
        while (hi > lo) {
            mid = lo + ((hi - lo) >> 1);
            current2 = blocks.get(mid);
            if (current2.startTime > current) {
                lo = mid + 1;
            } else if (current2.startTime < current) {
                hi = mid;
            } else {
                // On an exact start match, returns that block plus the one before it in the list,
                // or that block alone at index 0.
                result.add(current2);
                int prev0 = mid - 1;
                if (prev0 >= 0) {
                    result.add(blocks.get(prev0));
                }
                return result;
            }
        }
        // These are the neighbours of the last probe; at either end of the list, the missing
        // neighbour becomes current2 itself.
        TimeRuler2.VideoBlock next = (mid < blocks.size() - 1) ? blocks.get(mid + 1) : current2;
        TimeRuler2.VideoBlock prev = (mid > 0) ? blocks.get(mid - 1) : current2;
        if (((TimeRuler2.VideoBlock) null).isTimeInBlock(next, current)) {
            Log.save(TAG, "findNearestVideoBlock, small in range");
            result.add(next);
            result.add(current2);
            return result;
        }
        // For example, with starts 5000, 3000 and 1000 (ends 5500, 3600, 1200) and current 4000,
        // mid ends at 0, prev is current2 and next is the 3000 block. Then diffPrev is 1000,
        // diffNext 400 and diffCurrentStart 1000. If next does not contain 4000, the result is
        // [next, current2].
        int diffPrev = Math.abs(current - prev.startTime);
        int diffNext = Math.abs(current - next.endTime);
        int diffCurrentStart = Math.abs(current - current2.startTime);
        int diffCurrentEnd = Math.abs(current - current2.endTime);
        if (diffPrev < diffNext) {
            if (diffPrev < diffCurrentEnd) {
                result.add(prev);
                result.add(current2);
            } else {
                result.add(current2);
                result.add(next);
            }
        } else if (diffNext < diffCurrentStart) {
            result.add(next);
            result.add(current2);
        } else {
            result.add(current2);
            result.add(prev);
        }
        return result;
    }

    public void notifyScrollEnd(boolean fromScroll) {
        // Clears isFling before the lookup. The listener may receive null, and fromScroll is true
        // when the call comes from the delayed post.
        timeAxisState.isFling = false;
        LinkedList<TimeRuler2.VideoBlock> blocks = findNearestVideoBlocks();
        if (scrollEndListener != null) {
            scrollEndListener.onScrollEnd(blocks, fromScroll);
        }
    }

    public void schedulePostDelayed() {
        // Calling this again restarts the 500 ms wait instead of queuing a second report.
        cancelPendingPost();
        pendingPost = () -> runDelayedPost();
        isPosting = true;
        mainHandler.postDelayed(pendingPost, POST_DELAY_MS);
    }

    // Walks the list backwards and merges overlapping or nearly adjacent blocks; fun records split normal ones.
    public final LinkedList<TimeRuler2.VideoBlock> mergeVideoBlocks(LinkedList<TimeRuler2.VideoBlock> blocks, Boolean bool) {
        // Blocks are prepended while walking backwards, so the result keeps the input order. Each
        // copy is compared with head, the block most recently prepended.
        LinkedList<TimeRuler2.VideoBlock> result = new LinkedList<>();
        if (blocks != null && !blocks.isEmpty()) {
            for (int k = blocks.size() - 1; k >= 0; k--) {
                if (blocks.get(k) != null) {
                    TimeRuler2.VideoBlock block = blocks.get(k).copy();
                    if (result.size() > 0) {
                        TimeRuler2.VideoBlock head = result.getFirst();
                        if (head != null) {
                            // The block stays separate only when it starts more than
                            // MIN_GAP_SECONDS after head ends. Otherwise the two overlap or nearly
                            // touch, and the cases below decide.
                            if (head.endTime < block.startTime && (block.startTime - head.endTime) > MIN_GAP_SECONDS) {
                                result.addFirst(block);
                            } else {
                                boolean blockIsFun = block.isFunRecord;
                                boolean headIsFun = head.isFunRecord;
                                // Two fun records are kept side by side even when they overlap,
                                // and an offline block is also prepended without merging.
                                if (blockIsFun && headIsFun) {
                                    result.addFirst(block);
                                } else if (block.isOffline == true) {
                                    result.addFirst(block);
                                } else if (blockIsFun) {
                                    // A fun block cuts the normal head. For example, with head
                                    // 100–500 and fun 200–300, head becomes 100–200, the fun block
                                    // is added, and a trailing copy covering 300–500 goes in
                                    // front.
                                    int originalEnd = head.endTime;
                                    head.endTime = Math.min(originalEnd, block.startTime);
                                    result.addFirst(block);
                                    if (originalEnd > block.endTime) {
                                        TimeRuler2.VideoBlock trailingPart = head.copy();
                                        trailingPart.startTime = block.endTime;
                                        trailingPart.endTime = originalEnd;
                                        result.addFirst(trailingPart);
                                    }
                                } else if (headIsFun) {
                                    // A normal block next to a fun head keeps only the part after
                                    // the head. For example, with head 250–300 and block 200–600,
                                    // the block becomes 300–600; a block ending at or before 300
                                    // is dropped.
                                    if (block.endTime > head.endTime) {
                                        block.startTime = Math.max(head.endTime, block.startTime);
                                        result.addFirst(block);
                                    }
                                } else {
                                    // Two normal blocks merge into head, which grows its end as
                                    // needed while its start stays the same. The block itself is
                                    // dropped.
                                    head.endTime = Math.max(head.endTime, block.endTime);
                                }
                            }
                        }
                    } else {
                        result.addFirst(block);
                    }
                }
            }
        }
        return result;
    }

    public interface OnScrollEndListener {
        /**
         * blocks is null when no offline blocks exist.
         */
        void onScrollEnd(@Nullable LinkedList<TimeRuler2.VideoBlock> blocks, boolean fromScroll);
    }

    public interface OnValueListener {
        void onValue(int value);
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int time);
    }

}
