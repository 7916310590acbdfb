/*
 * Declares a Retrofit call that posts a location-setting request body to the device endpoint and
 * returns the response as an RxJava Observable.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("app-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface LocationInterface {

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetLocationResponseV5> setLocationV5(@Body SetLocationRequestV5 request);
}
