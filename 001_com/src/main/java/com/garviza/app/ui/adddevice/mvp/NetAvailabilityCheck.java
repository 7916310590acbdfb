/*
 * Checks once whether the phone has a usable network. It emits true if so, otherwise a bare
 * RuntimeException whose only role is to trigger the next timed retry.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.velravik.sdk.netstate.util.NetStateBaseUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class NetAvailabilityCheck implements Function<Integer, Observable<Object>> {

    private final NetRecoverFunction outer;

    NetAvailabilityCheck(NetRecoverFunction outer) {
        this.outer = outer;
    }

    @Override
    public Observable<Object> apply(Integer integer) {
        if (NetStateBaseUtil.isAvailable()) {
            return Observable.just(true);
        } else {
            return Observable.error(new RuntimeException());
        }
    }
}
