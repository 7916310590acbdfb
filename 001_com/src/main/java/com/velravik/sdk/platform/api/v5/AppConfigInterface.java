package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetAppGrayReleaseRequest;
import com.velravik.sdk.platform.response.device.GetAppGrayReleaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @desc 灰度开关相关接口
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface AppConfigInterface {

    /**
     * 获取灰度发布功能开关
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetAppGrayReleaseResponse> getAppGrayReleaseFunction(@Body GetAppGrayReleaseRequest body);

}
