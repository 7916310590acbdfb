/*
 * Decides whether the alarm-list request retries. The first CalreRioMergingThrowable waits its
 * getWaitTime milliseconds on a timer, and the timer's emission makes retryWhen resubscribe. A
 * second one becomes a plain Throwable carrying the empty-list text that isEmptyListError
 * recognises. Any other error passes through unchanged and ends the chain.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.error.CalreRioMergingThrowable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryDelayFunction implements Function<Throwable, ObservableSource<?>> {
    private final RetryCounter counter;

    public RetryDelayFunction(RetryCounter counter) {
        this.counter = counter;
    }

    @Override
    public ObservableSource<?> apply(Throwable throwable) throws Throwable {
        if (throwable instanceof CalreRioMergingThrowable) {
            if (counter.retryCount > 0) {
                return Observable.error(new Throwable("获取消息视频列表为空"));
            }
            long delayMillis = ((CalreRioMergingThrowable) throwable).getWaitTime();
            counter.retryCount++;
            Log.i(CalreRioDownloadHelper.TAG, "retry when wait time = " + delayMillis);
            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        }
        return Observable.error(throwable);
    }
}
