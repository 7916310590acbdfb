/*
 * Fetches alarm data for one device. The id is looked up in the shared device cache, a request is
 * built from the page index, and the SDK command interface returns the reply as an Observable.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import io.reactivex.rxjava3.core.Observable;

public class AlarmRepository implements AlarmDeviceSource {
    @Override
    public Observable<GetAlarmResponse> getAlarmResponse(String deviceId, int pageIndex) {
        Device device = getDevice(deviceId);
        if (device == null) {
            // A device missing from the cache gives an error Observable carrying a bare Exception
            // rather than null, so subscribers see the failure in onError.
            return Observable.error(new Exception());
        }
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        // pageIndex goes into the request's ch_no unchanged.
        getAlarmRequest.setCh_no(pageIndex);
        return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest);
    }

    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }
}
