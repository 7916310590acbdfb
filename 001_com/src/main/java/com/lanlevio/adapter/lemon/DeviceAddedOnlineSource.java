/*
 * Fetches the device-added-online record for one serial number from the platform device info
 * service and returns it as an Observable of a single info object.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.Arrays;

public class DeviceAddedOnlineSource implements DeviceAddContract.Model {

    @Override
    public Observable<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfo(String sNumber) {
        // The serial number goes in as a one-element list beside the fixed arguments 1, 1 and
        // 65535. The map step keeps only element 0 of the returned list and drops any other
        // entries.
        return Velravik.get().getPlatformDeviceInfoService()
                .getDeviceAddedOnline(1, Arrays.asList(sNumber), 1, 65535)
                .map(new Function<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 apply(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                        return deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
                    }
                });
    }
}
