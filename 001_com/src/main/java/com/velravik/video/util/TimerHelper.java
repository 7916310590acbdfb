/*
 * Advances a clock value at a fixed period and reports it, along with a formatted date string, to
 * a single callback. start reports the value once right away, then schedules a java.util.Timer
 * that adds mPeriod to the value on each tick. The reported time therefore moves by the period and
 * is not reread from the system clock. stop cancels the timer but keeps the value, so a later
 * start resumes from there unless setStartTime changes it.
 */
package com.velravik.video.util;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.DateDiffUtil;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHelper {

    public static final int YYYY_MM_DD_WEEKDAY_HH_MM_SS = 1;
    public static final int YYYY_MM_DD_WEEKDAY_HH_MM = 2;

    private Timer mTimer;
    private TimerHelper mInstance;
    private OnTimerCallback mTimerCallback;
    /**
     * -1 means unset, in which case start takes System.currentTimeMillis(), so -1 itself cannot be
     * used as a start time.
     */
    private long mCurrentTime = -1;
    private int mConvertFormat = YYYY_MM_DD_WEEKDAY_HH_MM_SS;
    /**
     * In milliseconds, and also used as the first delay, so the first tick comes one period after
     * start.
     */
    private long mPeriod = 1000;
    private boolean mIsRunning = false;

    public interface OnTimerCallback{
        void onTimer(long time, String timeStr);
    }

    private TimerHelper() {
    }

    private String convertTime(long time, int format){
        // Both named formats give the date, the weekday in parentheses, then the time. Any other
        // format code gives a dash-separated date and time with no weekday.
        if (format == YYYY_MM_DD_WEEKDAY_HH_MM_SS){
            String timeStr = DateDiffUtil.formatTime(time, "yyyy/MM/dd")
                    +" ("+ DateDiffUtil.getWeekDay(VelravikApplication.get(), time)+") "
                    + DateDiffUtil.formatTime(time,"HH:mm:ss");
            return  timeStr;
        }else if (format == YYYY_MM_DD_WEEKDAY_HH_MM){
            String timeStr = DateDiffUtil.formatTime(time, "yyyy/MM/dd")
                    +" ("+ DateDiffUtil.getWeekDay(VelravikApplication.get(), time)+") "
                    + DateDiffUtil.formatTime(time,"HH:mm");
            return  timeStr;
        }else {
            String timeStr =  DateDiffUtil.formatTime(time, "yyyy-MM-dd HH:mm:ss");
            return timeStr;
        }
    }

    public void start(){
        // Repeated start calls do nothing while the timer is running.
        if(isRunning()){
            return;
        }
        setRunning(true);

        // Drops any leftover timer before a new one is made.
        if (mTimer != null){
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if (mCurrentTime == -1){
            mCurrentTime = System.currentTimeMillis();
        }

        // The first report runs on the caller's thread, while later ones run on the Timer's
        // background thread.
        if (mTimerCallback != null) {
            String timeStr = convertTime(mCurrentTime, mConvertFormat);
            mTimerCallback.onTimer(mCurrentTime, timeStr);
        }

        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // With mPeriod 1000 and a start value T, ticks report T+1000, T+2000 and so on,
                // whatever the device clock does in between.
                mCurrentTime += mPeriod;
                if (mTimerCallback != null){
                    String timeStr = convertTime(mCurrentTime, mConvertFormat);
                    mTimerCallback.onTimer(mCurrentTime, timeStr);
                }
            }
        }, mPeriod ,mPeriod);
    }

    public void stop(){
        if(!isRunning()){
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
     * The constructor is private, so this is the only way to get an instance, and each call
     * returns a separate one.
     */
    public static TimerHelper newInstance(){
        return new TimerHelper();
    }



    private void setRunning(boolean running) {
        mIsRunning = running;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setConvertFormat(int format){
        mConvertFormat = format;
    }

    public void setOnTimerCallback(OnTimerCallback callback){
        mTimerCallback = callback;
    }

    /**
     * The schedule keeps the period it had at start, but each tick reads this field, so a change
     * while running alters the step size without changing the tick interval.
     */
    public void setPeriod(long period){
        mPeriod = period;
    }

    public void setStartTime(long time) {
        mCurrentTime = time;
    }
}
