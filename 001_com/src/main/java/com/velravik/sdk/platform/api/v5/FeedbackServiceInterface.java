/*
 * Declares three CMS v5 feedback calls: submitting user feedback, listing feedback categories and
 * getting upload information. Each sends the given object as the POST body and returns a cold
 * RxJava 3 Observable.
 */
package com.velravik.sdk.platform.api.v5;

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

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface FeedbackServiceInterface {
    /**
     * Submission goes to the /v2 path, while the other two share /v5/feedback, and it returns only
     * the generic BaseResponse.
     */
    @POST("/v5/feedback/v2?client_id=%1s&token=")
    Observable<BaseResponse> addUserFeedback(@Body FeedbackInfo info);

    @POST("/v5/feedback?client_id=%1s&token=")
    Observable<ListCategoryResponse> listCategory(@Body ListCategoryRequest info);

    @POST("/v5/feedback?client_id=%1s&token=")
    Observable<GetUploadInfoResponse> getUploadInfo(@Body GetUploadInfoRequest info);
}
