/*
 * Provides one shared AppService that runs the app update check. Each checkAppUpdate call builds a
 * service from AppServiceInterface through ApiServiceFactory and packs its arguments into an
 * AppUpdateCheckRequest. It then wraps the service call's Observable in a
 * PlatformObservableWrapper, which emits an AppUpdateCheckResult.
 */
package com.velravik.sdk.platform.service;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.AppServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.result.v5.client.AppUpdateCheckResult;

import io.reactivex.rxjava3.core.Observable;

public class AppService extends ModuleService {
    /**
     * Private, so instances come only from getService.
     */
    private AppService() {
    }

    private static AppService sAppService;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static AppService getService() {
        if (sAppService == null) {
            synchronized (AppService.class) {
                if (sAppService == null) {
                    sAppService = new AppService();
                }
            }
        }
        return sAppService;
    }

    ////////////////////////////////app client////////////////////////////////
    public Observable<AppUpdateCheckResult> checkAppUpdate(int mobileType, String softwareVer,
                                                           int languageType,
                                                           String languageVer, int verCode,
                                                           int isSwCheckUpdata,
                                                           String channelNumber, String israel,
                                                           String android_preset){
        // A new service is created on every call; nothing is reused between update checks.
        AppServiceInterface appService = new ApiServiceFactory<>(AppServiceInterface.class)
                .createRxService();
        // Arguments go to the request in the order they are declared in this method.
        AppUpdateCheckRequest request = new AppUpdateCheckRequest(
                mobileType, softwareVer,
                languageType, languageVer, verCode,
                isSwCheckUpdata, channelNumber, israel,
                android_preset);
        // The wrapper is an anonymous subclass, and get() returns the Observable that callers
        // subscribe to for the result.
        return new PlatformObservableWrapper<AppUpdateCheckResponse, AppUpdateCheckResult>(
                appService.checkUpdate(request), request, true) { }.get();
    }
}
