/*
 * Feeds each failed network check into NetRecoverRetryDelay. A timer emission from it resubscribes
 * the check, and an error from it ends the network-recovery step.
 */
package com.garviza.app.ui.adddevice.mvp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class NetRecoverRetryHandler implements Function<Observable<? extends Throwable>, Observable<?>> {

    final NetRecoverFunction outer;

    NetRecoverRetryHandler(NetRecoverFunction outer) {
        this.outer = outer;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) {
        return throwableObservable
                .flatMap(new NetRecoverRetryDelay(this));
    }
}
