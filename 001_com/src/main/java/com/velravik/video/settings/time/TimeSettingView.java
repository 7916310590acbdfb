/*
 * Callbacks a time-setting presenter uses to report loading, errors, loaded time and zone data,
 * and finished changes to a screen.
 */
package com.velravik.video.settings.time;

public interface TimeSettingView {
    void showLoading();

    
    void hideLoading();

    void onGetTime(long dateTime);

    void onGetTimeZone(String timeZone,int timeZoneId);

    void showError(String string);

    void onSetTimeZoneSucc();

    void onSetTimeSucc();


    void onGetVideoDeviceTimeInfo(String timeZoneID, String timeZoneDisplayName, long dateTime, int timeOffset, int timeState);

    void onNotifyTimeZoneID(String tzid);
}
