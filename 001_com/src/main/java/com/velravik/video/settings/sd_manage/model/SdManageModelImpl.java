/*
 * Gives the SD-card management screens cached device lookups and a record-plan query.
 * getRecordPlan first looks the device up in the shared DeviceCache, then sends a get-record-plan
 * command for one channel through the device SDK and returns that Observable as it is.
 */
package com.velravik.video.settings.sd_manage.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.exception.DeviceNotInCacheError;

import io.reactivex.rxjava3.core.Observable;

public class SdManageModelImpl implements SdManageModel {
    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int ch_no) {
        Device device = getDevice(deviceId);
        // A device that is not cached is reported through the stream's onError instead of being
        // thrown, so callers handle it like any failed request.
        if (device == null) {
            return Observable.error(new DeviceNotInCacheError());
        }
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.setCh_no(ch_no);
        return Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request);
    }
}
