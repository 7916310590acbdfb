/*
 * Lazily created singleton that builds the feedback network calls. Each public method gets a
 * Retrofit-backed FeedbackServiceInterface proxy from PlatformApiRetrofit. It then wraps that
 * interface's raw Observable, together with its request, in an anonymous
 * PlatformObservableWrapperV1 subclass and returns the wrapper's result-typed Observable. Only the
 * category list reads shared state: the user cached in mCache, inherited from ModuleService.
 */
package com.garviza.ui.feedback;

import com.garviza.foundation.logger.Log;
import com.garviza.ui.feedback.oss.AddFeedbackResult;
import com.velravik.sdk.platform.result.v5.feedback.GetUploadInfoResult;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.observable.PlatformObservableWrapperV1;
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo;
import com.velravik.sdk.platform.request.v5.feedback.GetUploadInfoRequest;
import com.velravik.sdk.platform.request.v5.feedback.ListCategoryRequest;
import com.velravik.sdk.platform.response.v5.feedback.GetUploadInfoResponse;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;
import com.velravik.sdk.platform.result.v5.feedback.ListCategoryResult;
import com.velravik.sdk.platform.service.v5.AirlinkService;

import rx.Observable;

public class FeedbackService extends ModuleService {

	private static final String TAG = "FeedbackService";
	/**
	 * Must be volatile for the double-checked locking below, so that no thread sees a reference to
	 * a partly constructed instance.
	 */
	private static volatile FeedbackService mService;

	public static FeedbackService getService() {
		if (mService == null) {
			// The lock is taken on AirlinkService.class rather than on this class, so this code
			// shares that monitor with any other code that synchronizes on AirlinkService.class.
			synchronized (AirlinkService.class) {
				if (mService == null) {
					mService = new FeedbackService();
				}
			}
		}
		return mService;
	}

	/**
	 * Returns null rather than an Observable when no user is cached, so callers must check for
	 * null before subscribing.
	 */
	public Observable<ListCategoryResult> getIssusCategoryList(String deviceType) {
		User currentUser = mCache.getUser();
		if (null != currentUser) {
			FeedbackServiceInterface service = new PlatformApiRetrofit<>(FeedbackServiceInterface.class)
					.getRxCallService();
			ListCategoryRequest request = new ListCategoryRequest(deviceType, currentUser.getUserId());
			// The empty braces make an anonymous subclass, which records the concrete response and
			// result types in its generic superclass signature.
			PlatformObservableWrapperV1<ListCategoryResponse, ListCategoryResult> baseObserver = new PlatformObservableWrapperV1<ListCategoryResponse, ListCategoryResult>(
					service.listCategory(request), request, true) {
			};
			return baseObserver.get();
		} else {
			Log.e(TAG, "getIssusCategoryList:currentUser==null");
		}
		return null;
	}

	public Observable<GetUploadInfoResult> getUploadInfo() {
		FeedbackServiceInterface service = new PlatformApiRetrofit<>(FeedbackServiceInterface.class)
				.getRxCallService();
		GetUploadInfoRequest request = new GetUploadInfoRequest();
		PlatformObservableWrapperV1<GetUploadInfoResponse, GetUploadInfoResult> baseObserver = new PlatformObservableWrapperV1<GetUploadInfoResponse, GetUploadInfoResult>(
				service.getUploadInfo(request), request, true) {
		};
		return baseObserver.get();
	}

	/**
	 * The same FeedbackInfo object is both the HTTP body and the request handed to the wrapper.
	 */
	public Observable<AddFeedbackResult> postFeedbackInfo(FeedbackInfo info) {
		FeedbackServiceInterface service = new PlatformApiRetrofit<>(FeedbackServiceInterface.class)
				.getRxCallService();
		PlatformObservableWrapperV1<BaseResponse, AddFeedbackResult> baseObserver = new PlatformObservableWrapperV1<BaseResponse, AddFeedbackResult>(
				service.addUserFeedback(info), info, true) {
		};
		return baseObserver.get();
	}

}
