/*
 * Supplies the device-info screen's data as RxJava 1 Observables. The device itself comes from the
 * local device cache, and base info and per-user detail info come from platform services. Network
 * info comes from a device command, and the firmware version comes from either a device command or
 * the ROM-check service, depending on a product feature flag. RxBridge.toV1 converts the SDK's
 * streams into the RxJava 1 type the contract uses. Null or empty responses are turned into
 * Observable.error, so callers handle every failure in onError.
 */
package com.zendanor.video.settings.product.model;

import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.settings.product.DeviceInfoContract;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class DeviceInfoModelImpl implements DeviceInfoContract.DeviceInfoModel {

    @Override
    public Observable<Device> getDevice(String deviceId) {
        // The cache lookup runs when this method is called, not at subscription, and whatever the
        // cache returns, null included, is the emitted item.
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        // The service takes a list of ids; only one is sent, so only the first returned entry is
        // read below.
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        return RxBridge.toV1(Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(729, deviceIds))
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 result) {
                        List<DeviceBaseInfo> deviceBaseInfos = result.getDeviceBaseInfoList();
                        // A null or empty list becomes an error instead of an empty completion, so
                        // subscribers always get either one item or onError.
                        if (deviceBaseInfos != null && !deviceBaseInfos.isEmpty()) {
                            return Observable.just(deviceBaseInfos.get(0));
                        } else {
                            return Observable.error(new Throwable("get device base info fail"));
                        }
                    }
                });
    }

    @Override
    public Observable<String> checkFirmwave(String deviceId) {
        // The flag is read on every call, so the firmware source follows the current product
        // feature setting.
        if (ProductFeature.get().isAutoUpdateSupported()) {
            return checkFirmwaveCmd(deviceId);
        } else {
            return checkFirmwaveNet(deviceId);
        }
    }

    @Override
    public Observable<GetNetInfoResponse> checkDeviceNetInfo(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        GetNetInfoRequest req = new GetNetInfoRequest();
        // checkFirmwaveCmd sets the same channel value, 1, on its own request.
        req.setCh_no(1);
        // Only this method moves delivery to the main thread; results from the other methods
        // arrive on whatever thread the source or the caller's scheduler uses.
        return RxBridge.toV1(Velravik.get().getDeviceSdk().command().getNetInfo(device.getCmdDeviceInfo(), req)).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(int type, String deviceId) {
        // A new Retrofit-backed service instance is built on each call.
        DeviceInfoInterface deviceInfoInterface = new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        UserDeviceDetailInfoRequest request = new UserDeviceDetailInfoRequest(type, deviceId);
        // The empty braces make an anonymous subclass of the wrapper, and get() returns the
        // Observable that emits the unwrapped result.
        return new PlatformObservableWrapperV1<UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult>(deviceInfoInterface.getDeviceDetailInfo(request), request, true){}.get();
    }

    private Observable<String> checkFirmwaveNet(String deviceId) {
        Log.i("DeviceInfoModelImpl", "checkFirmwaveNet deviceId: " + deviceId);
        ArrayList<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        // A single-device list is sent, and the first and third arguments are passed as written.
        return RxBridge.toV1(Velravik.get().getRomUpgradeCheckService().getRomCheck(1, deviceIdList, false))
                .flatMap(new Func1<RomCheckResult, Observable<String>>() {
                    @Override
                    public Observable<String> call(RomCheckResult result) {
                        // With a non-null result list, the first entry's current ROM version is
                        // emitted, matching the one device id sent.
                        if (result != null && result.getRomCheckResult() != null) {
                            return Observable.just(result.getRomCheckResult().get(0).deviceRomCurVer);
                        } else {
                            return Observable.error(new Throwable(" checkFirmwaveNet getRomCheck info fail"));
                        }
                    }
                });
    }

    private Observable<String> checkFirmwaveCmd(String deviceId) {
        Log.i("DeviceInfoModelImpl", "checkFirmwaveCmd deviceId: " + deviceId);
        GetBaseInfoRequest req = new GetBaseInfoRequest();
        req.setCh_no(1);
        // fromCallable waits for subscription before sending the command, and blockingFirst then
        // blocks the subscribing thread until the device answers or the call fails.
        return Observable.fromCallable(() -> Velravik.get().getDeviceSdk().command().getBaseInfo(DeviceCommandUtils.buildNvrDeviceInfo(deviceId), req).blockingFirst())
                .flatMap(new Func1<GetBaseInfoResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(GetBaseInfoResponse getBaseInfoResponse) {
                        // A missing response or ROM version becomes an error, the same failure
                        // path as the network variant.
                        if (getBaseInfoResponse != null && getBaseInfoResponse.getRom_ver() != null) {
                            return Observable.just(getBaseInfoResponse.getRom_ver());
                        } else {
                            return Observable.error(new Throwable("checkFirmwaveCmd get device base info fail"));
                        }
                    }
                });
    }

}
