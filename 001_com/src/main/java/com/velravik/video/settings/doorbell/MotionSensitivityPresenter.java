package com.velravik.video.settings.doorbell;

public interface MotionSensitivityPresenter {
    void setMotionDetect(String devId, int channelNo, int flag, int regionCount, int[] region, int length, int time);
}
