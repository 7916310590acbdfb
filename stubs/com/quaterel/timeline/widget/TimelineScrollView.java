/* Stand-in for the quaterel TimelineScrollView (vendor timeline widget, not served on Maven Central):
 * a horizontal time ruler with a fixed centre cursor and the recorded spans of the loaded records
 * (start time and length read from each entry: TimeData, or any bean with getStartTime(),
 * getTimeLen() and getColorType()). Dragging moves time (stop, time-change and thumbnail callbacks,
 * then play on release); startTime() lets the cursor follow playback; dragging back past the loaded
 * records asks the OnRefreshListener for more. */
package com.quaterel.timeline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.quaterel.timeline.callback.OnControlListener;
import com.quaterel.timeline.callback.OnGetThumbCallback;
import com.quaterel.timeline.callback.OnRefreshListener;
import com.quaterel.timeline.callback.OnTimeChangeListener;
import com.quaterel.timeline.constant.ColorType;
import com.quaterel.timeline.entity.TimeData;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimelineScrollView extends View {
    public interface OnScrollListener {
        void onTopArrived();

        void onBottomArrived();

        void onScrollToBefore();

        void onScrollToNow();
    }

    private static final long MINUTE = 60_000L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pxPerMinute;
    private final List<long[]> spans = new ArrayList<>();
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private long time = System.currentTimeMillis();
    private long tickBase, tickStart;
    private boolean ticking, refreshing, canScroll = true, displayThumb, dragging, loadMoreAsked;
    private float lastX, downX;
    private OnScrollListener scrollListener;
    private OnTimeChangeListener timeListener;
    private OnRefreshListener refreshListener;
    private OnControlListener controlListener;
    private OnGetThumbCallback thumbCallback;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!ticking) return;
            time = tickBase + SystemClock.elapsedRealtime() - tickStart;
            if (timeListener != null) timeListener.timeChange(time, false, false);
            invalidate();
            postDelayed(this, 1000);
        }
    };

    public TimelineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pxPerMinute = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setOnScrollListener(OnScrollListener l) { scrollListener = l; }
    public void setOnTimeChange(OnTimeChangeListener l) { timeListener = l; }
    public void setOnRefreshListener(OnRefreshListener l) { refreshListener = l; }
    public void setOnControlListener(OnControlListener l) { controlListener = l; }
    public void setOnGetThumbCallback(OnGetThumbCallback l) { thumbCallback = l; }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDisplayThumb(boolean displayThumb) {
        this.displayThumb = displayThumb;
    }

    /** Shows or hides the loading state. */
    public void setRefresh(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public void setTime(long time) {
        this.time = time;
        if (ticking) {
            tickBase = time;
            tickStart = SystemClock.elapsedRealtime();
        }
        invalidate();
    }

    public void startTime() {
        ticking = true;
        tickBase = time;
        tickStart = SystemClock.elapsedRealtime();
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void stopTime() {
        ticking = false;
        removeCallbacks(tick);
    }

    public void clearData() {
        spans.clear();
        loadMoreAsked = false;
        invalidate();
    }

    public void release() {
        stopTime();
        spans.clear();
        scrollListener = null;
        timeListener = null;
        refreshListener = null;
        controlListener = null;
        thumbCallback = null;
    }

    /** Shows the given records (added to those already loaded, as earlier days are loaded). */
    public void setDataList(List<?> dataList) {
        if (dataList != null) for (Object o : dataList) spans.add(spanOf(o));
        loadMoreAsked = false;
        invalidate();
    }

    /** Moves the cursor to the start of the record; a record without a start time is reported as an error. */
    public void scrollToStart(Object record) {
        long start = spanOf(record)[0];
        if (start <= 0) {
            if (timeListener != null) timeListener.onError();
            return;
        }
        setTime(start);
        if (timeListener != null) timeListener.timeChange(time, false, false);
    }

    private static long[] spanOf(Object o) {
        if (o instanceof TimeData) {
            TimeData t = (TimeData) o;
            return new long[]{t.getStartTime(), t.getStartTime() + t.getOffset() * 1000L, t.getColorType() == ColorType.NORMAL ? 0 : 1};
        }
        long start = number(o, "getStartTime"), len = number(o, "getTimeLen");
        Object color = call(o, "getColorType");
        return new long[]{start, start + len * 1000L, color == ColorType.NORMAL ? 0 : 1};
    }

    private static Object call(Object o, String getter) {
        try {
            Method m = o.getClass().getMethod(getter);
            return m.invoke(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static long number(Object o, String getter) {
        Object v = call(o, getter);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2;
        canvas.drawColor(0xFFF5F5F5);
        for (long[] s : spans) {
            float l = cx + (s[0] - time) / (float) MINUTE * pxPerMinute, r = cx + (s[1] - time) / (float) MINUTE * pxPerMinute;
            if (r < 0 || l > w) continue;
            paint.setColor(s[2] == 0 ? ColorType.NORMAL.color : ColorType.MOTION.color);
            canvas.drawRect(Math.max(0, l), h * 0.35f, Math.min(w, Math.max(r, l + 1)), h * 0.8f, paint);
        }
        long step = 10 * MINUTE, first = (time - (long) (cx / pxPerMinute * MINUTE)) / step * step;
        paint.setColor(Color.GRAY);
        for (long t = first; ; t += step) {
            float x = cx + (t - time) / (float) MINUTE * pxPerMinute;
            if (x > w) break;
            boolean hour = t % (60 * MINUTE) == 0;
            canvas.drawLine(x, 0, x, hour ? h * 0.3f : h * 0.15f, paint);
            if (hour) canvas.drawText(hourFormat.format(new Date(t)), x + 4, h * 0.3f, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawRect(cx - 1, 0, cx + 1, h, paint);
        if (refreshing) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText("\u2026", cx + 6, h * 0.95f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canScroll) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = e.getX();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(e.getX() - downX) > 8) {
                    dragging = true;
                    stopTime();
                    if (controlListener != null) controlListener.onStopVideo();
                }
                if (dragging) {
                    time -= (long) ((e.getX() - lastX) / pxPerMinute * MINUTE);
                    lastX = e.getX();
                    long now = System.currentTimeMillis();
                    if (time > now) {
                        time = now;
                        if (scrollListener != null) scrollListener.onTopArrived();
                    }
                    if (timeListener != null) timeListener.timeChange(time, true, true);
                    if (displayThumb && thumbCallback != null) thumbCallback.getThumb(new long[]{time});
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    long earliest = Long.MAX_VALUE;
                    for (long[] s : spans) earliest = Math.min(earliest, s[0]);
                    if (time < earliest && spans.size() > 0 || spans.isEmpty()) {
                        if (scrollListener != null) scrollListener.onBottomArrived();
                        if (refreshListener != null && !loadMoreAsked && !refreshing) {
                            loadMoreAsked = true;
                            refreshListener.onLoadMore();
                        }
                    } else if (controlListener != null) {
                        controlListener.onPlayVideo(time);
                    }
                    if (scrollListener != null) {
                        if (time >= System.currentTimeMillis() - MINUTE) scrollListener.onScrollToNow();
                        else scrollListener.onScrollToBefore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
