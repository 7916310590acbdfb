/*
 * Reply listing way points: an array of WayPointInfo, a separately stored points_count and a
 * max_id value. The class has plain accessors and a toString that prints the array through
 * Arrays.toString.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.WayPointInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetWayPointResponse extends BaseCmdResponse {

    /**
     * Kept apart from points; nothing here ties it to points.length.
     */
    int points_count;
    WayPointInfo[] points;
    /**
     * Held as reported; nothing here derives it from the ids in points.
     */
    int max_id;

    @Override
    public String toString() {
        return "GetWayPointResponse{" +
                "points_count=" + points_count +
                ", points=" + Arrays.toString(points) +
                ", max_id=" + max_id +
                '}';
    }

    public int getMax_id() {
        return max_id;
    }

    public WayPointInfo[] getPoints() {
        return points;
    }

    public int getPoints_count() {
        return points_count;
    }

    public void setMax_id(int max_id) {
        this.max_id = max_id;
    }

    public void setPoints(WayPointInfo[] points) {
        this.points = points;
    }

    public void setPoints_count(int points_count) {
        this.points_count = points_count;
    }
}
