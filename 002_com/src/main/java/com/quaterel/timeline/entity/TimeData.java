/*
 * Holds one timeline entry: a start time, an offset, a color type (MOTION unless set) and an image
 * load type kept separately for horizontal and other orientations, plus a factory that copies all
 * five fields.
 */
package com.quaterel.timeline.entity;

import com.quaterel.timeline.callback.OnAddImageCallback;
import com.quaterel.timeline.constant.ColorType;
import com.quaterel.timeline.constant.OrientationMode;

public class TimeData {
    protected long startTime;
    protected long offset;
    OnAddImageCallback.ImageLoadType imageLoadLandType;
    OnAddImageCallback.ImageLoadType imageLoadType;

    ColorType colorType = ColorType.MOTION;

    /**
     * Field-by-field copy; the color type and both load types are shared references, not
     * duplicated. A null argument throws NullPointerException.
     */
    public static TimeData getNewTimeData(TimeData oldTimeData) {
        TimeData timeData = new TimeData();
        timeData.startTime = oldTimeData.startTime;
        timeData.offset = oldTimeData.offset;
        timeData.colorType = oldTimeData.colorType;
        timeData.imageLoadLandType = oldTimeData.imageLoadLandType;
        timeData.imageLoadType = oldTimeData.imageLoadType;
        return timeData;
    }

    /**
     * Only HORIZONTAL selects the landscape field; any other mode, null included, selects the
     * other one. getImageLoadType uses the same rule, so a value set for a mode is read back for
     * that mode.
     */
    public void setImageLoadType(OrientationMode orientationMode, OnAddImageCallback.ImageLoadType imageLoadType) {
        if (orientationMode == OrientationMode.HORIZONTAL) {
            this.imageLoadLandType = imageLoadType;
        } else {
            this.imageLoadType = imageLoadType;
        }
    }

    public OnAddImageCallback.ImageLoadType getImageLoadType(OrientationMode orientationMode) {
        if (orientationMode == OrientationMode.HORIZONTAL) {
            return this.imageLoadLandType;
        } else {
            return this.imageLoadType;
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The field is a protected long, but it is read as an int. The cast keeps the low 32 bits, so
     * a subclass storing 4294967301 (2^32 + 5) would read back 5.
     */
    public int getOffset() {
        return (int) offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public ColorType getColorType() {
        return colorType;
    }

    public void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }
}
