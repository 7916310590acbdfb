/*
 * Lazily created singleton that runs ROM checks. Each call builds a RomCheckInterface through
 * ApiServiceFactory, sends a RomCheckRequest and wraps the raw response stream so callers receive
 * RomCheckResult.
 */
package com.velravik.sdk.romcheck;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class RomUpgradeCheckService {

    private static RomUpgradeCheckService mInstance;

    public static RomUpgradeCheckService getInstance() {
        if (mInstance == null) {
            mInstance = new RomUpgradeCheckService();
        }
        return mInstance;
    }

    private RomUpgradeCheckService() {

    }

    public Observable<RomCheckResult> getRomCheck(final int seq, final List<String> deviceIds, boolean isHota2ReqCheckRom) {
        // A new service instance is built on every call rather than cached on the singleton.
        RomCheckInterface natService = new ApiServiceFactory<>(RomCheckInterface.class).createRxService();
        RomCheckRequest request = new RomCheckRequest(seq, deviceIds, isHota2ReqCheckRom);
        Observable<RomCheckResponse> observable = natService.checkRom(request);
        // The wrapper gets the request along with the stream, so the result can be tied back to
        // the request that produced it.
        return new PlatformObservableWrapper<RomCheckResponse, RomCheckResult>(observable, request, true) {
        }.get();
    }
}
