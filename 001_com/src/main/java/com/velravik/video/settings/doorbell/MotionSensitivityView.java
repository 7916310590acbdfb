package com.velravik.video.settings.doorbell;

public interface MotionSensitivityView {

}
