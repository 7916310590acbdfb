package com.garviza.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garviza.common.bean.TimeAreaInfo;
import com.lanlevio.adapter.lemon.LifecycleCallbacks;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Horizontally scrolling 24-hour timeline (a NewTimeAreaView) for DemoTimeLineView. Positions are
 * content pixels: 50 px margin, then displayWidth per oneGridOfMin * oneScreenOfGrid minutes.
 */
public class CustomerScrollView extends HorizontalScrollView {
    public NewTimeAreaView timeAreaView;
    public ArrayList<TimeAreaInfo> recordInfoList = new ArrayList<>();
    public ScrollTimeChangeListener scrollTimeChangeListener;
    public LifecycleCallbacks lineEventListener;
    public int scaleIndex = 2;
    public int dpPadding;
    public int timelineWidth;
    public boolean scrolling;
    public boolean userScrolling;
    public boolean scrollCentered;
    public boolean exportMode;
    public int lastScrollX = -1;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ScrollTimeChangeListener {
        void onScrollTimeChanged();

        void onScrollStopped(boolean isUserTouchScrollStop);
    }

    public void setupScrollView() {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setupTimeline() {
        if (timeAreaView != null) {
            return;
        }
        LinearLayout content = new LinearLayout(getContext());
        timeAreaView = new NewTimeAreaView(getContext());
        content.addView(timeAreaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyScale();
    }

    public void setScrollCentered(boolean scrollCentered) {
        this.scrollCentered = scrollCentered;
    }

    public void setOnScrollTimeChangeListener(ScrollTimeChangeListener listener) {
        this.scrollTimeChangeListener = listener;
    }

    public void setLineEventListener(LifecycleCallbacks listener) {
        this.lineEventListener = listener;
    }

    public void setExportMode(boolean exportMode) {
        this.exportMode = exportMode;
    }

    public void setDpPadding(int dpPadding) {
        this.dpPadding = dpPadding;
    }

    public int getDpPadding() {
        return dpPadding;
    }

    public float getOneGridOfMin() {
        return timeAreaView == null ? NewTimeAreaView.HOUR_SCALE_OPTIONS[scaleIndex] : timeAreaView.getOneGridOfMin();
    }

    public float getOneScreenGrid() {
        return timeAreaView == null ? 6f : timeAreaView.getOneScreenOfGrid();
    }

    public void setOneScreenOfGrid(float grids) {
        if (timeAreaView != null) {
            timeAreaView.setOneScreenOfGrid(grids);
            applyScale();
        }
    }

    public void setScale(int scale) {
        if (scale >= 0 && scale < NewTimeAreaView.HOUR_SCALE_OPTIONS.length) {
            scaleIndex = scale;
            applyScale();
        }
    }

    /**
     * One zoom step (out = more minutes per grid). Returns -1 when already at the limit, 1 at the
     * closest zoom, 2 at the widest zoom, 0 otherwise.
     */
    public int zoomStep(boolean zoomOut) {
        int next = scaleIndex + (zoomOut ? 1 : -1);
        if (next < 0 || next >= NewTimeAreaView.HOUR_SCALE_OPTIONS.length) {
            return -1;
        }
        setScale(next);
        return next == 0 ? 1 : next == NewTimeAreaView.HOUR_SCALE_OPTIONS.length - 1 ? 2 : 0;
    }

    public void setTimelineWidth(int width) {
        this.timelineWidth = width;
    }

    /**
     * Called from a parent's onSizeChanged, inside its layout pass, where a layout request is lost:
     * the new width is applied after that pass.
     */
    public void setLandscapeLayout(int width) {
        this.timelineWidth = width;
        post(this::applyScale);
    }

    public void setPortraitLayout() {
        post(this::applyScale);
    }

    public final void applyScale() {
        if (timeAreaView == null) {
            return;
        }
        timeAreaView.setScale(scaleIndex);
        timeAreaView.setOneGridOfMin(NewTimeAreaView.HOUR_SCALE_OPTIONS[scaleIndex]);
        int width = Math.max(timelineWidth - dpPadding, 0);
        if (width > 0) {
            timeAreaView.setDisplayWidth(width);
            timeAreaView.setTimeOfDisplayWidth(1440f / (timeAreaView.getOneGridOfMin() * timeAreaView.getOneScreenOfGrid()));
        }
        timeAreaView.requestLayout();
        timeAreaView.invalidate();
    }

    public float pixelsPerSecond() {
        if (timeAreaView == null || timeAreaView.getmDisplayWidth() == 0) {
            return 0f;
        }
        return timeAreaView.getmDisplayWidth() / (getOneGridOfMin() * 60f * getOneScreenGrid());
    }

    /**
     * Content x of a time of day in milliseconds.
     */
    public float timeToPosition(float timeMs) {
        return 50f + timeMs / 1000f * pixelsPerSecond();
    }

    /**
     * Time of day in milliseconds at a content x, kept within the day.
     */
    public float positionToTime(float x) {
        float pps = pixelsPerSecond();
        if (pps == 0f) {
            return 0f;
        }
        return Math.max(0f, Math.min(86400000f, (x - 50f) / pps * 1000f));
    }

    public int getPositionForTime(long seconds) {
        return (int) timeToPosition(seconds * 1000f) - getScrollX();
    }

    public void computeSelectRange(float left, float right, float[] out) {
        out[0] = positionToTime(left);
        out[1] = positionToTime(right);
    }

    public String formatTime(float x) {
        int seconds = (int) (positionToTime(x) / 1000);
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Scrolls so the given time (ms) is at the left edge of the timeline.
     */
    public void scrollToOffset(float timeMs) {
        scrollTo((int) (timeToPosition(timeMs) - 50f), getScrollY());
    }

    public void scrollToTimeMs(long timeMs) {
        int x = (int) timeToPosition(timeMs);
        scrollTo(scrollCentered ? x - getWidth() / 2 : x - 50, getScrollY());
    }

    public void setRecords(ArrayList<TimeAreaInfo> list, boolean scroll2Latest) {
        recordInfoList = list;
        if (timeAreaView != null) {
            timeAreaView.setTimeAreaInfos(list, false);
        }
        if (scroll2Latest && !list.isEmpty()) {
            long latest = 0;
            for (TimeAreaInfo info : list) {
                latest = Math.max(latest, info.getEndTimeOfDay());
            }
            scrollToTimeMs(latest);
        }
    }

    public ArrayList<TimeAreaInfo> getRecordInfoList() {
        return recordInfoList;
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isUserScrolling() {
        return userScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !exportMode && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (exportMode) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            userScrolling = true;
            if (lineEventListener != null) {
                lineEventListener.onStart();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            userScrolling = false;
            if (lineEventListener != null) {
                lineEventListener.onPause();
            }
            checkScrollStopped(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrolling = true;
        if (scrollTimeChangeListener != null) {
            scrollTimeChangeListener.onScrollTimeChanged();
        }
        if (!userScrolling) {
            checkScrollStopped(false);
        }
    }

    /**
     * A scroll counts as stopped once the position stays the same for 100 ms.
     */
    public final void checkScrollStopped(boolean byUser) {
        lastScrollX = getScrollX();
        final int checkedScrollX = lastScrollX;
        postDelayed(() -> {
            if (!userScrolling && scrolling && checkedScrollX == getScrollX()) {
                scrolling = false;
                if (scrollTimeChangeListener != null) {
                    scrollTimeChangeListener.onScrollStopped(byUser);
                }
            }
        }, 100);
    }
}
