/*
 * Contract for the security settings screen's logic: loading a channel's alarm settings, reporting
 * an overall security status, and setting motion, sound, PIR or human detection levels, each keyed
 * by device UID and channel number.
 */
package com.velravik.video.settings.security.presenter;

import com.velravik.sdk.device.constant.AlarmLevel;

public interface SettingSecurityPresenter {

    void loadData(String deviceUid,int chNo);

    void setMotionDetectionLevel(String deviceUid, AlarmLevel alarmLevel,int chNo);

    void setSoundDetectionLevel(String deviceUid, AlarmLevel alarmLevel,int chNo);

   void setPirLevel(String deviceUid, AlarmLevel alarmLevel,int chNo);

   void setHumanDetectLevel(String deviceUid,AlarmLevel alarmLevel,int chNo);

    void getSecurityStatus(String deviceUid,int chNo);

}
