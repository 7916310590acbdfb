/*
 * Implements DeviceContracts.DeviceQuery by turning SDK and platform calls into RxJava 3
 * Observables, one device id or utoken at a time. getDeviceName picks one of two firmware-version
 * lookups depending on whether the current ProductFeature reports auto-update support: a channel-1
 * device command, or the ROM upgrade check service. Other methods fetch detail info through a
 * platform REST interface, base info through the platform device-info service, network info by
 * device command, and the cached Device object. Where a list comes back, only its first element is
 * emitted, and the three unwrapping lookups turn missing data into an onError instead of a null
 * item.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.rxhelper.RxBridge;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;
import com.velravik.sdk.utils.device.ProductFeature;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * the implementation of {@link DeviceContracts.DeviceQuery}
 */
public class DeviceInfoModelImpl implements
        DeviceContracts.DeviceQuery {

    private static final String TAG = "DeviceInfoModelImpl";

    /**
     * Emits a firmware version string rather than a name: it comes from the device command when
     * ProductFeature.get() reports auto-update support, and from the ROM check service otherwise.
     */
    @Override
    public Observable<String> getDeviceName(String deviceId) {
        if (ProductFeature.get().isAutoUpdateSupported()) {
            return fetchFirmwareVersionByCmd(deviceId);
        } else {
            return fetchFirmwareVersionByNet(deviceId);
        }
    }

    @Override
    public Observable<UserDeviceDetailInfoResult> getDeviceDetail(int vendor,
                                                                  String deviceId) {
        // A new ApiServiceFactory and service are built on every call; the interface call is
        // passed through RxBridge.toV3 and handed to PlatformObservableWrapper along with the
        // request, and the wrapper's get() yields the result Observable.
        DeviceInfoInterface deviceInfoInterface = new ApiServiceFactory<>(DeviceInfoInterface.class)
                .createRxService();
        UserDeviceDetailInfoRequest request = new UserDeviceDetailInfoRequest(vendor, deviceId);
        return new PlatformObservableWrapper<UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult>(
                RxBridge.toV3(deviceInfoInterface.getDeviceDetailInfo(request)), request, true) {
        }.get();
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo2(String utoken) {
        // The service takes a batch of tokens, so the single utoken is wrapped in a one-element
        // list and only the first DeviceBaseInfo returned is emitted.
        List<String> batchUTokenList = new ArrayList<>();
        batchUTokenList.add(utoken);
        return Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfo(729, batchUTokenList)
                .flatMap(new Function<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> apply(
                            DeviceBaseInfoResultV4 deviceBaseInfoResult) {
                        List<DeviceBaseInfo> deviceBaseInfoList = deviceBaseInfoResult
                                .getDeviceBaseInfoList();
                        // A null or empty list becomes an error, so subscribers never receive a
                        // null item.
                        if (deviceBaseInfoList != null && !deviceBaseInfoList.isEmpty()) {
                            return Observable.just(deviceBaseInfoList.get(0));
                        } else {
                            return Observable.error(new Throwable("get device base info fail"));
                        }
                    }
                });
    }

    @Override
    public Observable<GetNetInfoResponse> getNetInfo2(String utoken) {
        // The Device is read from DeviceCache and its command info addresses the request for
        // channel 1; unlike the firmware lookups, results are moved to the Android main thread.
        Device device = DeviceCache.getInstance().getDevice(utoken);
        GetNetInfoRequest payload = new GetNetInfoRequest();
        payload.setCh_no(1);
        return Velravik.get().getDeviceSdk()
                .command().getNetInfo(device.getCmdDeviceInfo(), payload)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param utoken the device id; the firmware version of channel 1 is queried
     * @return the firmware version.
     */
    public final Observable<String> fetchFirmwareVersionByCmd(String utoken) {
        // The target is built by DeviceCommandUtils.buildNvrDeviceInfo from the utoken rather than
        // from DeviceCache, and no observeOn is applied, so results arrive on whatever thread the
        // SDK emits on.
        Log.i(TAG, "checkFirmwaveCmd deviceId: " + utoken);
        GetBaseInfoRequest payload = new GetBaseInfoRequest();
        payload.setCh_no(1);
        return Velravik.get().getDeviceSdk()
                .command().getBaseInfo(DeviceCommandUtils.buildNvrDeviceInfo(utoken), payload)
                .flatMap(getBaseInfoResponse -> {
                    // A null response or a null rom_ver turns into an error instead of an empty or
                    // null emission.
                    if (getBaseInfoResponse == null || getBaseInfoResponse.getRom_ver() == null) {
                        return Observable.error(new Throwable("checkFirmwaveCmd get device base info fail"));
                    } else {
                        return Observable.just(getBaseInfoResponse.getRom_ver());
                    }
                });
    }

    /**
     * @param utoken the device id
     * @return the firmware version.
     */
    public final Observable<String> fetchFirmwareVersionByNet(String utoken) {
        Log.i(TAG, "checkFirmwaveNet deviceId: " + utoken);
        ArrayList<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(utoken);
        return Velravik.get().getRomUpgradeCheckService()
                .getRomCheck(1, deviceIdList, false)
                .flatMap(romCheckResult -> {
                    // Only a null result or a null list becomes an error; otherwise the current
                    // ROM version of the first RomCheckEntity is emitted.
                    if (romCheckResult == null || romCheckResult.getRomCheckResult() == null) {
                        return Observable.error(new Throwable(" checkFirmwaveNet getRomCheck info fail"));
                    } else {
                        RomCheckEntity romCheckEntity = romCheckResult.getRomCheckResult().get(0);
                        return Observable.just(romCheckEntity.deviceRomCurVer);
                    }
                });
    }

    public static Device getDeviceById(String id) throws Exception {
        return DeviceCache.getInstance().getDevice(id);
    }

    @Override
    public Observable<Device> getDevice10(String deviceId) {
        // fromCallable defers the cache lookup until subscription; an exception thrown by it
        // arrives as onError, and a null return also ends in an error because RxJava 3 does not
        // allow null items.
        return Observable.fromCallable(() -> getDeviceById(deviceId));
    }
}
