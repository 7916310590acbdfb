/*
 * Data contract for the main page. Each method returns an RxJava 1 Observable of devices, user
 * info, or app-update info.
 */
package com.velravik.video.mainpage.main.model;

import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.user.UserInfo;

import java.util.List;

import rx.Observable;

public interface MainModel {

    Observable<List<Device>> getDevices(boolean fresh);

    Observable<UserInfo> getUserInfo(String uid);

    Observable<UpdateInfo> checkAppVersion();

}
