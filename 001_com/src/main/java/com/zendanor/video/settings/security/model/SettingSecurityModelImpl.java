/*
 * Looks devices up in the shared DeviceCache singleton and, for getAlarm, sends a GetAlarmRequest
 * through the device SDK's command interface.
 */
package com.zendanor.video.settings.security.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class SettingSecurityModelImpl implements SettingSecurityModel {

    @Override
    public Device getCacheDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetAlarmResponse> getAlarm(String deviceId, int suff) {
        Device device = getCacheDevice(deviceId);
        // With no cached device the Observable fails at once with a plain Exception and no request
        // is sent.
        if(device == null) {
            return Observable.error(new Exception());
        } else {
            GetAlarmRequest request = new GetAlarmRequest();
            // suff is passed as the request's ch_no.
            request.setCh_no(suff);
            // RxBridge.toV1 wraps the SDK result to match the rx.Observable return type.
            return RxBridge.toV1(Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request));
        }
    }
}
