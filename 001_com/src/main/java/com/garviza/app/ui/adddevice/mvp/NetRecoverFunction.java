/*
 * Waits for the phone to regain a network connection before the device is added. It polls
 * NetAvailabilityCheck every two seconds until the check passes or retries run out, then emits
 * true.
 */
package com.garviza.app.ui.adddevice.mvp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class NetRecoverFunction implements Function<Integer, Observable<Object>> {

    final String regCode, like_name, pinCode;

    private final BaseAddDevicePresenter outer;

    /**
     * Shared with NetRecoverRetryDelay; starting at 15, its >= 0 test allows 16 retries, about 32
     * seconds of waiting.
     */
    int retryCount = 15;

    NetRecoverFunction(BaseAddDevicePresenter outer, String regCode, String like_name, String pinCode) {
        this.outer = outer;
        this.regCode = regCode;
        this.like_name = like_name;
        this.pinCode = pinCode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable<Object> apply(Integer integer) {
        return Observable.just(0)
                .doOnSubscribe(new NetRecoverStartLogger(this))
                .flatMap(new NetAvailabilityCheck(this))
                .retryWhen(new NetRecoverRetryHandler(this))
                .onErrorResumeNext(new NetRecoverErrorResume(this))
                .doOnError(new NetRecoverErrorConsumer(this))
                .doOnNext(new NetRecoverSuccessConsumer(this));
    }
}
