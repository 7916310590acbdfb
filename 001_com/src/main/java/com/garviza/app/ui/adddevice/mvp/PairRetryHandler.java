/*
 * Supplies the retryWhen logic for the pair-data send: each error is passed to a new
 * PairRetryDelayFunction, whose timer triggers a resubscription and whose error ends the retries.
 */
package com.garviza.app.ui.adddevice.mvp;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class PairRetryHandler implements Function<Observable<? extends Throwable>, Observable<?>> {
    final SendPairDataFunction sendFunction;

    public PairRetryHandler(SendPairDataFunction sendFunction) {
        this.sendFunction = sendFunction;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) throws Throwable {
        return errors.flatMap(new PairRetryDelayFunction(this));
    }
}
