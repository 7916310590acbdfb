/*
 * Declares the CMS v5 message calls: list and summary reads of device, system and activity
 * messages, read markers, deletions, VoIP state, demolition alarm settings, doorbell state reports
 * and the clip list. All 26 methods post to one /v5/msg path, so within this interface only the
 * request body type tells the operations apart. Retrofit picks the body converter from that
 * declared type. Each call returns a cold RxJava 3 Observable: the request goes out when someone
 * subscribes, once per subscription.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.message.system.SetAllSysMsgReadRequestV5;
import com.velravik.sdk.platform.message.system.SetAllSysMsgReadResponseV5;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;
import com.velravik.sdk.platform.request.message.v5.DeleteActivityMsgRequest;
import com.velravik.sdk.platform.request.message.v5.GetActivityMsgAbstractRequest;
import com.velravik.sdk.platform.request.message.v5.GetActivityMsgListRequest;
import com.velravik.sdk.platform.request.message.v5.SetAllActivityMsgReadRequest;
import com.velravik.sdk.platform.request.v5.message.GetDemolitionAlarmRequest;
import com.velravik.sdk.platform.request.v5.message.SetDemolitionAlarmRequest;
import com.velravik.sdk.platform.response.v5.message.GetDemolitionAlarmResponse;
import com.velravik.sdk.platform.response.v5.message.SetDemolitionAlarmResponse;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgTimeListRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDevNotifyMsgByTimeRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDevNotifyMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDeviceMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevNotifyMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.response.message.v5.DeleteActivityMsgResponse;
import com.velravik.sdk.platform.response.message.v5.DeleteDevNotifyMsgByTimeResponse;
import com.velravik.sdk.platform.response.message.v5.DeleteDevNotifyMsgResponse;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v5.GetActivityMsgListResponse;
import com.velravik.sdk.platform.response.message.v5.GetDevNotifyMsgAbstractResponse;
import com.velravik.sdk.platform.response.message.v5.GetDevNotifyMsgListResponse;
import com.velravik.sdk.platform.response.message.v5.SetAllActivityMsgReadResponse;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgTimeListResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteDeviceMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetVoipStateResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface MessageInterface {

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    /**
     * The request is built only from the annotations and the parameter type, so the capitalised
     * method name never reaches the server.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgByMsgIdResponse> GetDevMsgByMsgId(@Body GetDevMsgByMsgIdRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteDeviceMsgResponse> deleteDeviceMsg(@Body DeleteDeviceMsgRequest request);

    /**
     * Sends the v5 SetDevMsgReadTimeRequest and expects a SetDevMsgReadTimeResponse.
     * MsgServiceInterface has a call with the same name and path that takes the v3 request type
     * and returns BaseResponse, so the imported request class decides which body shape goes out.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);

    /**
     * delDevMsg and deleteDeviceMsg take different request classes. Because they share the URL,
     * the converter's output for each class is the only difference between them on this interface.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DelDevMsgResponse> delDevMsg(@Body DelDevMsgRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgTimeListResponse> getDevMsgTimeList(@Body GetDevMsgTimeListRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);

    /**
     * Its request and response types come from the message.system package, not request.v5.message
     * like its neighbours, but the call still posts to the shared path.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetAllSysMsgReadResponseV5> setAllSysMsgRead(@Body SetAllSysMsgReadRequestV5 request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetVoipStateResponse> getVoipState(@Body GetVoipStateRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetVoipStateResponse> setVoipState(@Body SetVoipStateRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetActivityMsgAbstractResponse> getActivityMsgAbstract(@Body GetActivityMsgAbstractRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetActivityMsgListResponse> getActivityMsgList(@Body GetActivityMsgListRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteActivityMsgResponse> deleteActivityMsg(@Body DeleteActivityMsgRequest request);

    /**
     * Sends SetAllActivityMsgReadRequest, the activity-message request class, and returns
     * SetAllActivityMsgReadResponse.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetAllActivityMsgReadResponse> setAllActivitySysMsgRead(@Body SetAllActivityMsgReadRequest request);

    /**
     * Uses the cloud request and response classes UserDeviceClipsListRequest and
     * UserDeviceClipsResponse, yet still posts to /v5/msg.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<UserDeviceClipsResponse> getClipsList(@Body UserDeviceClipsListRequest request);

    /**
     * getDevMsgAbstractV2 and getDevMsgListV2 use the DevNotify request and response classes, a
     * set separate from the GetDevMsgAbstract and GetDevMsgList pair above. Both sets share this
     * path.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevNotifyMsgAbstractResponse> getDevMsgAbstractV2(@Body GetDevNotifyMsgAbstractRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevNotifyMsgListResponse> getDevMsgListV2(@Body GetDevNotifyMsgListRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteDevNotifyMsgResponse> deleteDevMsgs(@Body DeleteDevNotifyMsgRequest request);

    /**
     * Time-based counterpart of deleteDevMsgs, judging by its request class. Both send their
     * criteria only in the body.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteDevNotifyMsgByTimeResponse> deleteDevMsgsByTime(@Body DeleteDevNotifyMsgByTimeRequest request);


    /**
     * setDemolitionAlarm and getDemolitionAlarm are a write and read pair with separate response
     * types. A value written here can be seen only through a later, separately subscribed
     * getDemolitionAlarm call.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDemolitionAlarmResponse> setDemolitionAlarm(@Body SetDemolitionAlarmRequest request);

    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDemolitionAlarmResponse> getDemolitionAlarm(@Body GetDemolitionAlarmRequest request);

    /**
     * Only the generic BaseResponse comes back, so the reply carries no doorbell-specific type,
     * and a non-2xx status arrives through onError.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<BaseResponse> reportDoorBellState(@Body ReportDoorBellStateRequest request);
}
