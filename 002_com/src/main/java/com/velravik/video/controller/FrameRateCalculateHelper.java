package com.velravik.video.controller;

import java.util.LinkedList;

/**
 * Description：频率计算类
 */

public class FrameRateCalculateHelper {

    public static final int DEFAULT_FRAME_RATE = 15;

    private LinkedList<Long> mCacheList;
    private int mTotalSize;

    private int mFrameRate = -1;
    private int mChannel = -1;
    private int mDefaultFrameRate = DEFAULT_FRAME_RATE;

    /**
     * @param cacheSize  帧数缓存，取最新的 n 个帧
     */
    public FrameRateCalculateHelper(int channel, int cacheSize, int defaultFrameRate) {
        mTotalSize = cacheSize;
        mCacheList = new LinkedList<Long>();
        mChannel = channel;
        mDefaultFrameRate = defaultFrameRate;
    }

    public int getChannel() {
        return mChannel;
    }

    /**
     * A stamp is kept only if it is strictly greater than the last one. Only the newest mTotalSize
     * stamps are kept, and the oldest is dropped first.
     */
    public synchronized void offer(long stamp) {
        if (mCacheList != null && isUsefulTime(stamp)) {
            if (mCacheList.size() < mTotalSize) {
                mCacheList.add(stamp);
            } else {
                if (mCacheList.size() > 0) {
                    mCacheList.removeFirst();
                }
                mCacheList.addLast(stamp);
            }
        }
    }

    public synchronized void clear() {
        if (mCacheList != null) {
            mCacheList.clear();
        }
        // With mTotalSize at -1, offer keeps only the newest stamp afterwards, so getFrameRate
        // reports the default.
        mFrameRate = -1;
        mChannel = -1;
        mTotalSize = -1;
    }

    public int getFrameRate() {
        int frameRate = calculateFrameRate();
        mFrameRate = frameRate;
        return frameRate;
    }

    /**
     * 计算帧率，取一段范围内，所有相邻帧差值的平均值
     * @return 帧率
     */
    private synchronized int  calculateFrameRate() {
        if (mCacheList != null && mCacheList.size() > 1) {
            int interval = 0;
            long pre = 0;
            for (long cur : mCacheList) {
                if (pre == 0) {
                    pre = cur;
                    continue;
                }
                interval += (int) (cur - pre);
                pre = cur;
            }

            // This divides by the gap count. For example, 50 stamps 40 ms
            // apart give 1960/49 = 40, and 1000/40 = 25 fps.
            interval = interval / (mCacheList.size() - 1);
            // An interval of 0 arises when the span is shorter than the gap count; returning here
            // avoids dividing by zero.
            if (interval == 0) {
                return mDefaultFrameRate;
            }
            int frameRate = 1000 / interval;

            // when <low and high> judge frameRate, if error happen, set frameRate default.
            if (frameRate >= 40 || frameRate <= 5) {

                frameRate = mDefaultFrameRate; // some data-loss, frameRate bad, set default
            }
            return frameRate;
        }
        return mDefaultFrameRate; // 帧率未能获取, 设为默认值
    }

    /**
     * 合理时间戳，防止时间戳重复或倒序
     */
    private synchronized boolean isUsefulTime(long timeStamp) {
        if (mCacheList != null) {
            if (mCacheList.size() == 0) {
                return true;
            }

            return mCacheList.getLast() < timeStamp;
        }
        return false;
    }
}
