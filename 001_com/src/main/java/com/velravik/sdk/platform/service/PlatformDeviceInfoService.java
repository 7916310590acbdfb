package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.DeviceInfoInterface;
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

    private PlatformDeviceInfoService() {
    }

    /**
     * Returns a new object on every call. Unlike the other services, this one keeps no shared
     * instance.
     */
    public static PlatformDeviceInfoService getInstance() {
        return new PlatformDeviceInfoService();
    }

    /**
     * 批量获取产品配置
     */
    public Observable<GetProductConfigResult> getProductConfigSync(
            int userId, List<String> productIds) {
        // Fully qualified because the imported DeviceInfoInterface is a different interface from
        // another package.
        com.velravik.sdk.platform.api.v5.DeviceInfoInterface deviceInfoInterface =
                new ApiServiceFactory<>(com.velravik.sdk.platform.api.v5.DeviceInfoInterface.class)
                        .createRxService();

        GetProductConfigRequest request = new GetProductConfigRequest(userId, productIds);
        Observable<GetProductConfigResponse> getDeviceAddGetProductConfigResposne =
                deviceInfoInterface.getProductConfig(request);
        // Passes false as the third argument, where every other wrapper in this file passes true
        // or needCache.
        return new PlatformObservableWrapper<GetProductConfigResponse, GetProductConfigResult>(
                getDeviceAddGetProductConfigResposne, request, false) {
        }.get();
    }

    /**
     * 批量获取已添加过设备信息
     */
    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int userId, List<String>
            deviceIds, int pageNumber, int durationDay) {
        // Delegates with needCache set to true.
        return getDeviceAddedOnline(userId, deviceIds, pageNumber, durationDay, true);
    }

    /**
     * 批量获取设备基础信息
     */
    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfo(int userID, List<String>
            deviceIDs) {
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

        // createService(needCache) is used here instead of createRxService(). The same flag is
        // then passed to the wrapper, so both follow the caller's choice.
        DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<>(DeviceInfoInterface
                .class).createService(needCache);

        DeviceAddedOnlineRequestV4 request = new DeviceAddedOnlineRequestV4(userId, deviceIds,
                pageNumber, durationDay);

        Observable<DeviceAddedOnlineResponseV4> observable = deviceInfoInterface
                .getDeviceAddedOnline(request);

        return new PlatformObservableWrapper<DeviceAddedOnlineResponseV4,
                DeviceAddedOnlineResultV4>(observable, request, needCache) {
        }.get();

    }
}
