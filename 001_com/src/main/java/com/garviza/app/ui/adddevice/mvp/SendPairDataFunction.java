/*
 * Sends the home Wi-Fi name and password, the pin code and the registration code to the device
 * over its hotspot, retries failed sends, and releases the hotspot connection when done. Its
 * package-visible fields are state shared with the helpers: PairRetryDelayFunction reads and
 * updates retriesLeft and lastError through PairRetryHandler, and ReleaseNetworkAction reads
 * connectionRef.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.velravik.sdk.device.service.BaseCmdResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;

public class SendPairDataFunction implements Function<Boolean, Observable<BaseCmdResponse>> {

    private final String regCodes[];
    private final HashMap<String, String> infoMap;
    private final String houseSsid;
    private final String housePwd;
    private final String pinCode;
    /**
     * Two slots, ConnectivityManager then NetworkCallback, filled by the presenter's sink; they
     * stay empty on the pre-Android 10 path.
     */
    final Object[] connectionRef;
    /**
     * Starting at 5 with a non-negative check, six retries 2 s apart are allowed, so at most seven
     * sends; device code -5 skips retrying.
     */
    int retriesLeft;
    private final ApAddDevicePresenter presenter;
    /**
     * Error reported once retries run out: a -6 error is stored only when nothing is stored yet,
     * while any other error replaces the stored one.
     */
    Throwable lastError;

    public SendPairDataFunction(final ApAddDevicePresenter presenter,
                                final HashMap<String, String> infoMap,
                                final String houseSsid,
                                final String housePwd,
                                final String pinCode,
                                final String regCodes[],
                                final Object[] connectionRef) {
        this.presenter = presenter;
        this.infoMap = infoMap;
        this.houseSsid = houseSsid;
        this.housePwd = housePwd;
        this.pinCode = pinCode;
        this.regCodes = regCodes;
        this.connectionRef = connectionRef;
        this.retriesLeft = 5;
        this.lastError = null;
    }

    @Override
    public Observable<BaseCmdResponse> apply(Boolean aBoolean) {
        // infoMap and regCodes[0] are read when apply runs, so they hold whatever the earlier
        // steps stored; a non-numeric serviceType makes parseInt throw. doFinally sits after
        // retryWhen, so the hotspot is released once after the last attempt rather than between
        // retries, and it sits before the error mapping.
        return ApAddDevicePresenter.sendPairDataFor(presenter,
                        infoMap.get("servicePorts"),
                        Integer.parseInt(infoMap.get("serviceType")),
                        houseSsid,
                        housePwd,
                        pinCode,
                        regCodes[0])
                .doOnSubscribe(new PairStartConsumer(this))
                .retryWhen(new PairRetryHandler(this))
                .doFinally(new ReleaseNetworkAction(this))
                .onErrorResumeNext(new PairErrorMapper(this))
                .doOnError(new PairErrorConsumer(this))
                .doOnNext(new PairSuccessConsumer(this));
    }
}
