/*
 * Decides each device-search retry from the counter shared on SearchDeviceFunction: while the
 * counter is not negative, it is decremented and a 2 s timer triggers the resubscription;
 * otherwise the error passes on.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryDelayFunction implements Function<Throwable, Observable<?>> {
    private final RetryHandler retryHandler;

    public RetryDelayFunction(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public Observable<?> apply(Throwable throwable) throws Throwable {
        Log.d(ApAddDevicePresenter.TAG2, "扫描设备失败1" + (1));
        // Starting at 2, three retries pass (2, 1, 0) and -1 fails, so the search runs at most
        // four times.
        if (retryHandler.searchFunction.retriesLeft >= 0) {
            retryHandler.searchFunction.retriesLeft--;
            Log.d(ApAddDevicePresenter.TAG2, "扫描设备，2s后重试..." + retryHandler.searchFunction.retriesLeft);
            return Observable.timer(2, TimeUnit.SECONDS);
        } else {
            return Observable.error(throwable);
        }
    }
}
