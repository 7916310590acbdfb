/*
 * Retrofit interface for four calls to one cloud service. Each method POSTs its request object as
 * the body and returns an RxJava Observable of the matching response type. All four share the
 * dana_cloud_service path and the same query string and differ only in body and response type. The
 * one exception is getVoiceInfo, which posts under apiv6 rather than apiv5.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GetActivityRecommendationRequest;
import com.velravik.sdk.platform.request.cloud.GetCVRs2InfoRequest;
import com.velravik.sdk.platform.request.cloud.GetCvrsUploadStatusRequest;
import com.velravik.sdk.platform.request.v5.voice.GetVoiceInfoRequest;
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.response.cloud.GetCvrsUploadStatusResponse;
import com.velravik.sdk.platform.response.v5.voice.GetVoiceInfoResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface CloudApiService {

    /**
     * The query string, with its %1s placeholder and empty token value, is part of the annotation
     * text exactly as written for every method here.
     */
    @POST("/apiv5/dana_cloud_service?client_id=%1s&token=")
    Observable<GetActivityRecommendationResponse> getActivityRecommendation(
            @Body GetActivityRecommendationRequest request
    );

    @POST("/apiv5/dana_cloud_service?client_id=%1s&token=")
    Observable<GetCvrsUploadStatusResponse> getCvrsUploadStatus(
            @Body GetCvrsUploadStatusRequest request
    );

    @POST("/apiv6/dana_cloud_service?client_id=%1s&token=")
    Observable<GetVoiceInfoResponse> getVoiceInfo(
            @Body GetVoiceInfoRequest request
    );

    @POST("/apiv5/dana_cloud_service?client_id=%1s&token=")
    Observable<GetCVRsInfo2Response> getCvrsInfo2(
            @Body GetCVRs2InfoRequest request
    );
}
