package com.velravik.video.widget.timeline;

/**
 * A point on the day timeline (a warning message or a face capture): milliseconds since the start
 * of the shown day.
 */
public class TimePointInfo {
    public long time;

    public TimePointInfo(long time) {
        this.time = time;
    }
}
