/*
 * Counts time forward from a start value and reports it to a callback, first once on the calling
 * thread and then every period on a Timer background thread. Setters must run before start, since
 * the start time and interval are read when the timer is scheduled. The reported time is the start
 * time plus period increments, not a fresh clock reading, and stop keeps that value so a later
 * start resumes from it. The format code picks a weekday pattern with or without seconds, or a
 * plain yyyy-MM-dd HH:mm:ss string for any other value.
 */
package com.zendanor.video.util;

import app.VelravikApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * TimerHelper 计时器帮助类
 */

public class TimerHelper {
    private Timer mTimer;
    private OnTimerCallback mTimerCallback;
    /**
     * -1 means no start time was set; start then uses the current clock.
     */
    private long mCurrentTime = -1;
    private int mConvertFormat = 1;
    private TimerHelper mInstance;
    private long mPeriod = 1000;
    private boolean mIsRunning = false;

    private TimerHelper() {
    }

    public static TimerHelper newInstance() {
        return new TimerHelper( );
    }

    public void setOnTimerCallback(OnTimerCallback callback) {
        this.mTimerCallback = callback;
    }

    public void setStartTime(long startTime) {
        mCurrentTime = startTime;
    }

    public void setConvertFormat(int format) {
        mConvertFormat = format;
    }

    /**
     * The interval is fixed when start schedules the task, but each tick adds the current mPeriod,
     * so changing it while running alters the step without changing the tick rate.
     */
    public void setPeriod(long period) {
        mPeriod = period;
    }

    public void start() {
        if (isRunning( )) return;
        setRunning(true);
        // Drops any earlier Timer so at most one task advances mCurrentTime.
        if (mTimer != null) {
            mTimer.cancel( );
            mTimer.purge( );
            mTimer = null;
        }
        if (mCurrentTime == -1) mCurrentTime = System.currentTimeMillis( );
        // Reports the start value at once, so the first callback arrives before the first period
        // elapses.
        if (mTimerCallback != null) {
            String time = convertTime(mCurrentTime, mConvertFormat);
            mTimerCallback.onTimer(mCurrentTime, time);
        }
        mTimer = new Timer( );
        mTimer.scheduleAtFixedRate(new TimerTask( ) {
            @Override
            public void run() {
                // Example: start time T and period 1000 report T immediately, then T+1000 after
                // one second, T+2000 after two, on the Timer thread rather than the caller's.
                mCurrentTime += mPeriod;
                if (mTimerCallback != null) {
                    String time = convertTime(mCurrentTime, mConvertFormat);
                    mTimerCallback.onTimer(mCurrentTime, time);
                }
            }
        }, mPeriod, mPeriod);
    }

    private String convertTime(long time, int format) {
        String timeFormat;
        if (format == YYYY_MM_DD_WEEKDAY_HH_MM_SS) {
            timeFormat = DateUtil.getDateTime(time, "yyyy/MM/dd") + " (" +
                    DateUtil.getWeekDate(VelravikApplication.get( ), time) + ") "
                    + DateUtil.getDateTime(time, "HH:mm:ss");
        } else if (format == YYYY_MM_DD_WEEKDAY_HH_MM) {
            timeFormat = DateUtil.getDateTime(time, "yyyy/MM/dd") + " (" +
                    DateUtil.getWeekDate(VelravikApplication.get( ), time) + ") "
                    + DateUtil.getDateTime(time, "HH:mm");
        } else {
            timeFormat = DateUtil.getDateTime(time, "yyyy-MM-dd HH:mm:ss");
        }
        return timeFormat;
    }
    /**
     * Cancels the timer without clearing mCurrentTime, so calling start again continues from the
     * last reported time.
     */
    public void stop() {
        if ( !isRunning( )) return;
        setRunning(false);
        if (mTimer != null) {
            mTimer.cancel( );
            mTimer.purge( );
            mTimer = null;
        }
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    private void setRunning(boolean mIsRunning) {
        this.mIsRunning = mIsRunning;
    }

    public static final int YYYY_MM_DD_WEEKDAY_HH_MM_SS = 1;
    public static final int YYYY_MM_DD_WEEKDAY_HH_MM = 2;

    public interface OnTimerCallback {
        void onTimer(long time, String timeStr);
    }
}
