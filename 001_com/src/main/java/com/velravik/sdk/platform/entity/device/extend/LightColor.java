package com.velravik.sdk.platform.entity.device.extend;

import android.graphics.Color;

import java.io.Serializable;

/**
 * RGB colour of a smart light.
 */
public class LightColor implements Serializable {

    private long red;
    private long green;
    private long blue;

    public LightColor() {
    }

    public LightColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public long getRed() {
        return red;
    }

    public void setRed(Long red) {
        this.red = red;
    }

    public long getGreen() {
        return green;
    }

    public void setGreen(Long green) {
        this.green = green;
    }

    public long getBlue() {
        return blue;
    }

    public void setBlue(Long blue) {
        this.blue = blue;
    }

    /**
     * The colour as an opaque ARGB int.
     */
    public int getColor() {
        return Color.rgb((int) red, (int) green, (int) blue);
    }

    public void setColor(int color) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
    }
}
