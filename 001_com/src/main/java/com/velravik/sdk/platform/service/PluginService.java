package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.velravik.sdk.platform.request.v5.client.PluginUpdateCheckRequest;
import com.velravik.sdk.platform.response.v5.client.PluginUpdateCheckResponse;
import com.velravik.sdk.platform.result.v5.PluginUpdateCheckResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Device plugin update check.
 */
public class PluginService extends ModuleService {

    @ApiVersion(ApiVersion.Version.CMS_V5)
    @Host("video-cms.platform.example")
    interface PluginServiceInterface {
        @POST("/v5/client?client_id=%1s&token=")
        Observable<PluginUpdateCheckResponse> checkPluginUpdate(@Body PluginUpdateCheckRequest request);
    }

    private static volatile PluginService sService;

    private PluginService() {
    }

    public static PluginService getService() {
        if (sService == null) {
            synchronized (PluginService.class) {
                if (sService == null) {
                    sService = new PluginService();
                }
            }
        }
        return sService;
    }

    public Observable<PluginUpdateCheckResult> checkPluginUpdate(int requestId, String productCode, String pluginVersion,
                                                                 String appVersionCode, int channelCode, String appLang,
                                                                 String terminalId) {
        PluginServiceInterface service = new PlatformApiRetrofit<>(PluginServiceInterface.class).getRxCallService();
        PluginUpdateCheckRequest request = new PluginUpdateCheckRequest(requestId, productCode, pluginVersion,
                appVersionCode, channelCode, appLang, terminalId);
        return new PlatformObservableWrapperV1<PluginUpdateCheckResponse, PluginUpdateCheckResult>(
                service.checkPluginUpdate(request), request, true) {
        }.get();
    }
}
