/*
 * Checks for an app update with one Retrofit POST to the /v5/client path, returning an RxJava
 * Observable.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface AppServiceInterface {

    /**
     * Interface fields are implicitly static final, which is why this constant can be used as an
     * annotation value.
     */
    String path = "/v5/client?client_id=%1s&token=";

    /**
     * 配置升级
     */
    @POST(path)
    Observable<AppUpdateCheckResponse> checkUpdate(@Body AppUpdateCheckRequest request);
}
