/*
 * Holds one polygon vertex whose x and y are clamped to 0..100 by the two-argument constructor and
 * by both setters. The no-arg constructor leaves the point at 0,0, which is already inside that
 * range.
 */
package com.velravik.sdk.device.bean;

import java.io.Serializable;

/**
 * desc:多边形点位
 */

public class PointForRegion implements Serializable {

    int x;
    int y;

    public PointForRegion() {
    }

    public PointForRegion(int x, int y) {
        this.x = contrastXY(x);
        this.y = contrastXY(y);
    }

    //!限制
    private int contrastXY(int point) {
        // Clamps the value into 0..100: 150 becomes 100, -5 becomes 0, and 42 is unchanged.
        if (point > 100) {
            point = 100;
        } else if (point < 0) {
            point = 0;
        }
        return point;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Clamps through contrastXY like the constructor. Code in the same package that writes x
     * directly skips the clamp.
     */
    public void setX(int x) {
        this.x = contrastXY(x);
    }

    public void setY(int y) {
        this.y = contrastXY(y);
    }

    @Override
    public String toString() {
        return "PointForRegion{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
