/*
 * Looks up the added and online state of one device by asking the platform service about a list
 * that holds only that id, then unwraps the single entry of the result.
 */
package com.velravik.video.adddevice.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;

import java.util.Arrays;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class CheckDevStatusModelImpl implements ICheckDevStatusModel {
    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
        return Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(
                1,
                Arrays.asList(deviceId),
                1,
                65535).map(new Function<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
            @Override
            public DeviceAddedOnlineInfoV4 apply(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                // Only the first entry is kept; an empty list throws inside map, and the
                // subscriber receives that as an error.
                return deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
            }
        });
    }
}
