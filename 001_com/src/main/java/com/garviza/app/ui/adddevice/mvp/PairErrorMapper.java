/*
 * Turns the final error of the pair-data send into a StepError whose code is -300 minus the
 * absolute device error code: a BaseCmdResponse with code -6 gives -306, and any other throwable
 * gives -300.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class PairErrorMapper implements Function<Throwable, Observable<? extends BaseCmdResponse>> {
    private final SendPairDataFunction sendFunction;

    public PairErrorMapper(SendPairDataFunction sendFunction) {
        this.sendFunction = sendFunction;
    }

    @Override
    public Observable<? extends BaseCmdResponse> apply(Throwable throwable) {
        int euc_error_code = 0;
        if (throwable instanceof BaseCmdResponse) {
            euc_error_code = Math.abs(((BaseCmdResponse) throwable).code);
        }
        return Observable.error(new BaseAddDevicePresenter.StepError(-300 - euc_error_code, throwable));
    }
}
