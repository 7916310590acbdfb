/*
 * Maps one platform add-device reply to either the device id or a typed error. Every error goes on
 * to AddRetryDelay, which retries all of them except AlreadyBoundException.
 */
package com.garviza.app.ui.adddevice.mvp;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;
import com.velravik.sdk.platform.result.v5.aplink.UserDeviceAddV2Result;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class AddResultMapper implements Function<UserDeviceAddV2Result, Observable<String>> {

    private final AddDeviceFunction outer;

    AddResultMapper(AddDeviceFunction outer) {
        this.outer = outer;
    }

    @Override
    public Observable<String> apply(UserDeviceAddV2Result userDeviceAddV2Result) {
        Log.d(BaseAddDevicePresenter.TAG, "userDeviceAddV2Result = " + userDeviceAddV2Result);
        // A null reply is treated like an unknown code and is retried.
        if (userDeviceAddV2Result != null) {
            int code = userDeviceAddV2Result.getResponseCode();
            Log.d(BaseAddDevicePresenter.TAG, "userDeviceAddV2Result code = " + code);
            switch (code) {
                // Code 0 counts as success only when the device id is non-empty; an empty id
                // becomes an error and is retried like any other.
                case 0:
                    if (!TextUtils.isEmpty(userDeviceAddV2Result.getDeviceId())) {
                        return Observable.just(userDeviceAddV2Result.getDeviceId());
                    } else {
                        return Observable.error(new RuntimeException("平台返回device id 为空"));
                    }
                case BaseAddDevicePresenter.CODE_NO_DEVICE_ID:
                    return Observable.error(new BaseAddDevicePresenter.StepError(-4, new RuntimeException("第五步、给定check_code没有找到对应设备id")));
                // The reply's device id and original owner name go into AlreadyBoundException,
                // which AddRetryDelay passes on without a retry.
                case BaseAddDevicePresenter.CODE_ALREADY_BOUND:
                    DeviceIsAddedInfo deviceIsAddedInfo = new DeviceIsAddedInfo();
                    String ori_owner_like_name = userDeviceAddV2Result.getOriOwnerName();
                    String device_id = userDeviceAddV2Result.getDeviceId();
                    deviceIsAddedInfo.setOwner_like_name(ori_owner_like_name);
                    deviceIsAddedInfo.setDevice_id(device_id);
                    return Observable.error(new BaseAddDevicePresenter.AlreadyBoundException(deviceIsAddedInfo));
                case BaseAddDevicePresenter.CODE_DEVICE_OFFLINE:
                    // Saving the id here means the next deferred request in AddDeviceFunction
                    // sends it instead of the empty string.
                    outer.deviceId = userDeviceAddV2Result.getDeviceId();
                    return Observable.error(new BaseAddDevicePresenter.StepError(-5, new RuntimeException("第五步、设备没有完全上云，处于离线状态")));
                // Any other code is retried, and once retries run out it is reported as StepError
                // -6.
                default:
                    return Observable.error(new RuntimeException("未知错误"));
            }
        } else {
            return Observable.error(new RuntimeException("未知错误"));
        }
    }
}
