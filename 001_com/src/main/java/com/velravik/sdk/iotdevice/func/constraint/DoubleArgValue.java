package com.velravik.sdk.iotdevice.func.constraint;

public class DoubleArgValue extends ArgValue {
    private float maxVal;
    private float minVal;
    private float stepLength;

    public float getMaxVal() {
        return maxVal;
    }

    public float getMinVal() {
        return minVal;
    }

    public float getStepLength() {
        return stepLength;
    }

    public void setMaxVal(double maxVal) {
        this.maxVal = (float) maxVal;
    }

    public void setMinVal(double minVal) {
        this.minVal = (float) minVal;
    }

    public void setStepLength(double stepLength) {
        this.stepLength = (float) stepLength;
    }
}
