/*
 * Holds the data for one animation frame: front and back bitmaps, an Animation to play, a
 * duration, a repeat count and the frame's index. Each value has a plain getter and setter that
 * store or return the field unchanged, with no checks.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.animation.Animation;

/**
 * 存储动画的一帧
 */
public class AnimatedFrame {
    /**
     * 帧使用的Bitmap
     */
    public Bitmap frontBitmap;
    public Bitmap backBitmap;

    /**
     * 动画播放需要的Animation
     */
    public Animation animation;

    /**
     * Read and written through getDuration and setDuration, which use the shorter name for this
     * millisecond value.
     */
    public int durationMs;

    public int repeatCount;

    public int frameIndex;

    /**
     * The constants 0 and 1 label the front and back bitmap slots; no method in this class reads
     * them.
     */
    public class FrameKind {
        public static final int FRONT_SLOT = 0;
        public static final int BACK_SLOT = 1;
    }

    public Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public void setFrontBitmap(Bitmap bitmap) {
        this.frontBitmap = bitmap;
    }

    public Bitmap getBackBitmap() {
        return backBitmap;
    }

    public void setBackBitmap(Bitmap bitmap) {
        this.backBitmap = bitmap;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public int getDuration() {
        return durationMs;
    }

    public void setDuration(int durationMs) {
        this.durationMs = durationMs;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int index) {
        frameIndex = index;
    }
}
