/*
 * Implements DeviceCloudService by forwarding each call to the Velravik SDK's platform or account
 * services and returning their Rx Observables. Two methods reshape the results: one takes the
 * first online-info entry, the other emits the device list held in the list result. Most methods
 * pass their arguments straight through, and errors reach subscribers through the Observables'
 * onError.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VelravikDeviceRepository implements DeviceCloudService {
    @Override
    public Observable<AddDeviceResult> addDevice2(String deviceId, String nickName) {
        // The enterprise code is read from the SDK builder on every call. The other literal
        // arguments are passed as written.
        return Velravik.get().getPlatformDeviceService().addDevice(1, deviceId, nickName, Velravik.get().getBuilder().getEnterpriseCode(), ",", SubscripType.SUPPORT_SUBSCRIPTION);
    }

    @Override
    public Observable<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfo(String deviceId) {
        // Queries a list holding only the given device id, so at most one matching entry is
        // expected back.
        return Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1, Arrays.asList(deviceId), 1, 65535, true).map(new Function<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
            @Override // io.reactivex.rxjava3.functions.Function
            public DeviceAddedOnlineInfoV4 apply(DeviceAddedOnlineResultV4 result) {
                // Takes entry 0. An empty list makes get throw IndexOutOfBoundsException, which
                // map turns into onError for the subscriber.
                return result.getDeviceAddedOnlineInfoList().get(0);
            }
        });
    }

    @Override
    public Observable<List<Device>> getDevices() {
        return Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE).flatMap(new Function<GetDeviceListResult, Observable<List<Device>>>() {
            @Override // io.reactivex.rxjava3.functions.Function
            public Observable<List<Device>> apply(GetDeviceListResult getDeviceListResult) {
                ArrayList arrayList = new ArrayList();
                List<Device> deviceList = getDeviceListResult.getDeviceList();
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (Device device : deviceList) {
                        arrayList.add(device.getDeviceId());
                    }
                }
                // Emits the result's device list itself. If that list is null, RxJava 3's
                // fromCallable signals a NullPointerException through onError, because null values
                // are rejected.
                return Observable.fromCallable(() -> deviceList);
            }
        });
    }

    @Override
    public Observable<PlugGetDeviceInfoListResult> getIxraLiaInfoList(int reqId, ThirdCloudAuthData auth, List<PlugDevInfo> devInfoList, boolean wipeCache) {
        // Forwards to the static PlatformDeviceService instance with reqId, auth, the device list
        // and wipeCache unchanged.
        return PlatformDeviceService.getInstance().getIxraLiaListInfo(reqId, auth, devInfoList, wipeCache);
    }

    @Override
    public void clearSession() {
    }

    @Override
    public Observable<PlugConnectEmailOrPhoneResult> connectEmailOrPhone(int thirdCloudCode, int cloudId, String name, String oauth2Token, String yaseoToken, String email, String authCode) {
        // Forwards all seven arguments unchanged to the account service's connectPlugAcc call.
        return AccountService.getService().connectPlugAcc(thirdCloudCode, cloudId, name, oauth2Token, yaseoToken, email, authCode);
    }
}
