package com.velravik.video.settings.doorbell;

public interface IMotionDetectPresenter {
    void getMotionDetect(String devId, int channelNo);
    void getDetectTime(String devId, int channelNo);
    void setDetectTime(String devId, int channelNo, String startTime, String endTime, int[] week, int weekCount);
}
