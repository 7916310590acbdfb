/*
 * Declares Retrofit calls for device detail and info, alias edits, deletion, sleep state, sharing
 * and share permissions, DPS points, product config and static resources, battery, online state,
 * report data, location, shared users and watcher reports. Each call POSTs its request object as
 * the body and returns an RxJava Observable that sends the request only when subscribed. All but
 * getTerminalDeviceList go to /v5/device, so for those calls the body type is the only thing these
 * declarations vary. Every path keeps client_id=%1s, which Retrofit does not fill in, and an empty
 * token value.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.ClearDeviceDataRequest;
import com.velravik.sdk.platform.request.device.GetDeviceDpsRequest;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.device.GetProductStaticResourceRequest;
import com.velravik.sdk.platform.request.device.GetTerminalDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetLocationRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.ClearDeviceDataResponse;
import com.velravik.sdk.platform.response.device.GetDeviceDpsResponse;
import com.velravik.sdk.platform.response.device.GetProductStaticResourceReponse;
import com.velravik.sdk.platform.response.device.GetTerminalDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetLocationResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.vendor.example")
public interface DeviceInfoInterface {

    /**
     * Both getDeviceDetailInfo and deviceInfo below fetch device information from the same URL but
     * use different request and response classes. Choosing the wrong one changes which body is
     * sent and which class the reply is parsed into, not where the request goes.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceDetailInfoResponse> getDeviceDetailInfo(@Body UserDeviceDetailInfoRequest request);

    //编辑设备信息
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceEditResponse> setDeviceAlia(@Body UserDeviceEditRequest request);

    /**
     * This call shares the /v5/device path with nearly every method in this interface. A new
     * device call therefore needs only a new request/response pair and a declaration here, with
     * the same path string. A getter-style or setter-style name never changes the HTTP method:
     * every call here is a POST with a body.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceInfoResponse> deviceInfo(@Body DeviceInfoRequest request);

    /**
     * This is the only path in this interface outside /v5/device: it posts to
     * /api/app/v5/user/cmd. It is still on the host declared above and still carries client_id=%1s
     * and an empty token. Changing it to /v5/device would send the request to a different server
     * route.
     */
    @POST("/api/app/v5/user/cmd?client_id=%1s&token=")
    Observable<GetTerminalDeviceListResponse> getTerminalDeviceList(@Body GetTerminalDeviceListRequest getTerminalDeviceListRequest);

    @POST("/v5/device?client_id=%1s&token=")
        //删除设备
    Observable<UserDeviceDelResponse> delDevice(@Body UserDeviceDelRequest userDeviceDelRequest);


    //设置休眠状态
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetSleepStatusReponse> setSleepStatus(@Body SetSleepStatusRequest setSleepStatusRequest);

    //删除分享设备
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceShareDelResponse> delSharedDevice(@Body UserDeviceShareDelRequest userDeviceDelRequest);

    //清空设备数据
    @POST("/v5/device?client_id=%1s&token=")
    Observable<ClearDeviceDataResponse> clearDeviceData(@Body ClearDeviceDataRequest clearDeviceDataRequest);

    //获取静态文件资源
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetProductStaticResourceReponse> getProductStaticResource(@Body GetProductStaticResourceRequest getProductStaticResourceRequest);

    //获取设备DPS点
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceDpsResponse> getDeviceDps(@Body GetDeviceDpsRequest getDeviceDpsRequest);

    //获取分享权限
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSharedPermissionResponse> getSharedPermission(@Body GetSharedPermissionRequest getSharedPermissionRequest);

    //设置分享权限
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetSharedPermissionResponse> setSharedPermission(@Body SetSharedPermissionRequest getSharedPermissionRequest);

    //上报监控者数据
    @POST("/v5/device?client_id=%1s&token=")
    Observable<BaseResponse> reportDeviceWatchInfo(@Body ReportDeviceWatchInfoRequest reportDeviceWatchInfoRequest);

    //获取产品配置
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetProductConfigResponse> getProductConfig(@Body GetProductConfigRequest getProductConfigRequest);

    //* 获取设备所在地区的设备等级权限
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevClassPermissionResponse> getDevClassPermission(@Body GetDevClassPermissionRequest getDevClassPermissionRequest);

    //* 获取设备电池状态
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceBatteryStatusResponse> getDeviceBatteryStatus(@Body GetDeviceBatteryStatusRequest getDeviceBatteryStatusRequest);

    //* 获取设备上报数据
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest getDeviceReportDataRequest);

    //* 获取设备在线和休眠状态
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfo(@Body GetDeviceOnlineInfoRequest getDeviceOnlineInfoRequest);

    //用户设备分享带密码
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDevShareWithPwdResponse> userDevShareWithPwd(@Body UserDevShareWithPwdRequest userDevShareWithPwdRequest);

    //处理设备分享
    @POST("/v5/device?client_id=%1s&token=")
    Observable<HandleUserDeviceShareResponse> handleUserDeviceShare(@Body HandleUserDeviceShareRequest handleUserDeviceShareRequest);

    /**
     * 设置位置
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetLocationResponse> setLocation(@Body SetLocationRequest setLocationRequest);

    //获取被分享用户
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceSharedUserResponse> getDeviceSharedUser(@Body GetDeviceSharedUserRequest getDeviceSharedUserRequest);
}
