/*
 * Callbacks a presenter uses to drive the security settings screen: loading, errors, motion and
 * sound alarm levels, and on or off flags for pet, baby-cry and human-movement detection.
 */
package com.zendanor.video.settings.security;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onGetMotionDetection(AlarmLevel alarmLevel);

    void onGetSoundDetection(AlarmLevel alarmLevel);

    void onGetPetDetection(boolean on);

    void onGetBabyCry(boolean on);

    void onGetHumanMove(boolean on);

}
