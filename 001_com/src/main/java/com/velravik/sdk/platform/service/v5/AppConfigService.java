/*
 * Provides a lazily created, double-checked singleton whose one call sends a gray-release lookup
 * for the given uids, function id and targets. Unlike the ModuleService classes, it returns the
 * raw GetAppGrayReleaseResponse stream with no PlatformObservableWrapper step, so callers unpack
 * the response themselves.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.AppConfigInterface;
import com.velravik.sdk.platform.request.device.GetAppGrayReleaseRequest;
import com.velravik.sdk.platform.response.device.GetAppGrayReleaseResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class AppConfigService {
    private static volatile AppConfigService appConfigService = null;

    public static AppConfigService getAppConfigService() {

        if (appConfigService == null) {
            synchronized (DeviceInfoService.class){
                if (appConfigService == null){
                    appConfigService = new AppConfigService();
                }
            }
        }
        return appConfigService;
    }

    public Observable<GetAppGrayReleaseResponse> getAppGrayReleaseFunction(List<String> uids,String funcid,List<String> targets) {
        // A new client is built on each call; nothing is cached between calls.
        return new ApiServiceFactory<>(AppConfigInterface.class)
                .createRxService()
                .getAppGrayReleaseFunction(new GetAppGrayReleaseRequest(uids,funcid,targets));
    }
}
