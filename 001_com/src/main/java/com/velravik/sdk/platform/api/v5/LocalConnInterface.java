/*
 * Declares three CMS v5 device calls for local connection: getting a device's local configuration,
 * reading the server time and reporting a device's local mode.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.localconn.GetDevLocalConfRequest;
import com.velravik.sdk.platform.request.localconn.GetServerTimeRequest;
import com.velravik.sdk.platform.request.localconn.ReportDevLocalModeRequest;
import com.velravik.sdk.platform.response.v5.localconn.GetDevLocalConfResponse;
import com.velravik.sdk.platform.response.v5.localconn.GetServerTimeResponse;
import com.velravik.sdk.platform.response.v5.localconn.ReportDevLocalModeResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface LocalConnInterface {
    /**
     * All three post to the same /v5/device path, so only the body type separates them. Each call
     * is sent again on every subscription to its Observable, so callers that subscribe twice make
     * two requests.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevLocalConfResponse> getDevLocalConf(@Body GetDevLocalConfRequest getDevLocalConfRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetServerTimeResponse> getServerTime(@Body GetServerTimeRequest getServerTimeRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<ReportDevLocalModeResponse> reportDevLocalMode(@Body ReportDevLocalModeRequest reportDevLocalModeRequest);
}
