/*
 * Turns any failure of the network-recovery step into AppNetRecoverFailed, carrying the reg code,
 * like name and pin code. The presenter's errorConsumer can then hand those values to the view.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class NetRecoverErrorResume implements Function<Throwable, Observable<?>> {

    private final NetRecoverFunction outer;

    NetRecoverErrorResume(NetRecoverFunction outer) {
        this.outer = outer;
    }

    @Override
    public Observable<?> apply(Throwable throwable) {
        Log.e(BaseAddDevicePresenter.TAG, "APP恢复网络连接", throwable);
        return Observable.error(new BaseAddDevicePresenter.AppNetRecoverFailed(outer.regCode, outer.like_name, outer.pinCode));
    }
}
