/*
 * Hosts a horizontally scrolling day timeline of recording blocks (the CustomerScrollView) under a
 * draggable range selector (TimeSelectView2), and keeps the chosen range in selectStartTime and
 * selectEndTime. Selector drags and timeline scrolls both pass pixel edges plus the current scroll
 * offset into updateSelectRange. That method asks the scroll view to turn the edges into times,
 * then updates the label and notifies the state listener. The record list lives in the scroll
 * view, and the query methods compare it with the stored selection, so their answers reflect the
 * last drag or scroll. initView must run before the other methods, since they use the inflated
 * child views.
 */
package com.garviza.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.TimeAreaInfo;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.LifecycleCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class DemoTimeLineView extends RelativeLayout {
    /**
     * Declared as a float so the ratio arithmetic below stays in floating point; it holds 86400
     * seconds.
     */
    public static final float SECONDS_PER_DAY = 24 * 60 * 60;
    public static final String TAG = "DemoTimeLineView";
    public ImageView amplifyButton;
    public ImageView reduceButton;
    public boolean pendingSelection = false;

    public TimeSelectView2 timeSelectView;
    public Timer timer;
    /**
     * Reused output buffer for computeSelectRange: index 0 receives the start and index 1 the end,
     * so no array is allocated on each scroll callback.
     */
    public float[] selectBounds = new float[]{0, 0 };
    public TextView timeText;
    public CustomerScrollView scrollView;
    /**
     * Selection edges in milliseconds, as the 1000 ms checks below show; only updateSelectRange
     * refreshes them.
     */
    public float selectStartTime;
    public float selectEndTime;
    /**
     * When true, each scroll stop restarts the selector's pointer timer with an argument of 1000.
     */
    public boolean needStartRun = false;

    public TimeLineStateListener stateListener;


    public DemoTimeLineView(Context context) {
        super(context);
        initView();
    }

    public DemoTimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Zooms in one step; a negative result from zoomStep means no step was taken, so the alpha and
     * the scroll are left alone. The start time is captured first, so the deferred scroll uses the
     * value from before the zoom even if scroll callbacks rewrite selectStartTime. Posting runs
     * the scroll after the current message, once the new scale has been applied.
     */
    private void onAmplifyClick(View v) {
        Log.i(TAG, "ivAmplify selectStartTime " + selectStartTime);
        float tempStartTime = selectStartTime;
        int ret = scrollView.zoomStep(false);
        if (ret < 0) {
            return;
        }
        updateButtonAlpha(ret);
        post(() -> scrollToStartTime(tempStartTime));
    }

    /**
     * Zooms out one step, with the same negative-result guard and deferred re-scroll as
     * onAmplifyClick.
     */
    private void onReduceClick(View v) {
        float tempStartTime = selectStartTime;
        int ret = scrollView.zoomStep(true);
        if (ret < 0) {
            return;
        }
        updateButtonAlpha(ret);
        post(() -> scrollToEndTime(tempStartTime));
    }

    /**
     * A null list is ignored and the current records stay. An empty list is passed on and replaces
     * them.
     */
    public void setCloudRecords(ArrayList<CalreRioInfo> infos, boolean scroll2Latest) {
        if (infos != null) {
            ArrayList<TimeAreaInfo> list = new ArrayList<>();
            for (CalreRioInfo info : infos) {
                list.add(new TimeAreaInfo(info));
            }
            setRecordList(list, scroll2Latest);
        }
    }

    /**
     * Moves the timeline so the given moment sits under the selector position, clamping at both
     * ends of the day. The argument is divided by 1000 to get seconds of day, so callers pass
     * milliseconds. Example: 10-minute grids with 6 grids per screen give leftMinTime 3600 s, and
     * a selector at 0.5 gives leftTime 1800 s. A target of 600000 ms is 600 s, which is less than
     * 1800, so the timeline scrolls to 0 and the selector moves to 600 / 3600 ≈ 0.167.
     */
    public void scrollToTime(float timeInSeconds) {
        float oneGridTime = 60.f * scrollView.getOneGridOfMin();
        float leftMinTime = oneGridTime * scrollView.getOneScreenGrid();
        float selectPosition = timeSelectView.getSelectPosition(true);

        // Seconds of screen to the left and to the right of the selector.
        float leftTime = leftMinTime * selectPosition;
        float rightTime = leftMinTime * (1 - selectPosition);
        float rightTimeSecondOfDay = timeInSeconds / 1000;  // 当前时间的秒数值
        float timeRemainingForDay = SECONDS_PER_DAY - rightTimeSecondOfDay;

        if (leftTime > rightTimeSecondOfDay) {  // 起始点时间不够，正常跳过去，游标显示在最左边
            Log.i(TAG, "minLeftTime = " + leftTime + " getSelectPosition " + selectPosition + " TS =" + rightTimeSecondOfDay + " minTime = " + leftTime);
            scrollView.scrollToOffset(0);
            timeSelectView.setSelectPosition(timeInSeconds / leftMinTime / 1000, 0);
        } else if (rightTime > timeRemainingForDay) {  // 结束点时间不够，正常跳过去，游标显示在最右边
            // Shows the last screen of the day; the offset is in milliseconds. The selector shifts
            // right by the unused remainder: 900 s left in the day on a 3600 s screen gives 1 -
            // 900/3600 = 0.75.
            scrollView.scrollToOffset((SECONDS_PER_DAY - leftMinTime) * 1000);
            timeSelectView.setSelectPosition(1 - (timeRemainingForDay / leftMinTime), 0);
        } else {  // 其他情况按照实际跳转
            // Mid-day case: the target minus the left span, converted back to milliseconds,
            // becomes the left edge, and the selector stays where it is.
            scrollView.scrollToOffset(timeInSeconds - leftTime * 1000);
            Log.i(TAG, "oneScreenTime = " + leftMinTime + " getSelectPosition " + selectPosition + " TS =" + rightTimeSecondOfDay + " minTime = " + leftTime);
        }
        Log.i(TAG, "oneScreenTime22222 = " + (scrollView.timeToPosition(timeInSeconds - leftTime * 1000)) +
                " tototo " + scrollView.timeToPosition(timeInSeconds) + " min= " + scrollView.timeToPosition(leftTime * 1000));
    }

    /**
     * Caps the selector width at the pad width minus the scroll view's padding.
     */
    public void setLengthMatchParent(Context context) {
        setMaxLength(ScreenUtil.getPadWidth(context) - scrollView.getDpPadding());
    }

    /**
     * 设置时间数据
     */
    public void setRecordList(ArrayList<TimeAreaInfo> list, boolean scroll2Latest) {
        scrollView.setRecords(list, scroll2Latest);
    }

    /**
     * Both helpers delegate to scrollToTime with the value captured before a zoom step.
     */
    private void scrollToStartTime(float startTime) {
        scrollToTime(startTime);
    }

    private void scrollToEndTime(float startTime) {
        scrollToTime(startTime);
    }

    public void resetSelectView() {
        timeSelectView.refreshSelectPosition();
    }

    /**
     * Rounds the float millisecond edge to the nearest whole value.
     */
    public long getSelectEndTime() {
        return Math.round(selectEndTime);
    }

    public long getSelectStartTime() {
        return Math.round(selectStartTime);
    }

    public void setScaleButtonVisible(boolean isShow) {
        Log.i(TAG, "showScaleButton isShow " + isShow);
        reduceButton.setVisibility(isShow ? VISIBLE : GONE);
        amplifyButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void clearSelection() {
        if (timeSelectView != null) {
            timeSelectView.resetPointerToLeft();
            timeSelectView.stopTimer();
        }
    }

    /**
     * Creates the Timer again after a detach, because a cancelled java.util.Timer cannot schedule
     * further tasks.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the Timer and drops the reference, so the next attach builds a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(ev);
        return intercepted;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks the parent not to intercept any part of the gesture, so drags inside a scrolling
        // container stay with the timeline and the selector.
        getParent().requestDisallowInterceptTouchEvent(
                true);
        return super.dispatchTouchEvent(event);
    }

    public boolean isNeedStartRun() {
        return needStartRun;
    }

    public void setNeedStartRun(boolean needStartRun) {
        this.needStartRun = needStartRun;
    }

    public boolean isScrollInProgress() {
        return this.scrollView.isScrolling();
    }

    public void setOneScreenOfGrid(float mins) {
        scrollView.setOneScreenOfGrid(mins);
    }

    public void setDefaultWidthRatio(float defaultWidthRatio) {
        timeSelectView.setDefaultWidthRatio(defaultWidthRatio);
    }

    public void setTimeLineStateListener(TimeLineStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setViewScale(int scale) {
        scrollView.setScale(scale);
    }

    /**
     * onSelectRangeTooShort fires from updateSelectRange when the span is under 1000 ms.
     * onTimeLineChanging fires on a selector press and on each scroll change. onTimeLineStopped
     * fires on a selector release and when a scroll stops.
     */
    public interface TimeLineStateListener {
        void onSelectRangeTooShort();

        void onTimeLineChanging();

        void onTimeLineStopped();
    }

    /**
     * 更新选中时间的范围
     */
    @SuppressLint("SetTextI18n")
    public final void updateSelectRange(float left, float right) {
        // left and right are content pixel positions (view x plus scroll offset); the scroll view
        // converts them into times in selectBounds.
        scrollView.computeSelectRange(left, right, selectBounds);
        selectStartTime = selectBounds[0];
        selectEndTime = selectBounds[1];

        // 选中范围的时长（毫秒）
        float selectDuration = selectEndTime - selectStartTime;
        if (selectDuration < 1000 && this.stateListener != null) { // 选中范围小于 1000ms 时通知监听
            this.stateListener.onSelectRangeTooShort();
        }
        // The span is truncated to int for the selector. The label below formats the pixel
        // positions, not the stored times.
        timeSelectView.setTimeLen((int) (selectEndTime - selectStartTime));

        timeText.setText(scrollView.formatTime(left) + " - " + scrollView.formatTime(right));
    }

    public void setMaxLength(int mMaxLength) {
        Log.i(TAG, "setMaxLength " + mMaxLength);
        if (timeSelectView != null) {
            timeSelectView.setMaxWidth(mMaxLength);
        }
    }

    public void setMinLength(int mMinLength) {
        if (timeSelectView != null) {
            timeSelectView.setMinDistance(mMinLength);
        }
    }


    /**
     * The dp padding is converted to pixels and 100 px is added. The same value goes to both views
     * so their pixel coordinates line up, and nothing is applied unless both views exist.
     */
    public void setPadding(int padding) {
        if (scrollView != null && timeSelectView != null) {
            scrollView.setDpPadding(ScreenUtil.dpToPxInt(padding) + 100);
            timeSelectView.setDpPadding(ScreenUtil.dpToPxInt(padding) + 100);
        }
    }

    public void setPointPosition(long pi) {
        // Integer division turns milliseconds into whole seconds before the lookup; for example,
        // 61999 becomes 61.
        int position = scrollView.getPositionForTime(pi / 1000);
        Log.d(TAG, "setPointPosition,pi = " + pi);
        timeSelectView.setPointPosition(position);
    }

    public void setTimelineEventListener(LifecycleCallbacks listener) {
        timeSelectView.setLineEventListener(listener);
        scrollView.setLineEventListener(listener);
    }

    /**
     * True when either selection edge falls strictly inside a record; otherwise true only if some
     * record lies wholly within the selection. A record spans startTimeOfDay plus getmRecordTime
     * times 1000, so the start is in milliseconds and the length in seconds. Example: for a
     * selection of 10000–70000 ms and a record at 20000 ms lasting 30 s, neither edge is inside
     * the record, but the record fits, so the result is true.
     */
    public boolean hasRecordInSelection() {
        if (!isSelectTimeInside(true) && !isSelectTimeInside(false)) {
            ArrayList<TimeAreaInfo> recordInfoList = scrollView.getRecordInfoList();
            boolean hasRecord = false;
            if (recordInfoList != null) {
                for (int i = 0; i < recordInfoList.size(); i++) {
                    TimeAreaInfo info = recordInfoList.get(i);
                    if (info.getStartTimeOfDay() >= selectStartTime
                            && info.getStartTimeOfDay() + info.getmRecordTime() * 1000L <= selectEndTime) {
                        hasRecord = true;
                        break;
                    }
                }
            }
            return hasRecord;
        } else {
            return true;
        }
    }

    /**
     * The comparisons are strict, so an edge exactly at a record's start or end counts as outside.
     * A null or empty record list gives false.
     */
    public boolean isSelectTimeInside(boolean isStartTime) {
        Log.d(TAG, "judgeSelectTimeInside,isStart" + isStartTime);

        if (isStartTime) {
            Log.d(TAG, "judgeSelectTimeInside,selectStartTime = " + selectStartTime);
            ArrayList<TimeAreaInfo> list = scrollView.getRecordInfoList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i).getStartTimeOfDay() < selectStartTime) && (selectStartTime < (list.get(i).getStartTimeOfDay() + list.get(i).getmRecordTime() * 1000))) {
                        Log.i(TAG, "start is inside,i = " + i + ",getStartTimeOfDay" + list.get(i).getStartTimeOfDay() + ",getmRecordTime = " + list.get(i).getmRecordTime());
                        return true;
                    }
                }
            }
        } else {
            Log.d(TAG, "judgeSelectTimeInside,selectStartTime = " + selectEndTime);
            ArrayList<TimeAreaInfo> list = scrollView.getRecordInfoList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i).getStartTimeOfDay() < selectEndTime) && (selectEndTime < (list.get(i).getStartTimeOfDay() + list.get(i).getmRecordTime() * 1000))) {
                        Log.i(TAG, "end is inside,i = " + i + "getStartTimeOfDay," + list.get(i).getStartTimeOfDay() + ",getmRecordTime = " + list.get(i).getmRecordTime());
                        return true;
                    }
                }
            }
        }
        Log.w(TAG, "is outside!");
        return false;
    }

    /**
     * Centers a selection as wide as the span between the two arguments. The span is converted to
     * minutes and compared with the minutes per screen. Example: 20 minutes on a 60-minute screen
     * gives left = (1 - 1/3) / 2 ≈ 0.333 and right ≈ 0.667. A span longer than the screen makes
     * left negative, which is clamped to 0, so the selection covers the whole width.
     */
    public void setSelectPosition(long currentTime, long selectedDuration) {
        float select = (selectedDuration - currentTime) / 60f / 1000;
        Log.i(TAG, "setSelectPosition " + currentTime + " " + selectedDuration + " " + select);

        float leftMinTime = scrollView.getOneGridOfMin() * scrollView.getOneScreenGrid();

        float left = (1 - select / leftMinTime) / 2;
        if (left < 0) {
            left = 0;
        }
        float right = 1 - left;
        timeSelectView.setPositionRatio(left, right);
    }

    /**
     * Scrolls to a time given in seconds. When the target is too close to either end of the day,
     * the selector moves to that screen edge; in mid-day it is left as it is. defMinTime is the
     * screen's length in seconds divided by the default width ratio.
     */
    public void scrollToCurrentTime(int time) {
        if (time < 0) {
            time = 0;
        }
        float screenMin = scrollView.getOneGridOfMin() * scrollView.getOneScreenGrid();
        float defMinTime = screenMin / timeSelectView.getDefaultWidthRatio() * 60;
        Log.i(TAG, "86400.0scrollToCurrentTime " + time + " defMinTime = " + defMinTime + " screenMin =" + screenMin);
        float timeF = time;
        // Example: a 60-minute screen and a ratio of 0.5 give defMinTime 7200 s, so a time of 1800
        // s selects from 0 to 1800 / 3600 = 0.5 of the screen.
        if (defMinTime > timeF) {
            // 起始点时间不够，选择框靠左
            timeSelectView.setPositionRatio(0, timeF / (screenMin * 60));
        } else if (timeF > SECONDS_PER_DAY - defMinTime) {
            // 结束点时间不够，选择框靠右
            float screenSeconds = screenMin * 60;
            // Measures how far into the final screen the target lies. With a 3600 s screen and 600
            // s left in the day, offset is 3000 s, so the selection ends at 0.833 and starts
            // defMinTime earlier.
            float offset = screenSeconds - (SECONDS_PER_DAY - timeF);
            float endRatio = offset / screenSeconds;
            float startRatio = (offset - defMinTime) / screenSeconds;
            Log.i(TAG, "endRatio " + endRatio + " startRatio =" + startRatio);
            timeSelectView.setPositionRatio(startRatio, endRatio);
        }
        scrollView.scrollToTimeMs(time * 1000);
    }

    public final void initView() {
        Log.d(TAG, "init()");
        // Inflated without a parent and attached with addView below, so the layout root becomes a
        // child of this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.demo_download_time_line_view, null);
        timeSelectView = rootView.findViewById(R.id.demo_view2);
        timeSelectView.setOnRightMoveListener(new TimeSelectView2.SelectListener() {

            @Override
            public void onPositionChanged(float x, float x2) {
                if (scrollView != null) {
                    int offset = scrollView.getScrollX();
                    // Adding buttonWidth takes the left edge at the inner side of the left handle;
                    // both x values gain the scroll offset to become content positions.
                    updateSelectRange(x + offset + timeSelectView.buttonWidth, x2 + offset);
                }
            }

            @Override
            public void onRelease() {
                timeSelectView.setShowLine(true);
                if (stateListener != null) {
                    stateListener.onTimeLineStopped();
                }
            }

            @Override
            public void onPress() {
                timeSelectView.setShowLine(false);
                if (stateListener != null) {
                    stateListener.onTimeLineChanging();
                }
            }
        });
        timeText = rootView.findViewById(R.id.tv_time);

        scrollView = rootView.findViewById(R.id.scroll_view);
        scrollView.setupScrollView();
        scrollView.scrollTo(0, scrollView.getScrollY());
        //设置时间线布局
        scrollView.setupTimeline();
        //设置初始状态
        scrollView.setScrollCentered(true);

        scrollView.setOnScrollTimeChangeListener(new CustomerScrollView.ScrollTimeChangeListener() {

            @Override
            public void onScrollTimeChanged() {
                int offset = scrollView.getScrollX();
                if (stateListener != null) {
                    stateListener.onTimeLineChanging();
                }
                // 监听是否用户在滑动
                if (!scrollView.isUserScrolling()) {
                    // The line is hidden only when the scroll is not driven by the user's finger;
                    // onScrollStopped shows it again.
                    timeSelectView.setShowLine(false);
                }
                // Recomputes the range from the unchanged handle positions, because scrolling
                // moves the times under them.
                updateSelectRange(timeSelectView.getxLeftButton() + offset + timeSelectView.buttonWidth,
                        timeSelectView.getxRightButton() + offset);
                timeSelectView.postInvalidate();
            }

            @Override
            public void onScrollStopped(boolean isUserTouchScrollStop) {
                timeSelectView.setShowLine(true);
                if (stateListener != null) {
                    stateListener.onTimeLineStopped();
                }
                if (timeSelectView != null) {
                    // Sends the pointer back to the left edge after every stop, and restarts its
                    // timer only when needStartRun is set.
                    timeSelectView.resetPointerToLeft();
                    Log.i(TAG, "onScrollStop " + needStartRun);
                    if (needStartRun) {
                        timeSelectView.startTimer(1000);
                    }
                }
            }
        });
        // Created here as well as in onAttachedToWindow, which replaces it only when it is null.
        timer = new Timer();


        this.addView(rootView);

        amplifyButton = rootView.findViewById(R.id.iv_amplify);
        reduceButton = rootView.findViewById(R.id.iv_reduce);
        amplifyButton.setOnClickListener(this::onAmplifyClick);
        reduceButton.setOnClickListener(this::onReduceClick);
    }

    /**
     * Orders records by end time, ascending; the difference is cast to int.
     */
    static int compareByEndTime(TimeAreaInfo a, TimeAreaInfo b) {
        return (int) (a.getEndTimeOfDay() - b.getEndTimeOfDay());
    }

    /**
     * Finds the last record, in list order, whose span contains time with both ends inclusive, and
     * returns the start of the next record in the list. Example: with records 0–100 and 300–400, a
     * time of 50 returns 300. It returns 0 when no record contains time or when the match is the
     * last entry. The answer follows the list's current order, which getNearestPlayTimeBefore may
     * have re-sorted.
     */
    public long getBlockEnd(long time) {
        Log.d(TAG, "getBlockEnd,time = " + time);

        ArrayList<TimeAreaInfo> list = scrollView.getRecordInfoList();
        TimeAreaInfo resultInfo = null;

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TimeAreaInfo info = list.get(i);
                if (info.getEndTimeOfDay() >= time && time >= info.getStartTimeOfDay()) {
                    Log.d(TAG, "info.getEndTimeOfDay(): " + info.getEndTimeOfDay() + ",info.getStartTimeOfDay():" + info.getStartTimeOfDay());
                    resultInfo = info;
                }
            }
        }
        Log.d(TAG, "getBlockEnd:time = " + time);
        if (resultInfo != null) {
            // indexOf locates the first entry equal to the match.
            int index = list.indexOf(resultInfo);
            if (index != list.size() - 1) {
                long nextBlockStartTime = list.get(index + 1).getStartTimeOfDay();
                Log.d(TAG, "" + nextBlockStartTime);
                return nextBlockStartTime;
            }
        }
        // 没有下一个时间段时返回 0
        return 0;
    }

    /**
     * Sorts the scroll view's own list in place by end time, so every later reader of that list
     * sees the new order. Scanning from the latest end backwards, it returns time itself when time
     * is inside a record's half-open span; otherwise it returns the end of the latest record that
     * ends at or before time. Example: with records 100–200 and 300–400, a time of 250 skips
     * 300–400 and returns 200. It returns -1 when the list is null or empty, or when every record
     * ends after time.
     */
    public long getNearestPlayTimeBefore(long time) {
        ArrayList<TimeAreaInfo> list = scrollView.getRecordInfoList();
        if (list != null) {
            Collections.sort(list, (a, b) -> compareByEndTime(a, b));
            for (int i = list.size() - 1; i >= 0; i--) {
                TimeAreaInfo info = list.get(i);
                Log.d(TAG, "getNearestPlayTimeBefore: time = " + time + "," + "info = " + info);
                long start = info.getStartTimeOfDay();
                long end = info.getEndTimeOfDay();
                if (start <= time && time < end) {
                    // 当前点就是录像位置
                    return time;
                } else if (end <= time) {
                    // 当前点在空隙区间内
                    return end;
                }
            }
        }
        // getRecordInfoList()为null, 或 录像列表位空(getRecordInfoList()为空)
        return -1;
    }

    /**
     * Walks the list in its current order. It returns time when time is inside a record's
     * half-open span, or the start of the first record reached that begins after time. Example:
     * with records 100–200 and 300–400, a time of 250 returns 300. The result depends on the list
     * order, which getNearestPlayTimeBefore may have changed; -1 means no record contains or
     * follows time.
     */
    public long getNearestPlayTimeAfter(long time) {
        ArrayList<TimeAreaInfo> list = scrollView.getRecordInfoList();
        if (list != null) {
            for (TimeAreaInfo info : list) {
                long start = info.getStartTimeOfDay();
                long end = info.getEndTimeOfDay();
                if (start <= time && time < end) {
                    // 当前点就是录像位置
                    return time;
                } else if (start > time) {
                    // 当前点在空隙区间内
                    return start;
                }
            }
        }
        // getRecordInfoList()为null, 或 录像列表位空(getRecordInfoList()为空)
        return -1;
    }

    /**
     * Switches both child views to export mode together.
     */
    public void enableExportMode() {
        timeSelectView.setExportMode(true);
        scrollView.setExportMode(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips zero widths and skips calls made before initView has created the scroll view.
        // Landscape passes the width on to the layout; portrait does not.
        if (w > 0 && scrollView != null) {
            Log.i(TAG, "onSizeChanged: width=" + w);
            scrollView.setTimelineWidth(w);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                scrollView.setLandscapeLayout(w);
            } else {
                scrollView.setPortraitLayout();
            }
        }
    }

    /**
     * A state of 1 dims only the amplify button and 2 dims only the reduce button, leaving the
     * other button's alpha unchanged. Any other value, such as 0, restores both to full opacity.
     */
    public void updateButtonAlpha(int state) {
        if (state == 1) {
            amplifyButton.setAlpha(0.5f);
        } else if (state == 2) {
            reduceButton.setAlpha(0.5f);
        } else {
            amplifyButton.setAlpha(1f);
            reduceButton.setAlpha(1f);
        }
    }

}
