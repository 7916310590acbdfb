/*
 * Contract for reading a cached device by id and fetching its alarm settings as an rx Observable.
 */
package com.zendanor.video.settings.security.model;

import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public interface SettingSecurityModel {
    Device getCacheDevice(String deviceId);
    Observable<GetAlarmResponse> getAlarm(String deviceId, int suffix);
}
