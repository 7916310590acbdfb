package com.velravik.sdk.iotdevice.func.constraint;

public class IntArgValue extends ArgValue {
    private long maxVal;
    private long minVal;
    private long stepLength;

    public long getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(long maxVal) {
        this.maxVal = maxVal;
    }

    public long getMinVal() {
        return minVal;
    }

    public void setMinVal(long minVal) {
        this.minVal = minVal;
    }

    public long getStepLength() {
        return stepLength;
    }

    public void setStepLength(long stepLength) {
        this.stepLength = stepLength;
    }
}
