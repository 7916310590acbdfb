/*
 * Sends the platform add-device request once per upstream value, retrying on failure, and emits
 * the returned device id. The helpers it builds all hold this instance, so they share its retry
 * counter and device id.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.velravik.sdk.platform.service.v5.AplinkService;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class AddDeviceFunction implements Function<Object, Observable<String>> {

    final String regCode, like_name, pinCode;
    /**
     * Starting at 30, AddRetryDelay's >= 0 test allows 31 retries, which is 32 requests in all.
     */
    int retryCount;
    String deviceId;

    private final BaseAddDevicePresenter outer;

    AddDeviceFunction(BaseAddDevicePresenter outer, String regCode, String like_name, String pinCode) {
        this.outer = outer;
        this.regCode = regCode;
        this.like_name = like_name;
        this.pinCode = pinCode;
        this.retryCount = 30;
        this.deviceId = "";
    }

    @Override
    public Observable<String> apply(Object o) {
        // defer rebuilds the call on each retry, so every attempt sends the deviceId current at
        // that moment.
        return Observable.defer(() -> AplinkService
                .getService()
                .userDeviceAddV2(regCode, like_name, deviceId, pinCode))
                .doOnSubscribe(new AddStartLogger(this))
                .flatMap(new AddResultMapper(this))
                .retryWhen(new AddRetryHandler(this))
                .onErrorResumeNext(new AddErrorResume(this))
                .doOnError(new AddErrorConsumer(this))
                .doOnNext(new AddSuccessConsumer(this));
    }
}
