/*
 * Declares Retrofit calls for push-notification settings. Each call posts its request object as
 * the body and returns an RxJava 3 Observable of a typed response. Retrofit builds the
 * implementation from this interface, so an RxJava 3 call adapter must be registered. With the
 * standard adapter nothing is sent until subscription, and each subscription sends a fresh
 * request. Most methods share one push path and have identical URLs, so the body type is the only
 * per-method difference declared here. The meta-data report and the per-day message distribution
 * use other paths. The class-level version and host annotations cover every method.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.DelDoNotDisturbPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetDoNotDisturbPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetDoNotDisturbPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetDoNotDisturbPlanSwitchRequest;
import com.velravik.sdk.platform.response.v5.push.DelDoNotDisturbPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetDoNotDisturbPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetDoNotDisturbPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetDoNotDisturbPlanSwitchResponse;
import com.velravik.sdk.platform.request.push.ReportPushMetaDataRequest;
import com.velravik.sdk.platform.request.push.ReportPushReceivedRequest;
import com.velravik.sdk.platform.request.push.SelectPushPlatformRequest;
import com.velravik.sdk.platform.request.v5.message.GetUserPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.message.SetUserPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.CheckBindWechatPushRequest;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetChMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgStatusByDayRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushWechatQrCodeRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetChMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetWechatMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.UnBindWechatPushRequest;
import com.velravik.sdk.platform.response.message.v5.GetUserPushSwitchResponse;
import com.velravik.sdk.platform.response.message.v5.SetUserPushSwitchResponse;
import com.velravik.sdk.platform.response.push.SelectPushPlatformResponse;
import com.velravik.sdk.platform.response.v5.push.CheckBindWechatPushResponse;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetChMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgStatusByDayResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushWechatQrCodeResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetWechatMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.UnbindWechatPushResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @description: 推送业务相关接口service
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.service.example")
public interface PushServiceInterface {

    /**
     * 获取指定通道推送消息类型开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetMsgTypePushSwitchResponse> getMsgTypePushSwitch(@Body GetMsgTypePushSwitchRequest request);

    /**
     * 设置指定通道推送消息类型开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetMsgTypePushSwitchResponse> setMsgTypePushSwitch(@Body SetMsgTypePushSwitchRequest request);

    /**
     * 获取指定通道推送消息总开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetMsgPushSwitchResponse> getMsgPushSwitch(@Body GetMsgPushSwitchRequest request);

    /**
     * 设置指定通道推送消息总开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> setMsgPushSwitch(@Body SetMsgPushSwitchRequest request);

    /**
     * 获取指定设备推送消息类型开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetChMsgTypePushSwitchResponse> getChMsgTypePushSwitch(@Body GetChMsgTypePushSwitchRequest request);

    /**
     * 设置指定设备推送消息类型开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetMsgTypePushSwitchResponse> setChMsgTypePushSwitch(@Body SetChMsgTypePushSwitchRequest request);

    /**
     * 设置指定设备保护计划时段
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetSafeGuardPlanResponse> setSafeGuardPlan(@Body SetSafeGuardPlanRequest request);

    /**
     * 获取指定设备保护计划列表
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(@Body GetSafeGuardPlanRequest request);

    /**
     * 删除指定设备保护计划时段
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<DelSafeGuardPlanResponse> delSafeGuardPlan(@Body DelSafeGuardPlanRequest request);

    /**
     * 设置保护计划开关
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetSafeGuardPlanSwitchResponse> setSafeGuardPlanSwitch(@Body SetSafeGuardPlanSwitchRequest request);

    /**
     * 消息类型推送时间间隔
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetPushDurationResponse> getPushDuration(@Body GetPushDurationRequest request);

    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetPushDurationResponse> setPushDuration(@Body SetPushDurationRequest request);

    /**
     * 检查微信推送是否已经绑定
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<CheckBindWechatPushResponse> checkBindWechatPush(@Body CheckBindWechatPushRequest request);

    /**
     * 获取微信推送二维码
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetPushWechatQrCodeResponse> getPushWechatQrCode(@Body GetPushWechatQrCodeRequest request);

    /**
     * 解绑微信推送
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<UnbindWechatPushResponse> unbindWechatPush(@Body UnBindWechatPushRequest request);

    /**
     * 获取微信推送开关信息
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetWechatMsgPushSwitchResponse> getWechatMsgPushSwitch(@Body GetWechatMsgPushSwitchRequest request);

    /**
     * 设置微信推送开关
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> setWechatMsgPushSwitch(@Body SetWechatMsgPushSwitchRequest request);

    /**
     * 上报推送meta数据
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> reportPushMetaData(@Body ReportPushMetaDataRequest request);

    /**
     * 上报推送的追踪数据
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<BaseResponse> reportPushReceived(@Body ReportPushReceivedRequest request);

    /**
     * 获取用户全局推送开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetUserPushSwitchResponse> getUserPushSwitch(@Body GetUserPushSwitchRequest request);

    /**
     * 设置用户全局推送开关状态
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetUserPushSwitchResponse> setUserPushSwitch(@Body SetUserPushSwitchRequest request);

    /**
     * 注册推送平台
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SelectPushPlatformResponse> selectPushPlatform(@Body SelectPushPlatformRequest request);

    /**
     * 一天内报警消息的分布
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<GetMsgStatusByDayResponse> getMsgStatusByDay(@Body GetMsgStatusByDayRequest request);

    /**
     * Reads the do-not-disturb plan. These four calls mirror the safeguard-plan read, write,
     * switch and delete, but they use their own request and response types, so the two plan kinds
     * can't be mixed up at compile time. As on every path here, the query holds a literal %1s for
     * client_id and an empty token. Retrofit substitutes only {name} path placeholders, so these
     * stay as written unless something rewrites the URL.
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<GetDoNotDisturbPlanResponse> getDoNotDisturbPlan(@Body GetDoNotDisturbPlanRequest request);

    /**
     * Writes a do-not-disturb plan and returns the typed SetDoNotDisturbPlanResponse rather than
     * the shared BaseResponse that setMsgPushSwitch and setWechatMsgPushSwitch return. The URL is
     * identical to the other push calls, so the request type alone decides which operation is
     * described.
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetDoNotDisturbPlanResponse> setDoNotDisturbPlan(@Body SetDoNotDisturbPlanRequest request);

    /**
     * Turns the do-not-disturb plan on or off as a call separate from setDoNotDisturbPlan,
     * matching setSafeGuardPlanSwitch. Editing the plan and flipping its switch are two
     * independent requests, and nothing here orders them. A caller that needs both in sequence
     * must chain the Observables itself, for example with concatWith or flatMap.
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<SetDoNotDisturbPlanSwitchResponse> setDoNotDisturbPlanSwitch(@Body SetDoNotDisturbPlanSwitchRequest request);

    /**
     * Deletes a do-not-disturb plan and, like delSafeGuardPlan, has its own response type. Errors
     * arrive through onError like any other call here. Retrying means resubscribing, for example
     * with retry, and that sends a new request each time.
     */
    @POST("/v5/push?client_id=%1s&token=")
    Observable<DelDoNotDisturbPlanResponse> delDoNotDisturbPlan(@Body DelDoNotDisturbPlanRequest request);
}
