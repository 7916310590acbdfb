/*
 * Lists push messages, marks them read and deletes device messages by time, all on the /v5/msg
 * path of the video-cms host. Three of the four calls return RxJava Observables that fire on
 * subscription.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.DelDevMsgsByTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.cloud.DelDevMsgsByTimeResponse;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface MsgServiceInterfaceV4 {

    /**
     * 获取推送消息列表
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetPushMsgListResponse> getPushMsgList(@Body GetPushMsgListRequest request);


    /**
     * Takes the same request as getPushMsgList but returns a Retrofit Call, which runs only
     * through execute or enqueue and can run only once, so a retry needs a fresh Call or a clone.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Call<GetPushMsgListResponse> getPushMsgListCall(@Body GetPushMsgListRequest request);

    /**
     * 设置推送消息已读
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetPushMsgReadResponseV4> setPushMsgRead(@Body SetPushMsgReadRequestV4 request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DelDevMsgsByTimeResponse> delDevMsgsByTime(@Body DelDevMsgsByTimeRequest request);

}
