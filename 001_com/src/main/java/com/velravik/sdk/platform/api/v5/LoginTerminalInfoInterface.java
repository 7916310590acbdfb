/*
 * Declares one CMS v5 call that posts a GetLoginTerminalRequest to the
 * GetTerminalDeviceListForHilink command under the user command path and returns a
 * GetLoginTerminalResponse as a cold RxJava 3 Observable.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.user.GetLoginTerminalRequest;
import com.velravik.sdk.platform.response.v5.user.GetLoginTerminalResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface LoginTerminalInfoInterface {
    @POST("/api/app/v5/user/cmd/GetTerminalDeviceListForHilink?client_id=%1s&token=")
    Observable<GetLoginTerminalResponse> getAppGrayReleaseFunction(@Body GetLoginTerminalRequest request);
}
