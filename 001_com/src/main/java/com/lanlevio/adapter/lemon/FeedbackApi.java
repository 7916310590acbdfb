/*
 * Declares the Retrofit POST calls of a feedback service: fetching upload info, listing categories
 * and submitting user feedback, each returning an RxJava Observable of the response. The client_id
 * value is a %1s format placeholder inside the path, not a Retrofit @Query parameter.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo;
import com.velravik.sdk.platform.request.v5.feedback.GetUploadInfoRequest;
import com.velravik.sdk.platform.request.v5.feedback.ListCategoryRequest;
import com.velravik.sdk.platform.response.v5.feedback.GetUploadInfoResponse;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("feedback-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface FeedbackApi {

    /**
     * getUploadInfo and listCategory share this path, so only the request body tells them apart.
     */
    @POST("/v5/feedback?client_id=%1s&token=")
    Observable<GetUploadInfoResponse> getUploadInfo(@Body GetUploadInfoRequest getUploadInfoRequest);

    @POST("/v5/feedback?client_id=%1s&token=")
    Observable<ListCategoryResponse> listCategory(@Body ListCategoryRequest listCategoryRequest);

    /**
     * Submissions use the v2 path and return only a BaseResponse.
     */
    @POST("/v5/feedback/v2?client_id=%1s&token=")
    Observable<BaseResponse> addUserFeedback(@Body FeedbackInfo feedbackInfo);
}
