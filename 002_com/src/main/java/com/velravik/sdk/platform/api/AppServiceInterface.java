/*
 * Declares one Retrofit call that posts an AppUpdateCheckRequest to the v5 client path and emits
 * an AppUpdateCheckResponse.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.AppUpdateCheckRequest;
import com.velravik.sdk.platform.response.app.AppUpdateCheckResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("api.platform.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface AppServiceInterface {

	/**
	 * The client_id placeholder and the empty token are written literally into the path string.
	 */
	String path = "/v5/client?client_id=%1s&token=";

	@POST(path)
	Observable<AppUpdateCheckResponse> checkUpdate(@Body AppUpdateCheckRequest request);
}
