/*
 * Provides a lazily created, process-wide instance that turns ad platform calls into Rx
 * observables. Each method builds or receives a request, constructs a new ApiServiceFactory for
 * AdPlatformApi, creates its Rx service and returns the observable from the matching endpoint.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.request.v5.user.GetSplashAdPltIDRequest;
import com.garviza.app.platform.request.v5.user.ReportAppadInfoRequest;
import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;

import io.reactivex.rxjava3.core.Observable;

public class AdPlatformService extends ModuleService {

    /**
     * Volatile, so the double-checked lazy creation below hands other threads a fully constructed
     * instance.
     */
    public static volatile AdPlatformService instance;

    public static AdPlatformService getInstance() {
        if (instance == null) {
            synchronized (AdPlatformService.class) {
                if (instance == null) {
                    instance = new AdPlatformService();
                }
            }
        }
        return instance;
    }
    //获取开屏广告位ID
    public Observable<GetSplashAdPltIDResponse> getSplashAdPlatformId(int appID, String packageName, String appKey, int adPlatform, String nodeID, String channel, String user) {
        // The seven arguments go to the GetSplashAdPltIDRequest constructor in the same order they
        // are received.
        return new ApiServiceFactory<>(AdPlatformApi.class).createRxService().getSplashAdPltId(new GetSplashAdPltIDRequest(appID,packageName,appKey,adPlatform,nodeID,channel,user));
    }

    public Observable<BaseResponse> reportAppAdInfo(ReportAppadInfoRequest reportAppadInfoRequest) {
        return new ApiServiceFactory<>(AdPlatformApi.class).createRxService().reportAppadInfo(reportAppadInfoRequest);
    }
}
