/*
 * Wraps the feedback endpoints as RxJava 3 streams: the issue category list, upload info, and
 * feedback submission. Each method makes a new FeedbackServiceInterface proxy with
 * ApiServiceFactory and calls one endpoint. PlatformObservableWrapper then turns the response
 * stream into a result stream. Only getIssusCategoryList reads shared state, the cached user from
 * the inherited mCache. When no user is cached it returns null instead of a stream, so its callers
 * must check for null before subscribing.
 */
package com.velravik.sdk.platform.service.v5;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.velravik.sdk.platform.api.v5.FeedbackServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.feedback.FeedbackInfo;
import com.velravik.sdk.platform.request.v5.feedback.GetUploadInfoRequest;
import com.velravik.sdk.platform.request.v5.feedback.ListCategoryRequest;
import com.velravik.sdk.platform.response.v5.feedback.GetUploadInfoResponse;
import com.velravik.sdk.platform.response.v5.feedback.ListCategoryResponse;
import com.velravik.sdk.platform.result.v5.feedback.AddFeedbackResult;
import com.velravik.sdk.platform.result.v5.feedback.GetUploadInfoResult;
import com.velravik.sdk.platform.result.v5.feedback.ListCategoryResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Feedback module service.
 */
public class FeedbackService extends ModuleService {
    private static final String TAG = "FeedbackService";
    /**
     * volatile, so a thread that reads the field outside the lock in getService sees a fully built
     * service.
     */
    private static volatile FeedbackService mService;

    public static FeedbackService getService() {
        // The check without the lock keeps later calls cheap. The second check inside the lock
        // stops two threads that both saw null from each creating an instance.
        if (mService == null) {
            synchronized (AirlinkService.class) {
                if (mService == null) {
                    mService = new FeedbackService();
                }
            }
        }
        return mService;
    }

    public Observable<ListCategoryResult> getIssusCategoryList(String lang) {
        // The category request needs the logged-in user's id, so the method reads it from the
        // inherited cache before building anything.
        User currentUser = mCache.getUser();
        // With no cached user nothing is sent: the method logs an error and returns null, not an
        // empty or failing stream.
        if (currentUser == null) {
            Log.e(TAG, "getIssusCategoryList:currentUser==null");
            return null;
        }
        FeedbackServiceInterface service = new ApiServiceFactory<FeedbackServiceInterface>(FeedbackServiceInterface.class).createRxService();
        ListCategoryRequest request = new ListCategoryRequest(lang, currentUser.getUserId());
        Observable<ListCategoryResponse> response = service.listCategory(request);

        PlatformObservableWrapper<ListCategoryResponse, ListCategoryResult> wrapper = new PlatformObservableWrapper<ListCategoryResponse, ListCategoryResult>(response, request, true) {
        };
        return wrapper.get();
    }

    public Observable<GetUploadInfoResult> getUploadInfo() {
        // Unlike getIssusCategoryList, this method does not check for a cached user; it always
        // builds and returns a stream.
        FeedbackServiceInterface service = new ApiServiceFactory<FeedbackServiceInterface>(FeedbackServiceInterface.class).createRxService();
        GetUploadInfoRequest request = new GetUploadInfoRequest();
        Observable<GetUploadInfoResponse> response = service.getUploadInfo(request);

        PlatformObservableWrapper<GetUploadInfoResponse, GetUploadInfoResult> wrapper = new PlatformObservableWrapper<GetUploadInfoResponse, GetUploadInfoResult>(response, request, true) {
        };
        return wrapper.get();
    }

    public Observable<AddFeedbackResult> postFeedbackInfo(FeedbackInfo info) {
        FeedbackServiceInterface service = new ApiServiceFactory<FeedbackServiceInterface>(FeedbackServiceInterface.class).createRxService();
        // The caller's FeedbackInfo is itself sent as the request. It is also the object handed to
        // the wrapper, and the endpoint answers with a plain BaseResponse.
        Observable<BaseResponse> response = service.addUserFeedback(info);

        PlatformObservableWrapper<BaseResponse, AddFeedbackResult> wrapper = new PlatformObservableWrapper<BaseResponse, AddFeedbackResult>(response, info, true) {
        };
        return wrapper.get();
    }
}
