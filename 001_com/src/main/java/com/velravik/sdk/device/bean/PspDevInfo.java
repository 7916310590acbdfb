/*
 * Holds four plain ints: a channel number, a set indicator and an x/y pair, each with a plain
 * getter and setter. No value is range-checked; unlike PointForRegion, x and y are stored exactly
 * as given.
 */
package com.velravik.sdk.device.bean;

public class PspDevInfo {
    int ch_no;
    /**
     * This is an int rather than a boolean, so the setter accepts any value, not only 0 or 1.
     */
    int dev_is_set;
    int x;
    int y;

    public int getCh_no() {
        return ch_no;
    }

    public int getDev_is_set() {
        return dev_is_set;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setDev_is_set(int dev_is_set) {
        this.dev_is_set = dev_is_set;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "PspDevInfo{" +
                "ch_no=" + ch_no +
                ", dev_is_set=" + dev_is_set +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
