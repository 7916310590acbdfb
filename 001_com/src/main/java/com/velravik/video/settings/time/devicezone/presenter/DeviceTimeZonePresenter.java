/*
 * Contract for the presenter that loads the time zones for a device id.
 */
package com.velravik.video.settings.time.devicezone.presenter;

public interface DeviceTimeZonePresenter {
    void loadData(String did);
    void listTimeZone();
}
