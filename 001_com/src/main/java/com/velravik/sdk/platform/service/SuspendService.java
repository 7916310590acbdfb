/*
 * Sets a device's suspend level and queries whether devices are online, both through
 * SuspendServiceInterface. Each call builds a request, gets a fresh RxJava 3 proxy from
 * getRx3Service, and wraps the call and request in PlatformObservableWrapper. getDeviceOnlineInfo
 * then converts that stream to RxJava 1 with RxBridge.toV1. getInstance returns a new object on
 * every call, and the class has no fields, so nothing is shared.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.SuspendServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.device.SuspendLevel;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDeviceOnlineInoRequest;
import com.velravik.sdk.platform.request.device.SetSuspendRequest;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.device.SetSuspendResponse;
import com.velravik.sdk.platform.result.device.GetDeviceOnlineInfoResult;
import com.velravik.sdk.platform.result.device.SetSuspendResult;
import com.velravik.sdk.rxhelper.RxBridge;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * 待机状态封装类
 */
public class SuspendService extends ModuleService{


    /**
     * level is passed as the SuspendLevel constant into SetSuspendRequest, and the wrapper yields
     * a SetSuspendResult stream.
     */
    public Observable<SetSuspendResult> setSuspend(int reqId, String deviceId, SuspendLevel level) {
        SetSuspendRequest request = new SetSuspendRequest(reqId, deviceId, level);
        return new PlatformObservableWrapper<SetSuspendResponse, SetSuspendResult>(getRx3Service().setSuspend(request), request, true) {
        }.get();
    }

    /**
     * Online state of the given devices, as the RxJava 1 stream the device screens chain on.
     */
    public rx.Observable<GetDeviceOnlineInfoResult> getDeviceOnlineInfo(int reqId, List<String> deviceIds) {
        GetDeviceOnlineInoRequest request = new GetDeviceOnlineInoRequest(reqId, deviceIds);
        // The RxJava 3 stream is built exactly as in setSuspend and converted to RxJava 1 only at
        // the end.
        return RxBridge.toV1(new PlatformObservableWrapper<GetDeviceOnlineInfoResponse, GetDeviceOnlineInfoResult>(getRx3Service().getDeviceOnlineInfo(request), request, true) {
        }.get());
    }

    private SuspendService() {
        super();
    }

    /**
     * Not a cached singleton: each call constructs a new SuspendService, so two calls never return
     * the same object.
     */
    public static SuspendService getInstance() {
        return new SuspendService();
    }

    /**
     * Builds a new factory and a new RxJava 3 proxy every time it runs; nothing is cached between
     * calls.
     */
    private SuspendServiceInterface getRx3Service() {
        ApiServiceFactory<SuspendServiceInterface> apiServiceFactory = new ApiServiceFactory<>(SuspendServiceInterface.class);
        return apiServiceFactory.createRxService();
    }

    private SuspendServiceInterface getService() {
        ApiServiceFactory<SuspendServiceInterface> apiServiceFactory = new ApiServiceFactory<>(SuspendServiceInterface.class);
        return apiServiceFactory.createPlainService();
    }

}
