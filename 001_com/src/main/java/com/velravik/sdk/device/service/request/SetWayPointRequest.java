/*
 * Sends a channel's way points as a WayPointInfo array together with a separate count. checkNull
 * reports the request incomplete when the array is missing, or when any element is null or reports
 * itself incomplete; an empty array passes.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.WayPointInfo;
import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetWayPointRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * points_count is set through its own setter and is not derived from points.length.
     */
    int points_count;
    WayPointInfo[] points; // 本设置了，nvr不用关心有几条。

    public SetWayPointRequest() {
    }

    @Override
    public boolean checkNull() {
        if (points == null) {
            return true;
        }
        for (WayPointInfo wayPointInfo : points) {
            // The null test comes first, so checkNull is never called on a missing element; the
            // first failing point ends the loop with true.
            if (wayPointInfo == null || wayPointInfo.checkNull()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "SetWayPointRequest{" +
                "ch_no=" + ch_no +
                ", points_count=" + points_count +
                ", points=" + Arrays.toString(points) +
                '}';
    }

    public int getCh_no() {
        return ch_no;
    }

    public WayPointInfo[] getPoints() {
        return points;
    }

    public int getPoints_count() {
        return points_count;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setPoints(WayPointInfo[] points) {
        this.points = points;
    }

    public void setPoints_count(int points_count) {
        this.points_count = points_count;
    }

}
