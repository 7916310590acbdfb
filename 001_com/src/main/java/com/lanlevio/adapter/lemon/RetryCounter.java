/*
 * Sends each error from retryWhen to a RetryDelayFunction that shares this object's retryCount.
 * fetchAlarmVideoList builds a new instance per call, so each request gets at most one merge wait.
 */
package com.lanlevio.adapter.lemon;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public class RetryCounter implements Function<Observable<Throwable>, ObservableSource<?>> {
    public int retryCount;
    final CalreRioDownloadHelper call;

    public RetryCounter(CalreRioDownloadHelper helper) {
        this.call = helper;
        retryCount = 0;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Throwable {
        return observable.flatMap(new RetryDelayFunction(this));
    }
}
