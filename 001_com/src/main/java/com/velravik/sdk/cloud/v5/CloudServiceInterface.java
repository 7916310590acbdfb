/*
 * Retrofit declarations for the cloud storage API, tagged with the CMS_V5 version and a fixed host
 * through the SDK's own annotations. Every method is a POST that sends its request object as the
 * body and returns an RxJava Observable of the matching response type. All but the two report
 * methods post to the same path, so the URL alone cannot tell them apart and the request object
 * must carry the difference, as GetFreeServiceStateRequest does by passing an operation name to
 * V5BaseRequest. The report methods post to /v5/msg instead, and reportLocalErrorMsg is read as a
 * plain BaseResponse.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetCVRsInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSpeedRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.IsCloudServicePausedRequest;
import com.velravik.sdk.platform.request.cloud.RemoveCloudVideoRequest;
import com.velravik.sdk.platform.request.cloud.ReportErrorMsgRequest;
import com.velravik.sdk.platform.request.cloud.ReportLocalErrorMsgRequest;
import com.velravik.sdk.platform.request.cloud.ResumeCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.StopCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSpeedResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;
import com.velravik.sdk.platform.response.cloud.ReportErrorMsgResponse;
import com.velravik.sdk.platform.response.cloud.ResumeCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 文件描述：云存储
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("api.service.example")
public interface CloudServiceInterface {

    /**
     * Interface fields are implicitly public static final, so this is one shared constant used by
     * every endpoint except the two report methods. Editing it moves all of those at once, while
     * the report URLs are separate literals. For example, checkSupportAutoPay and stopCloudService
     * post to the same URL and differ only in their bodies. %1s is a java.util.Formatter-style
     * specifier, not a Retrofit {name} placeholder, and the token value is empty in the string
     * itself.
     */
    String path = "/apiv5/dana_cloud_service?client_id=%1s&token=";

    /**
     * 场景：自动支付状态
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest request);

    /**
     * 场景：获取云存储活动
     */
    @POST(path)
    Observable<GetActivityServiceListResponse> getActivityServiceList(@Body GetActivityServiceListRequest request);


    /**
     * 场景：免费云服务状态
     */
    @POST(path)
    Observable<GetFreeServiceStateResponse> getFreeServiceState(@Body GetFreeServiceStateRequest request);

    /**
     * 场景：获取历史日期的有效录像
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetRecordPeriodResponse> getCalreRioExistedState(@Body GetRecordPeriodRequest request);

    /**
     * 场景：获取录像列表
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<UserDeviceRecordListResponse> getCalreRioList(@Body UserDeviceRecordListRequest request);

    /**
     * 场景：获取录像信息
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<UserDeviceGetRecordInfoResponse> getCalreRioPlayInfo(@Body UserDeviceGetRecordInfoRequest request);

    /**
     * 场景：获取安全秘钥信息
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetCloudSecurityTokensResponse> getCloudSecurityTokens(@Body GetCloudSecurityTokensRequest request);

    /**
     * 场景：获取云存储速度
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetCloudSpeedResponse> getCloudSpeed(@Body GetCloudSpeedRequest request);

    /**
     * 场景：获取云存储状态
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<DeviceGetCloudStateResponse> getCloudState(@Body DeviceGetCloudStateRequest request);

    /**
     * 场景：获取设备服务器
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetDeviceServersResponse> getDeviceServers(@Body GetDeviceServersRequest request);

    /**
     * 场景：获取家庭云版的信息
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetCVRsInfoResponse> getCVRsInfo(@Body GetCVRsInfoRequest request);

    /**
     * 场景：获取消息安全秘钥信息
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetMsgSecurityTokensResponse> getMsgSecurityTokens(@Body GetMsgSecurityTokensRequest request);

    /**
     * 场景：从服务器获取付费网页
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetPayWebServersResponse> getPayWebServers(@Body GetPayWebServersRequest request);

    /**
     * 场景：获取用户云存储信息
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<GetUserCloudInfoResponse> getUserCloudInfo(@Body GetUserCloudInfoRequest request);

    /**
     * 场景：删除云视频
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<RemoveCloudVideoResponse> removeCloudVideo(@Body RemoveCloudVideoRequest request);

    /**
     * 场景：上报错误信息
     * <p>
     * 接口：/v5/msg
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<ReportErrorMsgResponse> reportErrorMsg(@Body ReportErrorMsgRequest request);

    /**
     * 场景：上报本地错误信息
     * <p>
     * 接口：/v5/msg
     */
    @POST("/v5/msg?client_id=%1s&token=")
    Observable<BaseResponse> reportLocalErrorMsg(@Body ReportLocalErrorMsgRequest request);

    /**
     * 场景：恢复对设备的托管服务
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<ResumeCloudServiceResponse> resumeCloudService(@Body ResumeCloudServiceRequest request);

    /**
     * 场景：设置免费服务
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<SetFreeServiceResponse> setFreeService(@Body SetFreeServiceRequest request);

    /**
     * 场景：停止对设备的托管服务
     * <p>
     * 接口：/apiv5/dana_cloud_service
     */
    @POST(path)
    Observable<StopCloudServiceResponse> stopCloudService(@Body StopCloudServiceRequest request);

    /**
     * Posts a GetUserCloudTokenRequest to the shared path. With Retrofit's RxJava adapter, as for
     * every method here, the call is made when the Observable is subscribed, and each new
     * subscription makes it again.
     */
    @POST(path)
    Observable<GetUserCloudTokenResponse> getUserCloudToken(@Body GetUserCloudTokenRequest request);

    /**
     * Same shape for the per-device token: GetUserDeviceCloudTokenRequest goes in and
     * GetUserDeviceCloudTokenResponse comes back, on the shared path.
     */
    @POST(path)
    Observable<GetUserDeviceCloudTokenResponse> getUserDeviceCloudToken(@Body GetUserDeviceCloudTokenRequest request);

    /**
     * Asks whether the cloud service is paused; the answer comes back as an
     * IsCloudServicePausedResponse from the shared path.
     */
    @POST(path)
    Observable<IsCloudServicePausedResponse> isCloudServicePaused(@Body IsCloudServicePausedRequest request);
}
