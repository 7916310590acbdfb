/*
 * Retrofit endpoint for the ROM check. It posts a RomCheckRequest as the request body and emits
 * the parsed RomCheckResponse as an RxJava Observable.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface RomCheckInterface {

    @POST("/v5/device?client_id=%1s&token=")
    Observable<RomCheckResponse> checkRom(@Body RomCheckRequest request);
}
