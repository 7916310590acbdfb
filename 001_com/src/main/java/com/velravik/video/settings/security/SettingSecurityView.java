/*
 * Methods a security settings presenter calls on its screen: loading and error display, channel
 * picking, and delivery of motion, sound, human-detection and PIR levels and a security status.
 */
package com.velravik.video.settings.security;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityView {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void onGetMotionDetection(AlarmLevel motion_dection);

    void onGetSoundDetection(AlarmLevel sound_detection);

    void showChannnelPopWindow();

    void onGetHumanDetectState(AlarmLevel humanDetectState);


    void onGetPirState(AlarmLevel pirState);

    void onGetSecurityStatus(int state);
}
