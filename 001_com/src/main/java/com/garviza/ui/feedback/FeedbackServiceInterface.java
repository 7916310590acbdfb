/*
 * Retrofit declaration of the three feedback POST endpoints on the CMS host. Each endpoint sends
 * its argument as the request body and emits the raw response, which FeedbackService then wraps
 * into result types.
 */
package com.garviza.ui.feedback;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo;
import com.velravik.sdk.platform.request.v5.feedback.GetUploadInfoRequest;
import com.velravik.sdk.platform.request.v5.feedback.ListCategoryRequest;
import com.velravik.sdk.platform.response.v5.feedback.GetUploadInfoResponse;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

@Host("video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface FeedbackServiceInterface {

	/**
	 * The category list and the upload info use the same path and query, so the two calls differ
	 * only in their request body.
	 */
	@POST("/v5/feedback?client_id=%1s&token=")
	Observable<ListCategoryResponse> listCategory(@Body ListCategoryRequest request);

	@POST("/v5/feedback?client_id=%1s&token=")
	Observable<GetUploadInfoResponse> getUploadInfo(@Body GetUploadInfoRequest request);

	/**
	 * Submitting feedback goes to the separate /v2 path and expects only a BaseResponse.
	 */
	@POST("/v5/feedback/v2?client_id=%1s&token=")
	Observable<BaseResponse> addUserFeedback(@Body FeedbackInfo feedbackInfo);
}
