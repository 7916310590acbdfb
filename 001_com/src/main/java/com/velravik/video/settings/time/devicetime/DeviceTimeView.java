/*
 * Receives a date as year, month and day, and a time as hour and minute.
 */
package com.velravik.video.settings.time.devicetime;

public interface DeviceTimeView {

    void onGetDate(int year,int month,int day);

    void onGetTime(int hour,int minute);
}
