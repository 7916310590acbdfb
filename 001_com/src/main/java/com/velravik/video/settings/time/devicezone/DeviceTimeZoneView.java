/*
 * Callbacks through which the time zone screen receives zone labels or, for video devices, zone
 * records or a failure.
 */
package com.velravik.video.settings.time.devicezone;

import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;

import java.util.List;

public interface DeviceTimeZoneView {
    void onGetTimeZones(List<String> timeZones);
    void onGetVideoDeviceTimeZones(List<ListTimeZoneResponse.Body> bodeBodies);
    void onGetVideoDeviceTimeZonesError();
}
