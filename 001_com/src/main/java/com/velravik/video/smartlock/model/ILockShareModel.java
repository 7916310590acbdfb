package com.velravik.video.smartlock.model;

import com.velravik.sdk.platform.result.v5.deviceinfo.ListDevLocalUserResult;
import com.velravik.sdk.platform.share.ListDeviceSharerResult;
import io.reactivex.rxjava3.core.Observable;

public interface ILockShareModel {
    Observable<ListDeviceSharerResult> getDeviceSharedUserList(int devLoginType);
    Observable<ListDevLocalUserResult> listDevLocalUser(int devLoginType, String deviceId);
}
