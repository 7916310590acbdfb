/*
 * Holds one lazily created ConfigService and turns a config query for a client id into an
 * Observable. Each getConfig call builds a GetFunConfigRequest, creates a ClientServiceInterface
 * through ApiServiceCreator, and wraps the getClientConfig call in PlatformObservableWrapper,
 * whose get() yields the GetFunConfigResult stream.
 */
package com.garviza.config.centor.service;

import com.velravik.sdk.platform.api.v5.ClientServiceInterface;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.client.GetFunConfigRequest;
import com.velravik.sdk.platform.response.v5.client.GetFunConfigResponse;
import com.velravik.sdk.platform.result.v5.client.GetFunConfigResult;

import api.ApiServiceCreator;

import io.reactivex.rxjava3.core.Observable;

public class ConfigService {

    /**
     * volatile lets threads that skip the lock in getService see a fully constructed instance.
     */
    private static volatile ConfigService mService;

    public static ConfigService getService() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (mService == null) {
            synchronized (ConfigService.class) {
                if (mService == null) {
                    mService = new ConfigService();
                }
            }
        }
        return mService;
    }

    public Observable<GetFunConfigResult> getConfig(String bcClientId) {
        GetFunConfigRequest request = new GetFunConfigRequest(bcClientId);
        // A new service proxy is created on every call; none is cached.
        ClientServiceInterface csi = (ClientServiceInterface) new ApiServiceCreator<>(ClientServiceInterface.class).create();
        return new PlatformObservableWrapper<GetFunConfigResponse, GetFunConfigResult>(csi.getClientConfig(request), request, true) {
        }.get();
    }

}
