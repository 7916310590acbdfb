/*
 * Reads devices from the shared DeviceCache and fetches record plans by sending a get-plan command
 * for one channel. RxBridge turns the SDK's stream into an RxJava 1 Observable.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.rxhelper.RxBridge;

import rx.Observable;

public class SdManageModelImpl implements SdManageModel {

    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int chNo) {
        final Device device = getDevice(deviceId);
        if (device == null) {
            // An unknown device id gives an error Observable rather than null, so subscribers get
            // onError; because new Exception() has no message, getMessage() returns null.
            return Observable.error(new Exception());
        }

        final GetRecordPlanRequest getRecordPlanRequest = new GetRecordPlanRequest();
        getRecordPlanRequest.setCh_no(chNo);
        return RxBridge.toV1(Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), getRecordPlanRequest));
    }

}
