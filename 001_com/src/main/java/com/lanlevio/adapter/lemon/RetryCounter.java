package com.lanlevio.adapter.lemon;

import com.velravik.sdk.cloud.error.CalreRioMergingThrowable;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * retryWhen handler of the cloud download: while the server is still merging the recording
 * (CalreRioMergingThrowable) it waits the time the server asked for and retries once; any other
 * error, or a finished download, ends the stream with the error.
 */
public class RetryCounter implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final CalreRioDownloadHelper helper;
    private int retries;

    public RetryCounter(CalreRioDownloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (throwable instanceof CalreRioMergingThrowable && retries < 1 && !helper.isFinished()) {
                retries++;
                return Observable.timer(((CalreRioMergingThrowable) throwable).getWaitTime(), TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
