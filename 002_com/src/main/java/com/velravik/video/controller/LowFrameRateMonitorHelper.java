/*
 * Watches a device's delivered frame rate and reports when it stays low or recovers. An RxJava
 * interval ticks every second on the main thread; each tick stores the frames counted by addFrame
 * since the last tick, trims the history and recomputes the state. The state turns LOW only after
 * mAlertLastTime consecutive counts at or below the alert threshold, and back to NORMAL after
 * mSafeLastTime consecutive counts at or above the safe one. The listener hears only changes.
 * Thresholds and durations default to 0 and should be set before startMonitor.
 */
package com.velravik.video.controller;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Description： 低帧率警报监控
 */

public class LowFrameRateMonitorHelper {

    public enum FrameRateStatus {
        LOW, // 低帧率
        NORMAL; // 正常帧率
    }

    public interface OnLowFrameRateListener {
        void onFrameRateStatusChanged(String deviceId, FrameRateStatus status);
    }

    // 低帧率警报阈值
    private int mAlertLowFrameRate;

    // 持续时间
    private int mAlertLastTime;

    // 正常帧率阈值
    private int mSafeNormalFrameRate;

    // 持续时间
    private int mSafeLastTime;

    private FrameRateStatus mFrameRateState = FrameRateStatus.NORMAL;

    private long mLastTime = 0;

    private Subscription mSubscription = null;

    private boolean mIsStarted = false; // 是否开始统计过，防止当启动耗时特别大时，导致误判。一个界面只统计一次，若重复load，需要外层做防护，否则重复启动

    private OnLowFrameRateListener mOnLowFrameRateListener = null;

    private LinkedList<Integer> mRateRecordQueue = new LinkedList<>();

    private String mDeviceId;

    public LowFrameRateMonitorHelper(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setAlertLowFrameRate(int alertLowFrameRate) {
        this.mAlertLowFrameRate = alertLowFrameRate;
    }

    public void setAlertLastTime(int alertLastTime) {
        this.mAlertLastTime = alertLastTime;
    }

    public void setSafeNormalFrameRate(int safeNormalFrameRate) {
        this.mSafeNormalFrameRate = safeNormalFrameRate;
    }

    public void setSafeLastTime(int safeLastTime) {
        this.mSafeLastTime = safeLastTime;
    }

    public void setOnLowFrameRateListener(OnLowFrameRateListener onLowFrameRateListener) {
        this.mOnLowFrameRateListener = onLowFrameRateListener;
    }

    public void startMonitor() {

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The first tick fires 3 s after starting, then one every second.
        mSubscription = Observable.interval(3000, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {

                    // The first tick only enables counting in addFrame, so frames before it are
                    // ignored and the first measured window ends one second later.
                    if (!isStarted()) {
                        setIsStarted(true);
                        return;
                    }

                    //region 流程 :
                    // 记录历史记录并且缩减；
                    // 缓存队列里，最新的n 个符合 或 不符合 阈值，然后根据状态的改变通知;

                    FrameRateStatus curRateState = mFrameRateState;
                    // Holding the same lock as addFrame means no frame is counted between storing
                    // this second's count and zeroing it.
                    synchronized (LowFrameRateMonitorHelper.this) {
                        mFrameRateState = statisticsFrameRate();
                        // 重置监控
                        tempCount = 0;
                    }

                    // 状态改变时，通知用户
                    if (curRateState != mFrameRateState) {
                        if (mOnLowFrameRateListener != null) {
                            mOnLowFrameRateListener.onFrameRateStatusChanged(mDeviceId, mFrameRateState);
                        }
                    }
                    //endregion
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
    }

    public void stopMonitor() {
        // Counting stops, but the history and current state are kept, so a later startMonitor
        // continues from them.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = null;
        setIsStarted(false);
    }


    private int tempCount = 0;

    public synchronized void addFrame(String deviceId) {
        // Adds one frame to the current one-second window, but only after the first tick.
        if (isStarted()) {
            tempCount ++;
        }
    }

    private synchronized FrameRateStatus statisticsFrameRate() {

        if (mRateRecordQueue != null) {
            mRateRecordQueue.offer(tempCount);
        }
        thinCacheQueue();
        // Counts at or below the alert threshold can only move NORMAL to LOW, and counts at or
        // above the safe threshold only LOW to NORMAL; counts between leave the state unchanged.
        // Example: alert 5 for 3 ticks with history [8,4,3,2]: the newest three are all at or
        // below 5, so NORMAL becomes LOW.
        if (tempCount <= mAlertLowFrameRate) {
            if (mRateRecordQueue.size() >= mAlertLastTime) {
                boolean isAllMissRate = true;
                // Walks back from the newest entry over exactly mAlertLastTime entries.
                for (int index = mRateRecordQueue.size() - 1; index > mRateRecordQueue.size() - 1 - mAlertLastTime; index --) {
                    if (mRateRecordQueue.get(index) > mAlertLowFrameRate) {
                        isAllMissRate = false;
                        break;
                    }
                }
                if (isAllMissRate && mFrameRateState == FrameRateStatus.NORMAL) {
                    return FrameRateStatus.LOW;
                }
            }
        } else {
            if (tempCount >= mSafeNormalFrameRate) {
                if (mRateRecordQueue.size() >= mSafeLastTime) {
                    boolean isAllHitRate = true;
                    for (int index = mRateRecordQueue.size() - 1; index > mRateRecordQueue.size() - 1 - mSafeLastTime; index --) {
                        if (mRateRecordQueue.get(index) < mSafeNormalFrameRate) {
                            isAllHitRate = false;
                            break;
                        }
                    }
                    if (isAllHitRate && mFrameRateState == FrameRateStatus.LOW) {
                        return FrameRateStatus.NORMAL;
                    }
                }
            }
        }
        return mFrameRateState;
    }

    /**
     * 瘦身队列，缓存帧大小， 取决于 两种标准的最大持续帧数
     */
    private void thinCacheQueue() {
        // Keeps only as many entries as the longer duration, the most either check reads.
        int maxParam = Math.max(mAlertLastTime, mSafeLastTime);
        if (mRateRecordQueue != null) {
            while (mRateRecordQueue.size() > maxParam) {
                mRateRecordQueue.poll();
            }
        }
    }

    private void setIsStarted(boolean isStarted) {
        mIsStarted = isStarted;
    }

    private boolean isStarted() {
        return mIsStarted;
    }
}
