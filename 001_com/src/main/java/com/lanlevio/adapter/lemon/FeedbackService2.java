/*
 * Builds the feedback calls to the platform: listing issue categories for the cached user,
 * fetching upload info, and posting a feedback entry. Each call creates a FeedbackApi through
 * ApiServiceFactory and wraps the raw request observable in an anonymous PlatformObservableWrapper
 * subclass. It returns the Observable that the wrapper's get() yields. One shared instance comes
 * from getInstance, and the public constructor also allows separate instances.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.settings.help.oss.GetUploadInfoResult;
import com.garviza.foundation.logger.Log;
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
import com.velravik.sdk.platform.result.v5.feedback.ListCategoryResult;
import com.velravik.sdk.platform.service.v5.AirlinkService;

import io.reactivex.rxjava3.core.Observable;

public class FeedbackService2 extends ModuleService {

    public static final String TAG = "FeedbackService";

    /**
     * Declared volatile so that threads taking the unlocked path of the double-checked getInstance
     * see a fully constructed object.
     */
    public static volatile FeedbackService2 instance = null;

    public FeedbackService2(){

    }

    public static FeedbackService2 getInstance(){
        if (instance == null){
            // The lock object is AirlinkService.class, so any other code synchronising on that
            // class object contends with this first creation.
            synchronized (AirlinkService.class){
                if (instance == null){
                    instance = new FeedbackService2();
                }
            }
        }
        return instance;
    }

    /**
     * 获取分类列表
     * @param application_id 应用标识
     * @return 分类列表；当前用户为空时返回 null
     */
    public Observable<ListCategoryResult> getIssusCategoryList(String application_id) {
        // mCache comes from ModuleService; the cached user's id goes into the request together
        // with the application id.
        User currentUser = mCache.getUser();
        if (currentUser == null) {
            Log.e(TAG, "getIssusCategoryList:currentUser==null");
            return null;
        }

        // A new factory and service are built on every call; nothing is cached between calls here.
        ApiServiceFactory<FeedbackApi> factory = new ApiServiceFactory<>(FeedbackApi.class);
        FeedbackApi feedbackApi = factory.createRxService();

        ListCategoryRequest request = new ListCategoryRequest(application_id, currentUser.getUserId());
        // The empty braces declare an anonymous subclass, so the two type arguments are recorded
        // in that subclass's generic superclass; the third argument is passed through as true.
        return new PlatformObservableWrapper<ListCategoryResponse, ListCategoryResult>(
                feedbackApi.listCategory(request),
                request, true) {
        }.get();
    }

    /**
     * Unlike the category list, this call does not read the cached user; its request is built with
     * no arguments.
     */
    public Observable<GetUploadInfoResult> getUploadInfo() {
        ApiServiceFactory<FeedbackApi> factory = new ApiServiceFactory<>(FeedbackApi.class);
        FeedbackApi feedbackApi = factory.createRxService();

        GetUploadInfoRequest request = new GetUploadInfoRequest();
        return new PlatformObservableWrapper<GetUploadInfoResponse, GetUploadInfoResult>(
                feedbackApi.getUploadInfo(request),
                request, true) {
        }.get();
    }

    /**
     * The FeedbackInfo is both the call body and the request handed to the wrapper; the response
     * is typed as a plain BaseResponse.
     */
    public Observable<AddFeedbackResult> postFeedbackInfo(FeedbackInfo feedbackInfo) {
        ApiServiceFactory<FeedbackApi> factory = new ApiServiceFactory<>(FeedbackApi.class);
        FeedbackApi feedbackApi = factory.createRxService();

        return new PlatformObservableWrapper<BaseResponse, AddFeedbackResult>(
                feedbackApi.addUserFeedback(feedbackInfo),
                feedbackInfo, true) {
        }.get();
    }
}
