/*
 * Declares two asynchronous operations, fetching the device list and logging out, each returned as
 * an RxJava 1 Observable.
 */
package com.zendanor.video.main.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;

import java.util.List;

import rx.Observable;

public interface MainModel {
    /**
     * 获取设备列表
     */
    Observable<List<Device>> getDevices();

    /**
     * 注销
     */
    Observable<UserLogoutResult> logout();
}
