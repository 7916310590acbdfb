/*
 * Declares the Retrofit POST calls for reading and writing device dps on the CMS host, each
 * returning an rx Observable of its response type.
 */
package com.garviza.db001;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("video-cms.service.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DeviceInfoInterface {

    /**
     * Both calls post to the same path; only the request body type differs.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsResponse> setDeviceDps(@Body SetDeviceDpsRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceDpsResponse> getDeviceDps(@Body GetDeviceDpsRequest setAutoUpgradeRequest);


}
