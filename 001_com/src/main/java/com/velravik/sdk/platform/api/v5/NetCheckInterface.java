/*
 * Declares two CMS v5 client calls on the shared /v5/client path. One fetches a device's server
 * endpoint, and the other reports the user's network information and gets back only a
 * BaseResponse. Each request is sent when its Observable is subscribed, and again on every later
 * subscription.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.netcheck.GetDevServerEndpointRequest;
import com.velravik.sdk.platform.request.v5.netcheck.ReportUserNetInfoRequest;
import com.velravik.sdk.platform.response.v5.netcheck.GetDevServerEndpointResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface NetCheckInterface {
    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetDevServerEndpointResponse> getDevServerEndpoint(@Body GetDevServerEndpointRequest getDevServerEndpointRequest);

    @POST("/v5/client?client_id=%1s&token=")
    Observable<BaseResponse> reportUserNetInfo(@Body ReportUserNetInfoRequest reportUserNetInfoRequest);
}
