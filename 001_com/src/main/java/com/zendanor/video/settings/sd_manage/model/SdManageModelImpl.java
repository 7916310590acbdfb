/*
 * Fetches one channel's record plans from the device SDK for a device found in the device cache,
 * and returns the SDK's stream as an RxJava 1 observable through RxBridge.
 */
package com.zendanor.video.settings.sd_manage.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class SdManageModelImpl implements SdManageModel {


    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int channelNo) {
        Device device = getDevice(deviceId);
        // An unknown id gives a failing observable whose exception has no message, so a
        // subscriber's onError sees a null message.
        if (device == null) {
            return Observable.error(new Exception());
        }
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        // Only the channel number is set on the request; the device is addressed by its command
        // info.
        request.setCh_no(channelNo);
        return RxBridge.toV1(Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request));
    }
}
