/*
 * Contract for a security settings presenter: loading alarm data for a device and suffix, setting
 * motion, sound and PIR levels as AlarmLevel values, and switching baby-cry, pet and person
 * detection on or off.
 */
package com.zendanor.video.settings.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityPresenter {
    void loadData(final String deviceId, final int suff);
    void setMotionDetectionLevel(final String deviceId, final AlarmLevel pos, final int suff);
    void setSoundDetectionLevel(final String deviceId, final AlarmLevel pos, final int suff);
    void setPirLevel(final String deviceId, final AlarmLevel pos, final int suff);
    void setBabyCryDetection(final String deviceId, boolean enable, final int suff);
    void setPetDetection(final String deviceId, boolean enable, final int suff);
    void setPersonDetection(final String deviceId, final boolean enable, final int suff);
}
