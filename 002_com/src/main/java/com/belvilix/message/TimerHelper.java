/*
 * Ticking clock that starts from a given or current time and reports each tick as a millisecond
 * value plus formatted text. start emits one tick at once, then a java.util.Timer adds mPeriod to
 * the stored time on every run instead of reading the system clock, so the shown time is the start
 * plus elapsed periods. Ticks after the first run on the Timer's background thread, so callbacks
 * that touch views must switch threads themselves. start and stop are guarded by a running flag,
 * and stop keeps the current time, so a later start resumes from it.
 */
package com.belvilix.message;

import app.VelravikApplication;

import com.belvilix.util.DateUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单定时器，默认1s计时，可间接设置间隔。
 */
public class TimerHelper {
    /**
     * Format codes for setConvertFormat; any other value falls back to a date-time without a
     * weekday.
     */
    public static final int YYYY_MM_DD_WEEKDAY_HH_MM_SS = 1;//年-月-日 星期几 时:分:秒
    public static final int YYYY_MM_DD_WEEKDAY_HH_MM = 2;//年-月-日 星期几 时:分

    private Timer mTimer;
    private OnTimerCallback mTimerCallback;//定时器回调接口
    /**
     * -1 is a sentinel that start replaces with the system time.
     */
    private long mCurrentTime = -1;//时间戳
    private int mConvertFormat = YYYY_MM_DD_WEEKDAY_HH_MM_SS;//时间格式化模式
    /**
     * Used both as the Timer delay and interval and as the amount added per tick.
     */
    private long mPeriod = 1000;//间隔时间 默认：1000ms = 1s
    private boolean mIsRunning = false;//是否运行
    private TimerHelper mInstance;

    private TimerHelper() {
    }

    public static TimerHelper newInstance() {
        return new TimerHelper();
    }

    /**
     * 设置定时器回调接口
     */
    public void setOnTimerCallback(OnTimerCallback onTimerCallback) {
        mTimerCallback = onTimerCallback;
    }

    /**
     * 设置开始时间，-1 表示当前时间戳
     */
    public void setStartTime(long startTime) {
        // Pass -1 to start from the moment start is called; any other value is used as-is in epoch
        // milliseconds.
        mCurrentTime = startTime;
    }

    /**
     * 设置转换数据模式，默认 YYYY_MM_DD_WEEKDAY_HH_MM_SS
     */
    public void setConvertFormat(int convertFormat) {
        mConvertFormat = convertFormat;
    }

    /**
     * 设置间隔，默认 1000ms = 1s
     */
    public void setPeriod(long period) {
        // A change while running alters the step added per tick but not the tick interval, which
        // is fixed when start schedules the timer.
        this.mPeriod = period;
    }

    /**
     * 启动
     */
    public void start() {
        // Calling start while running is a no-op, so ticks are never doubled.
        if (isRunning()) {
            return;
        }

        setRunning(true);

        // Cancels any leftover timer before creating a new one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        // After stop, mCurrentTime keeps its last value, so start resumes rather than jumping to
        // the present. Example: stopped at 10:00:05 and restarted an hour later, the first tick
        // still reads 10:00:05.
        if (mCurrentTime == -1) {
            mCurrentTime = System.currentTimeMillis();
        }

        // This first tick runs on the calling thread, before the timer is created.
        if (mTimerCallback != null) {
            String timeText = convertTime(mCurrentTime, mConvertFormat);
            mTimerCallback.onTimer(mCurrentTime, timeText);
        }

        mTimer = new Timer();
        // The first scheduled run comes one period after start; with the default 1000 ms and a
        // start at 10:00:00, callbacks read 10:00:00 at once, then 10:00:01, 10:00:02 and so on.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mCurrentTime += mPeriod;
                if (mTimerCallback != null) {
                    String timeText = convertTime(mCurrentTime, mConvertFormat);
                    mTimerCallback.onTimer(mCurrentTime, timeText);
                }
            }
        }, mPeriod, mPeriod);
    }

    /**
     * With the default format the result is "yyyy/MM/dd (weekday) HH:mm:ss", with the weekday
     * label from DateUtil.getWeekDate in parentheses.
     */
    private String convertTime(long timeMilliseconds, int convertFormat) {
        if (convertFormat == YYYY_MM_DD_WEEKDAY_HH_MM_SS) {
            return DateUtil.getDateTime(timeMilliseconds, "yyyy/MM/dd") + " (" + DateUtil.getWeekDate(VelravikApplication.get(), timeMilliseconds) + ") " + DateUtil.getDateTime(timeMilliseconds, "HH:mm:ss");
        } else if (convertFormat == YYYY_MM_DD_WEEKDAY_HH_MM) {
            return DateUtil.getDateTime(timeMilliseconds, "yyyy/MM/dd") + " (" + DateUtil.getWeekDate(VelravikApplication.get(), timeMilliseconds) + ") " + DateUtil.getDateTime(timeMilliseconds, "HH:mm");
        } else {
            return DateUtil.getDateTime(timeMilliseconds, "yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // No-op when not running; otherwise clears the flag and discards the timer so that the
        // next start builds a fresh one.
        if (!isRunning()) {
            return;
        }

        setRunning(false);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    /**
     * 是否运行
     */
    public boolean isRunning() {
        return mIsRunning;
    }

    private void setRunning(boolean running) {
        mIsRunning = running;
    }

    public interface OnTimerCallback {
        void onTimer(long timeMilliseconds, String time);
    }
}
