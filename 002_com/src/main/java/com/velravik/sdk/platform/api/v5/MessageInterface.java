/*
 * Declares the v5 messaging calls: push-status settings, system and device message lists and
 * summaries, read state and read time, deletion, VOIP state, recording clips, doorbell
 * removal-alarm push settings, doorbell reports and device sharing. Each method posts its request
 * object as the body and returns an RxJava 1 Observable of the response type, and the request runs
 * on subscription. Every call except handleDeviceShare targets /v5/msg; handleDeviceShare targets
 * /v5/user. Both handleDeviceShare and reportDoorBellState return the generic BaseResponse, while
 * the rest return a dedicated response class.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDevMsgTimeListRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;
import com.velravik.sdk.platform.request.message.v3.HandleDeviceShareRequestV3;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDeviceMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDemolitionAlarmRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDemolitionAlarmRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetVoipStateRequest;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.response.message.GetDevMsgTimeListResponse;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteDeviceMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDemolitionAlarmResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;
import com.velravik.sdk.platform.response.v5.message.SetDemolitionAlarmResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetVoipStateResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * As in the other v5 interfaces, the %1s in each path is left as literal text by Retrofit, and the
 * token parameter has no value in the template. Most calls share one path, so the request body
 * type is what separates them on the client side.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-api-test.example")
public interface MessageInterface {
    /**
     * 设置设备信息推送状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);

    /**
     * 获取设备的信息推送状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    /**
     * 删除系统信息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);

    /**
     * 获取系统信息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    /**
     * 获取系统信息摘要
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    /**
     * 删除设备信息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DeleteDeviceMsgResponse> deleteDeviceMsg(@Body DeleteDeviceMsgRequest request);

    /**
     * 获取设备信息
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    /**
     * Device-message summary call, posted to the same /v5/msg path as getDevMsgList.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);

    /**
     * 设置设备信息阅读状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDevMsgStatusResponse> setDevMsgStatus(@Body SetDevMsgStatusRequest request);

    /**
     * Marks system messages read, the system-message counterpart of setDevMsgStatus for device
     * messages.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);


    /**
     * 告诉服务器设备响应VOIP状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetVoipStateResponse> setVoipState(@Body SetVoipStateRequest request);

    /**
     * 主动向服务器询问是否处于VOIP状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetVoipStateResponse> getVoipState(@Body GetVoipStateRequest request);

    /**
     * 获取设备录像片段列表
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<UserDeviceClipsResponse> getClipsList(@Body UserDeviceClipsListRequest request);

    /**
     * 设置门铃拆除告警信息推送状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDemolitionAlarmResponse> setDemolitionAlarm(@Body SetDemolitionAlarmRequest request);

    /**
     * 获取门铃拆除告警信息推送状态
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDemolitionAlarmResponse> getDemolitionAlarm(@Body GetDemolitionAlarmRequest request);


    /**
     * 切换设备分享状态
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> handleDeviceShare(@Body HandleDeviceShareRequestV3 request);


    /**
     * 上报门铃触发信息, 只在门铃类型设备才需要接口
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<BaseResponse> reportDoorBellState(@Body ReportDoorBellStateRequest request);


    /**
     * Reads the device-message status that setDevMsgStatus writes.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgStatusResponse> getDevMsgStatus(@Body GetDevMsgStatusRequest request);

    /**
     * Takes the v5-package SetDevMsgReadTimeRequest and returns a typed response.
     * MsgServiceInterface has a method with the same name that takes the v3 request and returns
     * BaseResponse, so check which request class a caller imports.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);

    /**
     * Its request comes from the cloud package and its response from the non-v5 message package,
     * though it posts to the v5 path.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgTimeListResponse> getDevMsgTimeList(@Body GetDevMsgTimeListRequest request);

    /**
     * The method name starts with an upper-case G, unlike every other method in this interface.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetDevMsgByMsgIdResponse> GetDevMsgByMsgId(@Body GetDevMsgByMsgIdRequest request);

    /**
     * A second device-message deletion call beside deleteDeviceMsg. It takes DelDevMsgRequest
     * instead of DeleteDeviceMsgRequest and returns DelDevMsgResponse.
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<DelDevMsgResponse> delDevMsg(@Body DelDevMsgRequest request);
}
