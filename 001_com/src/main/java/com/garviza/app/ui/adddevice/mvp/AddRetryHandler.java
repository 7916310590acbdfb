/*
 * Hooks up the device-add retries. Each error from the request goes through AddRetryDelay, whose
 * timer emission starts a new attempt and whose error ends the flow.
 */
package com.garviza.app.ui.adddevice.mvp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class AddRetryHandler implements Function<Observable<? extends Throwable>, Observable<?>> {

    final AddDeviceFunction outer;

    AddRetryHandler(AddDeviceFunction outer) {
        this.outer = outer;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) {
        return throwableObservable
                .flatMap(new AddRetryDelay(this));
    }
}
