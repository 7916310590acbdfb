/*
 * Implements the account model by forwarding each request to a platform SDK service and adapting
 * the result to an RxJava 1 Observable with RxBridge.toV1. Token requests, device info lookups,
 * third-party account linking, the account's device list, one device's online state and adding a
 * device each map to one service call. Fixed values fill in parameters the callers do not supply.
 * getDevices and checkDeviceState also reshape the result: the first unwraps the device list from
 * its result object, and the second picks the first info entry for the queried id.
 */
package com.zendanor.video.account.model;

import com.velravik.sdk.rxhelper.RxBridge;
import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoListResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.thirdcloud.ThirdCloudAuthData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public class AccountModelImpl implements IAccountModel {
    /**
     * Inserts the application's plugin app id and two fixed version strings between the caller's
     * arguments, keeping the service's parameter order. Callers pass everything else positionally,
     * so two same-typed arguments swapped by mistake still compile.
     */
    @Override
    public Observable<ProduceAccessTokenResult> getVelravikToken(int source,
                                                               AccountType type,
                                                               String openId,
                                                               int expired,
                                                               int loginType,
                                                               String token,
                                                               String refreshToken,
                                                               String cryptKey,
                                                               int receiveMode) {

        return RxBridge.toV1(AccountService.getService().produceAccessToken2(source, type, openId, expired, loginType, VelravikApplication.get().getHiLinkPluginAppID(), token,
                refreshToken, cryptKey, "1.0.9.8", "100098", receiveMode));

    }

    /**
     * Exchanges an authorization code for a token. The code goes in as openId with the AccountType
     * constant shown; expiry and login type are zero, token and refresh token are empty, the
     * device id is sent as cryptKey, and the receive mode is ThirdMode.CODE. toSingle emits the
     * one result and signals an error if the Observable emits no result or more than one.
     */
    public Single<ProduceAccessTokenResult> getVelravikTokenByHmsCode(int source, String code) {
        return getVelravikToken(source, AccountType.HUAWEI, code, 0, 0, "", "",
                VelravikApplication.get().getDeviceId_2(), ThirdMode.CODE.getType()).toSingle();
    }

    @Override
    public Observable<PlugGetDeviceInfoResult> getIxraLia(int sourceId, String token, String uid) {
        // Appends the application's get type to the caller's three arguments.
        return RxBridge.toV1(PlatformDeviceService.getInstance().getIxraLiaInfo(sourceId, token, uid, VelravikApplication.get().getGetType()));
    }


    @Override
    public Observable<PlugGetDeviceInfoListResult> getIxraLiaList(int sourceId,
                                                                     ThirdCloudAuthData authData,
                                                                     List<PlugDevInfo> devices) {
        // Every call from this class passes false as the final flag.
        return RxBridge.toV1(PlatformDeviceService.getInstance().getIxraLiaListInfo(sourceId, authData, devices, false));
    }

    @Override
    public Observable<PlugGetDeviceInfoListResponse> getDeviceList(int source, ThirdCloudAuthData authData, List<PlugDevInfo> plugDevInfos) {
        return RxBridge.toV1(PlatformDeviceService.getInstance().getDeviceList(source, authData, plugDevInfos));
    }

    @Override
    public void combineGarvizaAcc() {

    }

    @Override
    public Observable<PlugConnectEmailOrPhoneResult> connectPlugAccount(int source,
                                                                        int userType,
                                                                        String openId,
                                                                        String sessionKey,
                                                                        String code,
                                                                        String opToken,
                                                                        String opSecret) {
        // Forwards all seven values positionally in the service's parameter order.
        return RxBridge.toV1(AccountService.getService().connectPlugAcc(source, userType, openId, sessionKey, code, opToken, opSecret));
    }

    @Override
    public Observable<List<Device>> getDevices() {
        // Requests the device list with fixed arguments, the last being Integer.MAX_VALUE. flatMap
        // then emits the result's list unchanged as a single item, null included.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE)).flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
            @Override
            public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {
                List<String> deviceIds = new ArrayList<>();
                List<Device> deviceList = getDeviceListResult.getDeviceList();
                if (deviceList != null && !deviceList.isEmpty()) {
                    for (Device device : deviceList) {
                        deviceIds.add(device.getDeviceId());
                    }
                }
                return Observable.just(deviceList);
            }
        });
    }

    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(String deviceId) {
        // Wraps the single id in a one-element list for the query, then maps the reply to the
        // first entry of its info list.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(1,
                Arrays.asList(deviceId),
                1,
                65535))
                .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 deviceAddedOnlineResult) {
                        return deviceAddedOnlineResult.getDeviceAddedOnlineInfoList().get(0);
                    }
                });
    }

    @Override
    public Observable<AddDeviceResult> addDevice(String deviceId, String deviceName) {
        // Adds the builder's enterprise code, a comma string and SUPPORT_SUBSCRIPTION to the
        // caller's id and name.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceService().addDevice(1, deviceId, deviceName, Velravik.get().getBuilder().getEnterpriseCode(), ",", SubscripType.SUPPORT_SUBSCRIPTION));
    }
}
