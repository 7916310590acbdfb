/*
 * Declares the Retrofit endpoint that POSTs a ListDevAccessoriesRequest as the JSON body and emits
 * the parsed ListDevAccessoriesResponse as an RxJava Observable.
 */
package com.velravik.sdk.accessories;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host(value = "platform-host.example")
public interface ListDevAccessoriesInterface {

    @POST("/api/app/v5/device/cmd/listdevaccessories?client_id=%1s&tes1tDev=0.notest&token=")
    Observable<ListDevAccessoriesResponse> checkRom(@Body ListDevAccessoriesRequest request);
}
