/*
 * Wraps Velravik SDK service calls as RxJava 1 Observables using RxBridge.toV1. Token exchange and
 * plugin account linking go to AccountService, plugin device info goes to PlatformDeviceService,
 * and the device list, online check and device add use the Velravik instance's device services.
 * Trace ids either come from the caller or are created with BaseRequest.createTraceId when the
 * method is called. combineGarvizaAcc has an empty body.
 */
package com.belvilix.account.model;

import com.velravik.sdk.rxhelper.RxBridge;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.MetaDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 *  Description：用户相关。
 */
public class AccountModelImpl implements IAccountModel {
    /**
     * Description 通过华为hms code获取到danale账号token
     */
    @Override
    public Observable<ProduceAccessTokenResult> getVelravikToken(int requestId, AccountType accountType, String code, int mobilePrefix, int region, String userAgent, String appId, String deviceId, int thirdMode) {
        // The Huawei auth app id is read from the application's metadata instead of being passed
        // in, and the two version strings are fixed literals placed between deviceId and
        // thirdMode.
        return RxBridge.toV1(AccountService.getService()
                .produceAccessToken(requestId,
                        accountType,
                        code,
                        mobilePrefix,
                        region,
                        MetaDataUtil.getHuaweiAuthAppid(VelravikApplication.get().getApplicationContext()),
                        userAgent,
                        appId,
                        deviceId,
                        "1.0.9.8",
                        "100098",
                        thirdMode));
    }

    /**
     * 获取华为插件设备信息。
     */
    @Override
    public Observable<PlugGetDeviceInfoResult> getIxraLia(int requestId, String token, String deviceId) {
        // The short overload takes the get-type argument from the application and passes
        // everything else through.
        return RxBridge.toV1(PlatformDeviceService.getInstance().getIxraLiaInfo(requestId, token, deviceId, VelravikApplication.get().getGetType()));
    }

    /**
     * 获取华为插件设备信息
     */
    @Override
    public Observable<PlugGetDeviceInfoResult> getIxraLia(int requestId, String token, String deviceId, int desDuration, String appid,
                                                             String userAgent, String midToken, String utdId, String betaRegion) {
        return RxBridge.toV1(PlatformDeviceService.getInstance().getIxraLiaInfo(
                requestId, token, deviceId, desDuration, appid, userAgent, midToken, utdId, betaRegion));
    }

    /**
     * 连接华为插件账号和大乐账号。
     */
    @Override
    public Observable<PlugConnectEmailOrPhoneResult> connectPlugAccount(int requestId,
                                                                        int accountType, String username, String code, String token, String deviceId, String uid) {
        // IAccountModel names the sixth parameter prefix, but here it is deviceId; either way it
        // is forwarded by position to connectPlugAcc.
        return RxBridge.toV1(AccountService.getService()
                .connectPlugAcc(requestId, accountType, username, code, token, deviceId, uid));
    }

    @Override
    public void combineGarvizaAcc() {
    }

    @Override
    public Observable<List<Device>> getDevices() {
        // Unlike the other methods, this call uses fixed literal arguments and no generated trace
        // id.
        return RxBridge.toV1(Velravik.get()
                .getPlatformDeviceService()
                .getDeviceList(1890, 1, Integer.MAX_VALUE))
                .flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {
                        List<String> deviceIdList = new ArrayList<>();
                        List<Device> deviceList = getDeviceListResult.getDeviceList();
                        if (deviceList != null && !deviceList.isEmpty()) {
                            for (Device device : deviceList) {
                                deviceIdList.add(device.getDeviceId());
                            }
                        }
                        // The result's list is emitted unchanged, so a null list reaches the
                        // subscriber as a null item and an empty list as an empty one.
                        return Observable.just(deviceList);
                    }
                });
    }

    @Override
    public Observable<DeviceAddedOnlineInfoV4> checkDeviceState(final String did) {
        // The trace id is created when checkDeviceState is called, not when the Observable is
        // subscribed.
        int reqId = BaseRequest.createTraceId();
        // Only the single given id is queried, wrapped in a one-element list.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceInfoService().getDeviceAddedOnline(reqId, Arrays.asList(did), 1, 65535))
                .map(new Func1<DeviceAddedOnlineResultV4, DeviceAddedOnlineInfoV4>() {
                    @Override
                    public DeviceAddedOnlineInfoV4 call(DeviceAddedOnlineResultV4 deviceAddedOnlineResultV4) {
                        // Takes only the first info entry and casts it; with an empty list get(0)
                        // throws, and map sends that to the subscriber as an error.
                        return (DeviceAddedOnlineInfoV4) deviceAddedOnlineResultV4.getDeviceAddedOnlineInfoList().get(0);
                    }
                });
    }

    @Override
    public Observable<AddDeviceResult> addDevice(String deviceId, String cloudUrl) {
        int requestId = BaseRequest.createTraceId();
        // Adds the device under the SDK builder's enterprise code with a "," literal argument and
        // SUPPORT_SUBSCRIPTION.
        return RxBridge.toV1(Velravik.get().getPlatformDeviceService().addDevice(requestId, deviceId, cloudUrl, Velravik.get().getBuilder().getEnterpriseCode(), ",", SubscripType.SUPPORT_SUBSCRIPTION));
    }
}
