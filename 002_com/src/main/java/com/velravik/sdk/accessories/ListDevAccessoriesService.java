/*
 * Lazily created singleton that runs the accessory listing call. Each call builds a Retrofit
 * client for ListDevAccessoriesInterface, makes a request from the trace id and device id, and
 * sends it. It then hands the response Observable and the request to an anonymous
 * PlatformObservableWrapperV1, whose get() yields the Observable of ListDevAccessoriesResult.
 */
package com.velravik.sdk.accessories;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;

import rx.Observable;

public class ListDevAccessoriesService {
    private static ListDevAccessoriesService mInstance;

    private ListDevAccessoriesService() {
    }

    public static ListDevAccessoriesService getInstance() {
        if (mInstance == null) {
            mInstance = new ListDevAccessoriesService();
        }
        return mInstance;
    }

    public Observable<ListDevAccessoriesResult> getListDevAccessories(int traceId, String deviceId) {
        // A new Retrofit client is built on every call rather than kept in the singleton.
        ListDevAccessoriesInterface listDevAccessoriesService = new PlatformApiRetrofit<>(ListDevAccessoriesInterface.class)
                .getRxCallService();
        final ListDevAccessoriesRequest request = new ListDevAccessoriesRequest(traceId, deviceId);
        Observable<ListDevAccessoriesResponse> response = listDevAccessoriesService.checkRom(request);
        // The empty anonymous subclass fixes both generic types; the request is passed along with
        // the raw response stream.
        return new PlatformObservableWrapperV1<ListDevAccessoriesResponse, ListDevAccessoriesResult>(
                response, request, true) {
        }.get();
    }
}
