/*
 * Fetches ad attention info, banner ad lists and splash ad lists from the platform ad API as
 * RxJava Observables, through a lazily created singleton. Each method builds a request that
 * carries a fixed method name string together with the caller's filters. It then gets a fresh
 * AdServiceInterface proxy from ApiServiceFactory and returns the call mapped by a
 * PlatformObservableWrapper from the response type to the result type. No state is kept between
 * calls apart from the instance itself.
 */
package com.velravik.sdk.platform.service.v5;

import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.AdServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.app.GetAdAttentionInfoRequest;
import com.velravik.sdk.platform.request.app.GetAdListRequest;
import com.velravik.sdk.platform.response.app.GetAdAttentionInfoResponse;
import com.velravik.sdk.platform.response.app.GetAdListResponse;
import com.velravik.sdk.platform.result.app.GetAdAttentionInfoResult;
import com.velravik.sdk.platform.result.app.GetAdListResult;

import io.reactivex.rxjava3.core.Observable;

public class AdService extends ModuleService {
    private static AdService sAppService;

    /**
     * The private constructor leaves getService as the only way to get an instance.
     */
    private AdService() {
    }

    public static AdService getService() {
        // Checked once without the lock and again inside it, so only one instance is created even
        // when threads race on the first call.
        if (sAppService == null) {
            synchronized (AdService.class) {
                if (sAppService == null) {
                    sAppService = new AdService();
                }
            }
        }
        return sAppService;
    }

    /**
     * 获取广告关注信息
     */
    public Observable<GetAdAttentionInfoResult> getAttentionInfos(int pageNo, int pageSize, String lang, String brand,
                                                                  String bAType, String manufacturer, int
                                                                          modelSysApiLevel, int[] country) {
        AdServiceInterface adServiceInterface = new ApiServiceFactory<>(AdServiceInterface.class).createRxService();
        // The method name string is fixed per call type, and country is passed through as the
        // caller's array.
        GetAdAttentionInfoRequest request = new GetAdAttentionInfoRequest(pageNo, pageSize, "AppGetAttentionInfos",
                lang, brand, bAType, manufacturer, modelSysApiLevel, country);
        return new PlatformObservableWrapper<GetAdAttentionInfoResponse, GetAdAttentionInfoResult>(adServiceInterface
                .getAttentionInfos(request), request, true) {
        }.get();
    }

    /**
     * 获取横幅广告列表
     */
    public Observable<GetAdListResult> getBannerAdsList(int appType, String lang, String environment, String brand,
                                                        int sysApiLevel, int pageSize) {
        AdServiceInterface adServiceInterface = new ApiServiceFactory<>(AdServiceInterface.class).createRxService();
        // Banner and splash requests use the same request shape and differ only in this method
        // name string and the interface method called.
        GetAdListRequest request = new GetAdListRequest(appType, "AppadGetBannerAds",
                lang, environment, brand, sysApiLevel, pageSize);
        return new PlatformObservableWrapper<GetAdListResponse, GetAdListResult>(adServiceInterface
                .getBannerAdsList(request), request, true) {
        }.get();
    }

    /**
     * 获取启动图广告列表
     */
    public Observable<GetAdListResult> getSplashAdsList(int appType, String lang, String environment, String brand,
                                                        int sysApiLevel, int pageSize) {
        AdServiceInterface adServiceInterface = new ApiServiceFactory<>(AdServiceInterface.class).createRxService();
        GetAdListRequest request = new GetAdListRequest(appType, "AppadGetSplashAds",
                lang, environment, brand, sysApiLevel, pageSize);
        return new PlatformObservableWrapper<GetAdListResponse, GetAdListResult>(adServiceInterface
                .getSplashAdsList(request), request, true) {
        }.get();
    }
}
