/*
 * Declares a single Retrofit call that posts a v3-package SetDevMsgReadTimeRequest to /v5/msg and
 * yields a generic BaseResponse through an RxJava 1 Observable.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * MessageInterface declares a same-named method that takes the v5 request class and returns a
 * typed response, so the request class a caller builds decides which interface applies.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-api-test.example")
public interface MsgServiceInterface {
    /**
     * 设置用户的设备信息查看时间
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<BaseResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);
}
