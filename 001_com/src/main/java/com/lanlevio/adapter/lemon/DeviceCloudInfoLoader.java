package com.lanlevio.adapter.lemon;

import com.garviza.app.beans.CVRsInfoDeviceId;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.request.cloud.GetCVRs2InfoRequest;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Cloud service (CVR) state of each device of a list, fetched one device after the other with
 * the request CloudServiceManager uses; the list keeps the devices' order.
 */
public class DeviceCloudInfoLoader {

    public static Observable<List<CVRsInfoDeviceId>> getDeviceCloudInfos(List<Device> devices) {
        CloudApiService cloudApi = CloudServiceManager.getInstance().cloudApi;
        return Observable.fromIterable(devices)
                .concatMap(device -> cloudApi.getCvrsInfo2(new GetCVRs2InfoRequest(1001, device.getDeviceId()))
                        .map(response -> new CVRsInfoDeviceId(response, device.getDeviceId())))
                .toList()
                .toObservable();
    }
}
