/*
 * Implements the model by wrapping the SDK's device-list call and the app account service's logout
 * call, which RxBridge.toV1 converts into RxJava 1 Observables. getDevices passes
 * Integer.MAX_VALUE as the last argument of the list request. It then maps the single result to
 * its device list.
 */
package com.zendanor.video.main.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainModelImpl implements MainModel {
    @Override
    public Observable<List<Device>> getDevices() {
        return RxBridge.toV1(Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE))
                .flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
                    @Override
                    public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {

                        List<String> idList = new ArrayList<>();
                        List<Device> list = getDeviceListResult.getDeviceList();
                        // The result's list may be null or empty, in which case the loop is
                        // skipped.
                        if (list != null && !list.isEmpty()) {
                            for (Device device : list) {
                                idList.add(device.getDeviceId());
                            }
                        }

                        // The list is emitted as received, so subscribers can get null when the
                        // result carries no list.
                        return Observable.just(list);
                    }
                });
    }

    @Override
    public Observable<UserLogoutResult> logout() {
        // Logout delegates entirely to the app account service; the emitted value is its logout
        // result.
        return RxBridge.toV1(AppAccountService.getInstance().logout(1));
    }
}
