package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.request.v5.user.GetSplashAdPltIDRequest;
import com.garviza.app.platform.request.v5.user.ReportAppadInfoRequest;
import com.garviza.app.platform.response.v5.user.GetSplashAdPltIDResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The splash ad calls of the user service: which ad platform to use, and the ad info report.
 * Both go to the v5 user path; the request's cmd tells them apart.
 */
@Host("video-cms.service.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface AdPlatformApi {

    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetSplashAdPltIDResponse> getSplashAdPltId(@Body GetSplashAdPltIDRequest request);

    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> reportAppadInfo(@Body ReportAppadInfoRequest request);
}
