package com.velravik.video.widget.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.widget.timeline.callback.OnControllListener;
import com.zendanor.video.widget.timeline.callback.OnScrollToTimeListener;
import com.zendanor.video.widget.timeline.callback.OnVideoStateOkListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Horizontal 24-hour timeline under a fixed centre line. Recorded spans are drawn as blocks
 * (alarm ones in a second colour, warning and face points as marks); the time under the centre
 * line is reported while scrolling. A drag that ends on a record asks the listener to play from
 * there, elsewhere reports that there is no record. While playing, the line follows the clock at
 * the play rate.
 */
public class CustomerScrollView extends HorizontalScrollView implements OnVideoStateOkListener {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private final Ruler ruler;
    private final float density;
    private float pxPerMs;
    private final List<CalreRioInfo> records = new ArrayList<>();
    private List<TimePointInfo> faceInfos = new ArrayList<>();
    private TimePointInfo warnInfo;
    private long dayStart;
    private boolean showLine = true;
    private boolean drawWarnAllArea;
    private boolean canScroll = true;
    private boolean autoScroll;
    private double playRate = 1;
    private long playTime;
    private long lastTick;
    private OnScrollToTimeListener scrollToTimeListener;
    private OnControllListener controllListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            playTime = Math.min(DAY_MS - 1, playTime + (long) ((now - lastTick) * playRate));
            lastTick = now;
            scrollToTime(playTime);
            postDelayed(this, 1000);
        }
    };

    public CustomerScrollView(Context context) {
        this(context, null);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        pxPerMs = 60 * density / 3600000f;
        setHorizontalScrollBarEnabled(false);
        ruler = new Ruler(context);
        addView(ruler);
    }

    public void setOnscrollToTimeListener(OnScrollToTimeListener listener) {
        scrollToTimeListener = listener;
    }

    public void setOnControllListener(OnControllListener listener) {
        controllListener = listener;
    }

    /** Right inset in dp; the centre line sits in the middle of the remaining width. */
    public void setPadding(int right) {
        setPadding(0, 0, (int) (right * density), 0);
        ruler.requestLayout();
    }

    public void horizontal() {
        setScale(120);
    }

    public void vertical() {
        setScale(60);
    }

    private void setScale(int dpPerHour) {
        long time = currentTime();
        pxPerMs = dpPerHour * density / 3600000f;
        ruler.requestLayout();
        post(() -> scrollToTime(time));
    }

    public void initScroll() {
        removeCallbacks(tick);
        playTime = 0;
    }

    public void init() {
        ruler.invalidate();
    }

    public void setRecordInfoList(ArrayList<CalreRioInfo> recordInfoList, long beginTime, boolean isShowLine) {
        records.clear();
        if (recordInfoList != null) {
            records.addAll(recordInfoList);
        }
        showLine = isShowLine;
        dayStart = beginTime;
        if (beginTime <= 0 && !records.isEmpty()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(records.get(0).getStartTime());
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            dayStart = c.getTimeInMillis();
        }
    }

    public void setDrawWarnAllArea(boolean drawWarnAllArea) {
        this.drawWarnAllArea = drawWarnAllArea;
        ruler.invalidate();
    }

    public void moveToPlayWarnMsgPlace(TimePointInfo info, boolean move, boolean sendCmd) {
        warnInfo = info;
        ruler.invalidate();
        if (info != null && move) {
            scrollToTime(info.time);
            if (sendCmd) {
                requestPlay(info.time);
            }
        }
    }

    public void moveToFirstWarnMsgPlace() {
        for (CalreRioInfo info : records) {
            if (info.getAlarmType() != null) {
                moveToPlayWarnMsgPlace(new TimePointInfo(info.getStartTime() - dayStart), true, true);
                return;
            }
        }
    }

    public void setFaceInfoList(ArrayList<TimePointInfo> faceInfoList, boolean sendCmd) {
        faceInfos = faceInfoList != null ? faceInfoList : new ArrayList<>();
        ruler.invalidate();
        if (sendCmd && !faceInfos.isEmpty()) {
            moveToPlayWarnMsgPlace(faceInfos.get(0), true, true);
        }
    }

    /** Playback started: the line follows the clock; without sendCmd it only keeps the time. */
    public void startScroll(boolean sendCmd) {
        autoScroll = sendCmd;
        playTime = currentTime();
        lastTick = SystemClock.uptimeMillis();
        removeCallbacks(tick);
        if (sendCmd) {
            postDelayed(tick, 1000);
        }
    }

    public void startScrollWithNoScroll(boolean sendCmd) {
        autoScroll = false;
        playTime = currentTime();
        removeCallbacks(tick);
    }

    public void stopScroll(int msgState) {
        autoScroll = false;
        removeCallbacks(tick);
    }

    public void scrollToTime(long time) {
        playTime = time;
        post(() -> scrollTo((int) (time * pxPerMs), getScrollY()));
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setPlayRate(double rate) {
        playRate = rate;
    }

    public void destory() {
        removeCallbacks(tick);
        scrollToTimeListener = null;
        controllListener = null;
    }

    @Override
    public void onPlayOk() {
        startScroll(true);
    }

    @Override
    public void onStopOk() {
        stopScroll(0);
    }

    private long currentTime() {
        return Math.max(0, Math.min(DAY_MS - 1, (long) (getScrollX() / pxPerMs)));
    }

    private void requestPlay(long time) {
        if (controllListener == null) {
            return;
        }
        for (CalreRioInfo info : records) {
            long start = info.getStartTime() - dayStart;
            long end = info.getEnd_time() - dayStart;
            if (time >= start && time < end) {
                controllListener.onPlayVideo(time, end, playTime, true, 0, (end - time) / 1000);
                return;
            }
        }
        controllListener.onMsgNull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(tick);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            long old = playTime;
            post(() -> {
                if (controllListener != null) {
                    controllListener.onStopVideo(old, currentTime() - old, false);
                }
                requestPlay(currentTime());
            });
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ruler.requestLayout();
        scrollToTime(playTime);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollToTimeListener != null) {
            long s = currentTime() / 1000;
            scrollToTimeListener.onScrollToTime(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showLine) {
            float x = getScrollX() + (getWidth() - getPaddingRight()) / 2f;
            ruler.paint.setColor(Color.RED);
            canvas.drawRect(x - density / 2, 0, x + density / 2, getHeight(), ruler.paint);
        }
    }

    /** The day's ruler: hour ticks and labels, record blocks and marks, half a width of margin each side. */
    private class Ruler extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Ruler(Context context) {
            super(context);
            paint.setTextSize(10 * density);
        }

        private int margin() {
            return (CustomerScrollView.this.getWidth() - CustomerScrollView.this.getPaddingRight()) / 2;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension((int) (DAY_MS * pxPerMs) + 2 * margin(), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int m = margin();
            int h = getHeight();
            for (CalreRioInfo info : records) {
                paint.setColor(info.getAlarmType() != null ? Color.rgb(255, 140, 0) : Color.rgb(0, 150, 255));
                float l = m + (info.getStartTime() - dayStart) * pxPerMs;
                float r = m + (info.getEnd_time() - dayStart) * pxPerMs;
                canvas.drawRect(l, drawWarnAllArea || info.getAlarmType() == null ? 0 : h / 2f, Math.max(r, l + 1), h, paint);
            }
            paint.setColor(Color.RED);
            for (TimePointInfo point : faceInfos) {
                canvas.drawCircle(m + point.time * pxPerMs, 6 * density, 3 * density, paint);
            }
            if (warnInfo != null) {
                canvas.drawCircle(m + warnInfo.time * pxPerMs, 6 * density, 4 * density, paint);
            }
            paint.setColor(Color.GRAY);
            for (int hour = 0; hour <= 24; hour++) {
                float x = m + hour * 3600000L * pxPerMs;
                canvas.drawLine(x, h - 10 * density, x, h, paint);
                canvas.drawText(String.format(Locale.US, "%02d:00", hour), x + 2 * density, h - 12 * density, paint);
            }
        }
    }
}
