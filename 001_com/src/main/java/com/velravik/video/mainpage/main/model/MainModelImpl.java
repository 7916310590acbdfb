/*
 * Implements MainModel by turning platform service calls into RxJava 1 Observables through
 * RxBridge.toV1. getDevices serves DeviceCache unless the cache is empty or a refresh is asked
 * for. In that case it fetches the device list, starts a firmware check for those IDs, requests
 * device commands, and then emits what DeviceCache holds. getUserInfo copies a platform user into
 * a UserInfo. checkAppVersion gathers app and device details and emits the update body. The state
 * shared across calls is DeviceCache and UserCache.
 */
package com.velravik.video.mainpage.main.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import app.HQApplication;

import com.velravik.firmupgrade.checker.CheckOnlyNewIpcRom;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.bodys.UpdateInfo;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.entity.user.UserInfo;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.AppService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.video.mainpage.util.SpUtil;
import com.velravik.video.util.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainModelImpl implements MainModel {

    @Override
    public Observable<List<Device>> getDevices(boolean fresh) {

        // The network path runs when the cache is empty or fresh is true. With fresh false and
        // three cached devices, the method skips the network and emits those three.
        if (DeviceCache.getInstance().isEmpty() || fresh) {
            return RxBridge.toV1(Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE))
                    .flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
                        @Override
                        public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {
                            // Device IDs are collected from the response. A null or empty list
                            // leaves didList empty, and the firmware check and command request
                            // still run with it.
                            List<String> didList = new ArrayList<>();
                            List<Device> deviceList = getDeviceListResult.getDeviceList();
                            if (deviceList != null && !deviceList.isEmpty()) {
                                for (Device device : deviceList) {
                                    didList.add(device.getDeviceId());
                                }
                            }

                            // This needs a user in UserCache, because the account name is read
                            // from it. The firmware check runs as a side effect before the command
                            // request.
                            CheckOnlyNewIpcRom.checkRom(HQApplication.mContext, UserCache.getCache().getUser().getAccountName(), didList);

                            // The onErrorReturn below catches only errors from this command
                            // request. A failure of getDeviceList itself still reaches the
                            // subscriber as an error.
                            return RxBridge.toV1(Velravik.get().getIotDeviceService().getDeviceCmd(1089, didList))
                                    .flatMap(new Func1<GetDeviceCmdResult, Observable<List<Device>>>() {
                                        @Override
                                        public Observable<List<Device>> call(GetDeviceCmdResult deviceCmdResult) {
                                            // The command result is not used. The emitted list is
                                            // read from DeviceCache once the request completes.
                                            return Observable.just(DeviceCache.getInstance().getAllDevices());
                                        }
                                    })
                                    // A failed command request still emits the cached devices.
                                    .onErrorReturn(new Func1<Throwable, List<Device>>() {
                                        @Override
                                        public List<Device> call(Throwable throwable) {
                                            return DeviceCache.getInstance().getAllDevices();
                                        }
                                    });
                        }
                    });
        }

        // Observable.just takes the list at the moment this method runs, not when someone
        // subscribes.
        return Observable.just(DeviceCache.getInstance().getAllDevices());
    }

    @Override
    public Observable<UserInfo> getUserInfo(String uid) {
        return RxBridge.toV1(AppAccountService.getInstance().getUserInfo(1001, uid))
                .flatMap(new Func1<UserInfoResult, Observable<UserInfo>>() {
                    @Override
                    public Observable<UserInfo> call(UserInfoResult userInfoResult) {
                        // Four user fields are copied into UserInfo in this order: account name,
                        // alias, sign, photo URL.
                        User user = userInfoResult.getUserInfo();
                        return Observable.just(new UserInfo(user.getUserAccountName(), user.getAlias(), user.getSign(), user.getPhotoUrl()));
                    }
                });
    }

    @Override
    public Observable<UpdateInfo> checkAppVersion() {
        // These values are read when the method is called, before anyone subscribes. The device ID
        // defaults to an empty string when it is unset.
        final String terminalDeviceId = SpUtil.get("terminal_device_id", "");
        String pushId = MetaDataUtil.getClientId(HQApplication.get());
        String version = AppUtil.getAppVersionName(HQApplication.get());
        int versionCode = AppUtil.getAppVersionCode(HQApplication.get());
        String systemLanguage = UpdateUtils.getSystemLanguage(HQApplication.get());
        String packageName = HQApplication.get().getPackageName();
        return RxBridge.toV1(AppService.getService().checkAppUpdate(1002, version, versionCode, pushId, 2, 16, systemLanguage, packageName, terminalDeviceId)).flatMap(new Func1<AppUpdateCheckResult, Observable<UpdateInfo>>() {
            @Override
            public Observable<UpdateInfo> call(AppUpdateCheckResult appUpdateCheckResult) {
                // Only the result's body is emitted, and the rest of the response is dropped.
                return Observable.just(appUpdateCheckResult.body);
            }
        });
    }

}
