/*
 * retryWhen handler for the device search: each error maps through a RetryDelayFunction holding
 * this handler, so the retry budget lives on the shared SearchDeviceFunction.
 */
package com.garviza.app.ui.adddevice.mvp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class RetryHandler implements Function<Observable<? extends Throwable>, Observable<?>> {
    final SearchDeviceFunction searchFunction;

    public RetryHandler(SearchDeviceFunction searchFunction) {
        this.searchFunction = searchFunction;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) throws Throwable {
        return errors.flatMap(new RetryDelayFunction(this));
    }
}
