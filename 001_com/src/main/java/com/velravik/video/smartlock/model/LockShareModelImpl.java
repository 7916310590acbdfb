/*
 * Supplies the lock sharing screen with two server queries, the users a device is shared with and
 * the device's local users, each returned as an RxJava 3 Observable.
 */
package com.velravik.video.smartlock.model;

import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.platform.result.v5.deviceinfo.ListDevLocalUserResult;
import com.velravik.sdk.platform.service.ShareService;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;

import io.reactivex.rxjava3.core.Observable;

public class LockShareModelImpl implements ILockShareModel {
    @Override
    public Observable<ListDeviceSharerResult> getDeviceSharedUserList(int devLoginType) {
        // Each raw sharer response is wrapped in a ListDeviceSharerResult through its constructor.
        return ShareService.getInstance().getDeviceSharedUserList(devLoginType).map(ListDeviceSharerResult::new);
    }

    @Override
    public Observable<ListDevLocalUserResult> listDevLocalUser(int devLoginType, String deviceId) {
        return RxBridge.toV3(DeviceInfoService.getDeviceInfoService().listDevLocalUser(devLoginType, deviceId));
    }
}
