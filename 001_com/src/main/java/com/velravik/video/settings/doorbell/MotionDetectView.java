package com.velravik.video.settings.doorbell;

public interface MotionDetectView {
    void onGetMotionDetectState(int state);
    void onGetMotionTimeState(int state);
    void onGetMotionTime(String time_start, String time_end, int[] weeks);
}
