/*
 * Declares one CMS v5 call that posts a v3 SetDevMsgReadTimeRequest to /v5/msg and returns the
 * generic BaseResponse as a cold RxJava 3 Observable.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface MsgServiceInterface {
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<BaseResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);
}
