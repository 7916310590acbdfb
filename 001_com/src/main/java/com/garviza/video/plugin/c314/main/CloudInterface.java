/*
 * Retrofit service used by CloudServiceManager: one POST that sends the cloud-info request as the
 * body and emits the response as an RxJava 1 Observable, with API version and host taken from the
 * annotations.
 */
package com.garviza.video.plugin.c314.main;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GetCVRs2InfoRequest;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface CloudInterface {
    @POST("/apiv5/dana_cloud_service?client_id=%1s&token=")
    Observable<GetCVRsInfo2Response> getCloudInfo(@Body GetCVRs2InfoRequest request);
}
