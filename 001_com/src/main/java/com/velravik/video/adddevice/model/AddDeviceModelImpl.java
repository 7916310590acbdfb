/*
 * Asks the platform device service to add a device by id and auth value, and returns the service's
 * Observable of the result to the caller unchanged.
 */
package com.velravik.video.adddevice.model;

import app.HQApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.utils.MetaDataUtil;

import io.reactivex.rxjava3.core.Observable;

public class AddDeviceModelImpl implements IAddDevModel {
    @Override
    public Observable<AddDeviceResult> addDevice(String deviceId, String auth) {
        // Only deviceId and auth vary per call; the other arguments are fixed, or are read from
        // the running application on each call.
        return Velravik.get().getPlatformDeviceService().addDevice(
                1,
                deviceId,
                auth,
                MetaDataUtil.getCoreCode(HQApplication.get()),
                ",",
                SubscripType.SUPPORT_SUBSCRIPTION);
    }
}
