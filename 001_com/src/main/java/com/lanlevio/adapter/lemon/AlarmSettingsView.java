package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.AlarmLevel;

/**
 * The screen showing a channel's detection settings (SettingAIActivity implements it).
 */
public interface AlarmSettingsView {
    void onMotionLevelChanged(AlarmLevel level);

    void onSoundLevelChanged(AlarmLevel level);

    void onHumanMoveStatusChanged(boolean status);

    void onPetDetectStatusChanged(boolean status);

    void onBabyCryStatusChanged(boolean status);

    /**
     * isSet: the device answered; status: car detection is on.
     */
    void onCarDetectionStatus(boolean isSet, boolean status);

    void onCarDetectionSet(boolean isSuccess, boolean isCarDetectionEnable);

    /**
     * key names the failed row: 0 motion level, 1 sound, 3 human move, 4 baby cry, 5 pet; any other
     * value the whole detection group.
     */
    void onShowError(String result, int key);

    void showLoading();

    void dismissProgress();
}
