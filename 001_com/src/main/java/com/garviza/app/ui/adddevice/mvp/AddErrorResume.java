/*
 * Error handler for the device-add chain that returns the same throwable as an error, so the
 * failure reaching later operators is unchanged.
 */
package com.garviza.app.ui.adddevice.mvp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class AddErrorResume implements Function<Throwable, Observable<? extends String>> {

    private final AddDeviceFunction outer;

    AddErrorResume(AddDeviceFunction outer) {
        this.outer = outer;
    }

    @Override
    public Observable<? extends String> apply(Throwable throwable) {
        return Observable.error(throwable);
    }
}
