/*
 * Keeps one process-wide playback speed and preview frame gap in a lazily created singleton.
 * Changing the speed, or resetting, reports the new speed to the one registered listener; changing
 * the frame gap reports nothing.
 */
package com.velravik.sdk.cloud.cache;

public class SpeedCloudCache {
    private int FrameGap;   //预览帧间隔值
    private int SpeedValue; //播放速度
    private static volatile SpeedCloudCache mInstance;
    /**
     * Only one listener is held, and each call to setOnSpeedChangeListener replaces it; null turns
     * notifications off.
     */
    private OnSpeedChangeListener onSpeedChangeListener;//播放速度改变监听

    public void setOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener) {
        this.onSpeedChangeListener = onSpeedChangeListener;
    }


    public int getFrameGap() {
        return FrameGap;
    }

    public void setFrameGap(int frameGap) {
        this.FrameGap = frameGap;
    }

    /**
     * Sets the frame gap to -1 and the speed to 1, then reports speed 1 to the listener even if
     * the speed was already 1.
     */
    public void reSet(){
        this.FrameGap = -1;
        this.SpeedValue = 1;
        if (onSpeedChangeListener!=null){
            onSpeedChangeListener.onSpeedChange(SpeedValue);
        }
    }

    public int getSpeedValue() {
        return SpeedValue;
    }

    public void setSpeedValue(int speedValue) {
        this.SpeedValue = speedValue;
        if (onSpeedChangeListener!=null){
            onSpeedChangeListener.onSpeedChange(SpeedValue);
        }
    }

    private SpeedCloudCache() {

    }

    public static SpeedCloudCache getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and it
        // relies on mInstance being volatile.
        if (mInstance == null) {
            synchronized (SpeedCloudCache.class) {
                if (mInstance == null) {
                    mInstance = new SpeedCloudCache();
                }
            }
        }
        return mInstance;
    }

    /**
     * 播放速度改变监听
     *
     */
    public interface OnSpeedChangeListener{
        void onSpeedChange(int speed);
    }

}
