package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.velravik.sdk.platform.request.countrycode.CountryCodeRequest;
import com.velravik.sdk.platform.response.countrycode.CountryCodeResponse;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Country and region codes for account names.
 */
public class LocationService extends ModuleService {

    @ApiVersion(ApiVersion.Version.CMS_V5)
    @Host("app-api.example")
    interface LocationServiceInterface {
        @POST("/v5/client?client_id=%1s&token=")
        Observable<CountryCodeResponse> getCountryCodes(@Body CountryCodeRequest request);
    }

    private static volatile LocationService sService;

    private LocationService() {
    }

    public static LocationService getService() {
        if (sService == null) {
            synchronized (LocationService.class) {
                if (sService == null) {
                    sService = new LocationService();
                }
            }
        }
        return sService;
    }

    public Observable<CountryCodeResult> getCountryCodes(int requestId, Language language) {
        LocationServiceInterface service = new PlatformApiRetrofit<>(LocationServiceInterface.class).getRxCallService();
        CountryCodeRequest request = new CountryCodeRequest(requestId, language);
        return new PlatformObservableWrapperV1<CountryCodeResponse, CountryCodeResult>(
                service.getCountryCodes(request), request, true) {
        }.ignoreCheckLogin().get();
    }
}
