/*
 * Wraps the device-sharing calls of DeviceShareInterface: listing the users a device is shared
 * with, and sharing or cancelling shares in batches. The list call returns the proxy's raw
 * ListDeviceSharerResponse stream without wrapping. The share call goes through
 * PlatformObservableWrapper to produce a UserDeviceShareResult. getInstance creates the instance
 * lazily, and every call builds a fresh proxy from ApiServiceFactory.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.DeviceShareInterface;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.share.ListDeviceSharerRequest;
import com.velravik.sdk.platform.share.ListDeviceSharerResponse;
import com.velravik.sdk.platform.share.UserDeviceShareRequest;
import com.velravik.sdk.platform.share.UserDeviceShareResponse;
import com.velravik.sdk.platform.share.UserDeviceShareResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 用户设备共享接口封装类
 */

public class ShareService extends ModuleService {

    /**
     * Created on the first getInstance call; the check and the assignment are not locked.
     */
    private static ShareService mInstance = null;

    private ShareService() {
    }

    public static ShareService getInstance() {
        if (mInstance == null) {
            mInstance = new ShareService();
        }
        return mInstance;
    }

    /**
     * 获取设备共享用户列表信息
     *
     * @param reqId 请求id
     * @param deviceIds 设备 id列表
     */
    public Observable<ListDeviceSharerResponse> getDeviceSharedUserList(int reqId, List<String> deviceIds) {
        DeviceShareInterface service = new ApiServiceFactory<>(DeviceShareInterface.class).createRxService();
        // Not wrapped by PlatformObservableWrapper, so the stream carries ListDeviceSharerResponse
        // instead of a Result type.
        return service.getDeviceSharedUser(new ListDeviceSharerRequest(reqId, deviceIds));
    }

    /**
     * 获取已共享的用户列表
     *
     * @param reqId 请求id
     */
    public Observable<ListDeviceSharerResponse> getDeviceSharedUserList(int reqId) {
        // Passes null as the device list, so the request is built without any device ids.
        return getDeviceSharedUserList(reqId, null);
    }

    /**
     * Shares or cancels with the app's version code (set in BaseRequest at start) as the type.
     */
    public Observable<UserDeviceShareResult> shareOrCancelDevices(int reqId, List<UserDeviceShareRequest.Share> shares) {
        // versionCode is a static field read on each call, not captured once, so a later change to
        // it applies to later calls.
        return shareOrCancelDevices(reqId, shares, BaseRequest.versionCode);
    }

    /**
     * 分享或取消分享接口(可批量)
     */
    public Observable<UserDeviceShareResult> shareOrCancelDevices(int reqId, List<UserDeviceShareRequest.Share> shares,
                                                                  int shareType) {
        DeviceShareInterface rxService = new ApiServiceFactory<>(DeviceShareInterface.class).createRxService();
        UserDeviceShareRequest request = new UserDeviceShareRequest(reqId, shares, shareType);
        // The anonymous subclass keeps the Response and Result type arguments at runtime, as in
        // the push calls.
        return new PlatformObservableWrapper<UserDeviceShareResponse, UserDeviceShareResult>(rxService.ownerShareOrCancelDevice(request), request, true) {
        }.get();
    }
}
