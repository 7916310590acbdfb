/*
 * Fetches alarm settings for a cid and channelMask as an RxJava 3 Observable, and returns a cached
 * Device directly.
 */
package com.velravik.video.settings.security.model;

import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public interface SettingSecurityModel {
    Observable<GetAlarmResponse> getAlarm(String cid, int channelMask);

    Device getCacheDevice(String cid);

}
