package com.lanlevio.adapter.lemon;

import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.app.platform.response.v5.user.GetRedirectUrlResponse;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceEditResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Data for naming a newly added device: the cached device, the rename request and the page to
 * open afterwards.
 */
public class DeviceNameModel {

    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    public Observable<UserDeviceEditResult> rename(String deviceId, String alias) {
        return RxBridge.toV3(Velravik.get().getDeviceInfoService().setDeviceAlia(106, deviceId, alias));
    }

    public Observable<GetRedirectUrlResponse> getRedirectUrl(String deviceId) {
        return AppDeviceInfoService.Companion.getInstance().getRedirectUrl(null, deviceId);
    }
}
