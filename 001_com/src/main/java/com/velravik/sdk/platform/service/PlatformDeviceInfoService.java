/*
 * Requests device and product information from the platform in two Rx styles. RxJava 3 methods
 * wrap their Observable with PlatformObservableWrapper. Methods typed as rx.Observable use
 * PlatformObservableWrapperV1 on Observables from a v5 DeviceInfoInterface or
 * EPhotoServiceInterface, which are built through PlatformApiRetrofit. getProductConfigSync mixes
 * the two: it gets an RxJava 1 Observable and converts it with RxBridge before wrapping.
 * getInstance creates a new object on each call, and the class holds no fields, so no state is
 * shared between calls.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.DeviceInfoInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.EPhotoServiceInterface;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.ephone.GetPhonePutInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResult;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceWifiResult;
import com.velravik.sdk.platform.result.v5.ephone.GetPhonePutInfoResult;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class PlatformDeviceInfoService extends ModuleService {

    /**
     * Private, so instances come only from getInstance.
     */
    private PlatformDeviceInfoService() {
    }

    /**
     * Returns a new PlatformDeviceInfoService on every call; two calls never return the same
     * object.
     */
    public static PlatformDeviceInfoService getInstance() {
        return new PlatformDeviceInfoService();
    }

    /**
     * 批量获取产品配置
     */
    public Observable<GetProductConfigResult> getProductConfigSync(
            int userId, List<String> productIds) {
        // This is the v5 DeviceInfoInterface, written with its full name because the unqualified
        // DeviceInfoInterface imported above is a different type.
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface deviceInfoInterface =
                new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class)
                        .getRxCallService();

        GetProductConfigRequest request = new GetProductConfigRequest(userId, productIds);
        // The interface answers in RxJava 1; the callers of this method use RxJava 3.
        Observable<GetProductConfigResponse> getDeviceAddGetProductConfigResposne =
                RxBridge.toV3(deviceInfoInterface.getProductConfig(request));
        // Passes false as the wrapper's third argument, while getProductConfig passes true for the
        // same request type.
        return new PlatformObservableWrapper<GetProductConfigResponse, GetProductConfigResult>(
                getDeviceAddGetProductConfigResposne, request, false) {
        }.get();
    }

    /**
     * 批量获取已添加过设备信息
     */
    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int userId, List<String>
            deviceIds, int pageNumber, int durationDay) {
        // The four-argument form always delegates with needCache set to true.
        return getDeviceAddedOnline(userId, deviceIds, pageNumber, durationDay, true);
    }

    /**
     * 批量获取设备基础信息
     */
    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfo(int userID, List<String>
            deviceIDs) {
        // The imported, non-v5 DeviceInfoInterface, obtained with createRxService like the other
        // RxJava 3 request methods.
        final DeviceInfoInterface profileService =
                new ApiServiceFactory<>(DeviceInfoInterface.class).createRxService();
        DeviceBaseInfoRequestV4 request = new DeviceBaseInfoRequestV4(userID, deviceIDs);
        Observable<DeviceBaseInfoResponseV4> call = profileService.getDeviceBaseInfo(request);
        return new PlatformObservableWrapper<DeviceBaseInfoResponseV4, DeviceBaseInfoResultV4>
                (call, request, true) {
        }.get();
    }

    /**
     * 批量获取已添加过设备信息
     */
    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int userId, List<String>
            deviceIds, int pageNumber, int durationDay, boolean needCache) {

        // Uses createService(needCache) instead of createRxService, so the flag shapes the proxy
        // itself.
        DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<>(DeviceInfoInterface
                .class).createService(needCache);

        DeviceAddedOnlineRequestV4 request = new DeviceAddedOnlineRequestV4(userId, deviceIds,
                pageNumber, durationDay);

        Observable<DeviceAddedOnlineResponseV4> observable = deviceInfoInterface
                .getDeviceAddedOnline(request);

        // The same needCache flag is also the wrapper's third argument, so one boolean controls
        // both places.
        return new PlatformObservableWrapper<DeviceAddedOnlineResponseV4,
                DeviceAddedOnlineResultV4>(observable, request, needCache) {
        }.get();

    }

    // The methods below answer in RxJava 1, as their callers use it.

    public rx.Observable<GetPhonePutInfoResult> getPhonePutInfo(int userId, List<String> deviceIds, int offset, int limit) {
        // The put-info request goes through EPhotoServiceInterface's getEPhotoPutInfo, not through
        // a device info interface.
        EPhotoServiceInterface service = new PlatformApiRetrofit<>(EPhotoServiceInterface.class).getRxCallService();
        final GetPhonePutInfoRequest request = new GetPhonePutInfoRequest(userId, deviceIds, offset, limit);
        return new PlatformObservableWrapperV1<GetPhonePutInfoResponse, GetPhonePutInfoResult>(
                service.getEPhotoPutInfo(request), request, true) {
        }.get();
    }

    public rx.Observable<GetDeviceWifiResult> getDeviceWifiPassV5(int userId, List<String> deviceIds, int offset, int limit) {
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service =
                new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        // offset and limit are forwarded unchanged; no bounds are applied here.
        final GetDeviceWifiPassRequest request = new GetDeviceWifiPassRequest(userId, deviceIds, offset, limit);
        return new PlatformObservableWrapperV1<GetDeviceWifiPassResponse, GetDeviceWifiResult>(
                service.getDeviceWifiPass(request), request, true) {
        }.get();
    }

    public rx.Observable<GetProductConfigResult> getProductConfig(int userId, List<String> deviceIds) {
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service =
                new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        // Builds the same GetProductConfigRequest as getProductConfigSync but keeps the RxJava 1
        // stream and passes true to the wrapper.
        final GetProductConfigRequest request = new GetProductConfigRequest(userId, deviceIds);
        return new PlatformObservableWrapperV1<GetProductConfigResponse, GetProductConfigResult>(
                service.getProductConfig(request), request, true) {
        }.get();
    }

    public rx.Observable<GetDeviceTimeInfoResult> getDeviceTimeInfo(int userId, String deviceId) {
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service =
                new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        final GetDeviceTimeInfoRequest request = new GetDeviceTimeInfoRequest(userId, deviceId);
        // The two time-info methods pass false as the wrapper's third argument, unlike the other
        // RxJava 1 methods, which pass true.
        return new PlatformObservableWrapperV1<GetDeviceTimeInfoResponse, GetDeviceTimeInfoResult>(
                service.getDeviceTimeInfo(request), request, false) {
        }.get();
    }

    public rx.Observable<SetDeviceTimeInfoResult> setDeviceTimeInfo(int userId, String deviceId, String timezone, int timeDiff) {
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface service =
                new PlatformApiRetrofit<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class).getRxCallService();
        // timezone and timeDiff are placed into the request as given; the offset is neither
        // checked nor derived from timezone.
        final SetDeviceTimeInfoRequest request = new SetDeviceTimeInfoRequest(userId, deviceId, timezone, timeDiff);
        return new PlatformObservableWrapperV1<SetDeviceTimeInfoResponse, SetDeviceTimeInfoResult>(
                service.setDeviceTimeInfo(request), request, false) {
        }.get();
    }
}
