/*
 * Fetches ad data from the video-cms host through three Retrofit POST calls, each returning an
 * RxJava Observable that sends its request only when subscribed. Each path carries a %1s
 * placeholder for client_id and an empty token value, and nothing in this interface fills them in.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.app.GetAdAttentionInfoRequest;
import com.velravik.sdk.platform.request.app.GetAdListRequest;
import com.velravik.sdk.platform.response.app.GetAdAttentionInfoResponse;
import com.velravik.sdk.platform.response.app.GetAdListResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface AdServiceInterface {

    @POST("/api/app/v5/appad/cmd/AppGetAttentionInfos?client_id=%1s&token=")
    Observable<GetAdAttentionInfoResponse> getAttentionInfos(@Body GetAdAttentionInfoRequest request);

    /**
     * Splash and banner lists share one request type and one response type, so only the path
     * decides which kind comes back.
     */
    @POST("/api/app/v5/appad/cmd/AppadGetSplashAds?client_id=%1s&token=")
    Observable<GetAdListResponse> getSplashAdsList(@Body GetAdListRequest request);

    @POST("/api/app/v5/appad/cmd/AppadGetBannerAds?client_id=%1s&token=")
    Observable<GetAdListResponse> getBannerAdsList(@Body GetAdListRequest request);

}
