/*
 * Holds a polygon as an array of PointForRegion together with a separately stored point count. Two
 * static checks test an array against fixed four-point shapes on the 0..100 range that
 * PointForRegion clamps to: a centred 25..75 square and the full 0..100 square. isDefault and
 * isFullScreen apply those checks to the stored points.
 */
package com.velravik.sdk.device.bean;

import java.io.Serializable;
import java.util.Arrays;

public class Region implements Serializable {
    /**
     * Set on its own by setPoints_count and never compared against points.length; isDefault and
     * isFullScreen use only the array length.
     */
    int points_count;
    PointForRegion[] points;

    public static final int DANAVIDEO_VG_MODE_ENTER = 0;
    public static final int DANAVIDEO_VG_MODE_LEAVING = 1;
    public static final int DANAVIDEO_VG_MODE_CROSS = 2;

    public @interface VGRegionMode {
    }

    /**
     * 是否为默认的多边形：2维结构体数组长度为4，下标0的点x,y分别是25，下标1的点x,y分别是75,25，下标2的点x,y分别是75,75，下标3的点x,y分别是25,75
     */
    public static boolean isDefaultRegion(PointForRegion[] points) {
        // The vertex order must match exactly, so the same square starting at another corner or
        // running the other way returns false. A null array or a null element throws a
        // NullPointerException.
        if (points.length != 4) {
            return false;
        }
        if (points[0].x != 25 || points[0].y != 25) {
            return false;
        }
        if (points[1].x != 75 || points[1].y != 25) {
            return false;
        }
        if (points[2].x != 75 || points[2].y != 75) {
            return false;
        }
        if (points[3].x != 25 || points[3].y != 75) {
            return false;
        }
        return true;
    }

    /**
     * 覆盖全屏：2维结构体数组长度为4，下标0的点x,y分别是0，下标1的点x,y分别是100,0，下标2的点x,y分别是100,100，下标3的点x,y分别是0,100
     */
    public static boolean isFullScreenCovered(PointForRegion[] points) {
        // Same rule as isDefaultRegion: exactly four points in the order (0,0), (100,0),
        // (100,100), (0,100), with anything else returning false.
        if (points.length != 4) {
            return false;
        }
        if (points[0].x != 0 || points[0].y != 0) {
            return false;
        }
        if (points[1].x != 100 || points[1].y != 0) {
            return false;
        }
        if (points[2].x != 100 || points[2].y != 100) {
            return false;
        }
        if (points[3].x != 0 || points[3].y != 100) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Region{" +
                "points_count=" + points_count +
                ", points=" + Arrays.toString(points) +
                '}';
    }

    public PointForRegion[] getPoints() {
        return points;
    }

    public int getPoints_count() {
        return points_count;
    }

    /**
     * Passes the stored array straight to the static check, so a Region whose points were never
     * set throws a NullPointerException here and in isFullScreen.
     */
    public boolean isDefault() {
        return isDefaultRegion(points);
    }

    public boolean isFullScreen() {
        return isFullScreenCovered(points);
    }

    public void setPoints(PointForRegion[] points) {
        this.points = points;
    }

    public void setPoints_count(int points_count) {
        this.points_count = points_count;
    }

}
