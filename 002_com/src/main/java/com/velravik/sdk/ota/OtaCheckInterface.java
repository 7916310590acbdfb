/*
 * Declares the Retrofit call that posts an OtaCheckRequest to the v5 firmware-update check path on
 * the platform host and emits the OtaCheckResponse as an RxJava Observable.
 */
package com.velravik.sdk.ota;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("api.platform.example")
public interface OtaCheckInterface {

    @POST("/api/app/v5/ota/cmd/checkfwupdate?client_id=%1s&token=")
    Observable<OtaCheckResponse> checkRom(@Body OtaCheckRequest request);
}
