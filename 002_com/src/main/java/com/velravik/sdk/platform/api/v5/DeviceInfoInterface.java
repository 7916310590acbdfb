/*
 * Declares a Retrofit interface whose methods cover listing, inspecting, adding and deleting
 * devices, sharing and share permissions, device passwords, configuration and Dps settings, time
 * and time-zone settings, and a group of Caas kit calls. A caller builds one typed request object,
 * calls the matching method on the proxy Retrofit generates for this interface, and subscribes to
 * the returned Observable. Retrofit's converter serializes the request as the POST body and parses
 * the reply into the declared response class. Almost every method posts to the same path and query
 * template, so on the wire these calls differ only in their body. The interface keeps no state and
 * imposes no call order. Most methods return RxJava 1 observables, but the last two return RxJava
 * 3 ones.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetDeviceAreaRequest;
import com.velravik.sdk.platform.request.device.GetProductConfigRequest;
import com.velravik.sdk.platform.request.device.SetDeviceAreaRequest;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceAddedOnlineRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceDetailInfoRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceFeatureRequestV4;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceRomCheckRequestV4;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdNilRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.CheckUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ClearDeviceDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DelDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceRomCheckRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveDayRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDataArchiveHourRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasContactListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasContactListToDevCmdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasErrorRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevCaasInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceBatteryStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceDpsRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceFeatureRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceNetLevelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceOnlineInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceSharedUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDeviceWifiPassRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetUnHandledSharesRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetWatchUrlRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.HandleUserDeviceShareRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDevLocalUserRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceSharerRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ListDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ModifyUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDevCaasKitErrorAckRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ResetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDevCaasDefaultContactNumberRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDevCaasKitStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceCategoryOrderRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsDemolitionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsDemolitionVolRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingSwitchRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingVolRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsInRingtoneRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsIndicatornRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsNightPlanRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsOutRingtoneRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsPirPlanPcnRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsPirPlanRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsShootIntervalRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetDeviceDpsWorkPlanRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetLocationRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetPrivateDeviceConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetProductConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSuspendRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetUserDevPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SubDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDevShareWithPwdRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceShareRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdNilResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.CheckUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ClearDeviceDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DelDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceRomCheckResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveDayResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDataArchiveHourResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasContactListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasContactListToDevCmdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasErrorResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevCaasInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceBatteryStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceFeatureResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceNetLevelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceOnlineInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceSharedUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSleepStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetUnHandledSharesResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetWatchUrlResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.HandleUserDeviceShareResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDevLocalUserResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceSharerResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListDeviceWatchInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ModifyUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ReportDevCaasKitErrorAckResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ResetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasDefaultContactNumberResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasKitStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDevCaasNickNameResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceAreaResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceCategoryOrderResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsDemolitionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsDemolitionVolResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingSwitchResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingVolResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsInRingtoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsIndicatornResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsNightPlanResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsOutRingtoneResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsPirPlanResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsShootIntervalResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsWorkPlanResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceTimeInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetLocationResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetPrivateDeviceConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusReponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSuspendResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetUserDevPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SubDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDevShareWithPwdResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareResponse;
import com.velravik.sdk.platform.request.device.GetProductStaticResourceRequest;
import com.velravik.sdk.platform.response.device.GetProductStaticResourceReponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDevCaasNickNameRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Host and ApiVersion are this SDK's own annotations, not Retrofit's, so Retrofit does not act on
 * them; any effect comes from code that reads them from the interface. With Retrofit's RxJava call
 * adapter each method returns a cold Observable: nothing is sent until subscription, each
 * subscriber sends its own request, and a successful call emits one parsed response and then
 * completes.
 */
@Host("platform-api.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DeviceInfoInterface {

    /**
     * This is the template nearly every method repeats. client_id holds a %1s format placeholder
     * and token is empty. No method parameter binds either of them, so Retrofit sends them as
     * written unless something outside this interface rewrites the URL. A method that needs other
     * query values needs its own annotation string, as getDeviceDpsTest shows.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceListResponse> listAllDevice(@Body UserDeviceListRequest request);

    /**
     * Same URL as listAllDevice. The two requests differ only in what SubDeviceListRequest and
     * UserDeviceListRequest serialize to, and each reply is parsed into its own list response
     * class.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SubDeviceListResponse> listSubDevice(@Body SubDeviceListRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceInfoResponse> deviceInfo(@Body DeviceInfoRequest request);

    /**
     * checkDeviceRom is overloaded: this version takes the v5 DeviceRomCheckRequest, and a later
     * one takes DeviceRomCheckRequestV4. Java picks the overload at compile time from the
     * argument's static type. A bare null argument is ambiguous and does not compile.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceRomCheckResponse> checkDeviceRom(@Body DeviceRomCheckRequest request);

    /**
     * The same overload rule applies to getDeviceDetailInfo. A UserDeviceDetailInfoRequest
     * argument yields UserDeviceDetailInfoResponse, while the DeviceDetailInfoRequestV4 overload
     * yields DeviceDetailInfoResponseV4, so the request class fixes which response type the caller
     * receives.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceDetailInfoResponse> getDeviceDetailInfo(@Body UserDeviceDetailInfoRequest request);

    /**
     * If addDevice is called and the returned Observable is never subscribed, no request is sent.
     * Subscribing twice sends the add twice.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);


    /**
     * The day and hour archive calls post to the same URL but use separate request and response
     * classes. The granularity is therefore fixed by which method, and which request class, the
     * caller uses.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDataArchiveDayResponse> getDataArchiveDay(@Body GetDataArchiveDayRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDataArchiveHourResponse> getDataArchiveHour(@Body GetDataArchiveHourRequest request);

    /**
     * As with every method here, a non-2xx HTTP status reaches the subscriber through onError as
     * an HttpException, not as a response object. A connection failure arrives as the underlying
     * IOException. In RxJava 1, a subscriber without an onError handler gets
     * OnErrorNotImplementedException instead.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceDelResponse> delDevice(@Body UserDeviceDelRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<HandleUserDeviceShareResponse> handleUserDeviceShare(@Body HandleUserDeviceShareRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetUnHandledSharesResponse> getUnUnhandledShares(@Body GetUnHandledSharesRequest request);

    /**
     * shareDevice2User takes UserDeviceShareRequest, while userDevShareWithPwd further down takes
     * UserDevShareWithPwdRequest and returns a different response class. Switching between the two
     * routes means changing both the argument and the response handling.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceShareResponse> shareDevice2User(@Body UserDeviceShareRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<ListDevLocalUserResponse> listDevLocalUser(@Body ListDevLocalUserRequest request);

    /**
     * setDeviceAlia sends a UserDeviceEditRequest and returns UserDeviceEditResponse. The method
     * name and type names do not match, so trace its callers by the types.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceEditResponse> setDeviceAlia(@Body UserDeviceEditRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceSharedUserResponse> getDeviceSharedUser(@Body GetDeviceSharedUserRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<ListDeviceSharerResponse> listDeviceSharer(@Body ListDeviceSharerRequest request);

    /**
     * delDeviceShare takes DelDeviceSharerRequest, and delSharedDevice takes
     * UserDeviceShareDelRequest. Despite the close names, each has its own payload and response
     * class, so one cannot stand in for the other.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DelDeviceSharerResponse> delDeviceShare(@Body DelDeviceSharerRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceShareDelResponse> delSharedDevice(@Body UserDeviceShareDelRequest request);

    /**
     * modifyUserDev carries a ModifyUserDevPwdRequest. Together with resetUserDevPwd,
     * checkDevInitPwd, checkDevPwd and setUserDevPwd, it is one of five password calls, each with
     * a separate request and response class.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<ModifyUserDevPwdResponse> modifyUserDev(@Body ModifyUserDevPwdRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<ResetUserDevPwdResponse> resetUserDevPwd(@Body ResetUserDevPwdRequest request);


    /**
     * The get and set permission calls share no object. To write back a value read from
     * GetSharedPermissionResponse, the caller must copy it into a new SetSharedPermissionRequest.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSharedPermissionResponse> getSharedPermission(@Body GetSharedPermissionRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetSharedPermissionResponse> setSharedPermission(@Body SetSharedPermissionRequest request);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetWatchUrlResponse> getWatchUrl(@Body GetWatchUrlRequest request);


    /**
     * The dollar sign is a legal identifier character in Java. Retrofit derives nothing from
     * method names, so it has no effect on the request sent.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceCheckIsAddResponse> checkIsAdd$Online(@Body DeviceCheckIsAddRequest request);

    /**
     * The request classes for getDeviceTimeInfo, setDeviceTimeInfo and listTimeZone are imported
     * from the response.v5.deviceinfo package, not a request package. Moving or renaming that
     * package changes all three signatures.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceTimeInfoResponse> getDeviceTimeInfo(@Body GetDeviceTimeInfoRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceTimeInfoResponse> setDeviceTimeInfo(@Body SetDeviceTimeInfoRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<ListTimeZoneResponse> listTimeZone(@Body ListTimeZoneRequest request);


    /**
     * This getDeviceFeature takes the v5 GetDeviceFeatureRequest and has a DeviceFeatureRequestV4
     * overload further down. The same compile-time selection by argument type applies as for
     * checkDeviceRom.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceFeatureResponse> getDeviceFeature(@Body GetDeviceFeatureRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<CheckUserDevPwdNilResponse> checkDevInitPwd(@Body CheckUserDevPwdNilRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<CheckUserDevPwdResponse> checkDevPwd(@Body CheckUserDevPwdRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetUserDevPwdResponse> setUserDevPwd(@Body SetUserDevPwdRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceOnlineInfoResponse> getDeviceOnlineInfo(@Body GetDeviceOnlineInfoRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSleepStatusResponse> getSleepStatus(@Body GetSleepStatusRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetSleepStatusReponse> setSleepStatus(@Body SetSleepStatusRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetSuspendResponse> setSuspend(@Body SetSuspendRequest request);

    /**
     * Three get/set configuration pairs follow: private device config, product config and device
     * config. Each direction has its own request and response class.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetPrivateDeviceConfigResponse> getPrivateDeviceConfig(@Body GetPrivateDeviceConfigRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetPrivateDeviceConfigResponse> setPrivateDeviceConfig(@Body SetPrivateDeviceConfigRequest request);

    /**
     * GetProductConfigRequest comes from the request.device package, while SetProductConfigRequest
     * and both product config responses come from the v5.deviceinfo packages. Imports for this
     * pair span two packages.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetProductConfigResponse> getProductConfig(@Body GetProductConfigRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetProductConfigResponse> setProductConfig(@Body SetProductConfigRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceConfigResponse> getDeviceConfig(@Body GetDeviceConfigRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceConfigResponse> setDeviceConfig(@Body SetDeviceConfigRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    /**
     * getDeviceDps and getDeviceDpsTest take the same GetDeviceDpsRequest and return the same
     * GetDeviceDpsResponse. Only their URL templates differ.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceDpsResponse> getDeviceDps(@Body GetDeviceDpsRequest request);

    /**
     * This template inserts a test1Dev query parameter with a fixed value before token. The body
     * and response parsing are unchanged, so a caller can switch between the two methods without
     * touching the request or the handler.
     */
    @POST("/v5/device?client_id=%1s&test1Dev=0.notest&token=")
    Observable<GetDeviceDpsResponse> getDeviceDpsTest(@Body GetDeviceDpsRequest request);

    /**
     * setDeviceDps takes the general SetDeviceDpsRequest. The setDeviceDps methods further down
     * each take their own narrower request class, and all but the Pcn variant have their own
     * response class, yet every one posts to this same URL.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsResponse> setDeviceDps(@Body SetDeviceDpsRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetLocationResponse> setLocation(@Body SetLocationRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDevShareWithPwdResponse> userDevShareWithPwd(@Body UserDevShareWithPwdRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceCategoryOrderResponse> getDeviceCategoryOrder(@Body GetDeviceCategoryOrderRequest request);

    /**
     * The category order get and set calls use separate request and response classes. Any order
     * read with getDeviceCategoryOrder must be rebuilt into a SetDeviceCategoryOrderRequest before
     * it can be sent back.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceCategoryOrderResponse> setDeviceCategoryOrder(@Body SetDeviceCategoryOrderRequest request);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevClassPermissionResponse> getDevClassPermission(@Body GetDevClassPermissionRequest request);

    /**
     * getDeviceArea and setDeviceArea take request classes from the request.device package, while
     * their responses come from response.v5.deviceinfo.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceAreaResponse> getDeviceArea(@Body GetDeviceAreaRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceAreaResponse> setDeviceArea(@Body SetDeviceAreaRequest request);


    /**
     * From here through the second checkDeviceRom, every request and response class comes from the
     * deviceinfo.v4 packages. They still post to the /v5/device template under the interface's
     * CMS_V5 version annotation, so only the serialized V4 body distinguishes them from the v5
     * calls with the same names.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceBaseInfoResponseV4> getDeviceBaseInfo(@Body DeviceBaseInfoRequestV4 request);

    /**
     * This overload binds only when the argument's static type is DeviceDetailInfoRequestV4. The
     * result is then DeviceDetailInfoResponseV4, never the v5 UserDeviceDetailInfoResponse.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceDetailInfoResponseV4> getDeviceDetailInfo(@Body DeviceDetailInfoRequestV4 request);

    /**
     * This overload binds for a DeviceFeatureRequestV4 argument and yields
     * DeviceFeatureResponseV4. A GetDeviceFeatureRequest argument goes to the v5 version instead.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceFeatureResponseV4> getDeviceFeature(@Body DeviceFeatureRequestV4 request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceAddedOnlineResponseV4> getDeviceAddedOnline(@Body DeviceAddedOnlineRequestV4 request);

    /**
     * The V4 checkDeviceRom returns DeviceRomCheckResponseV4, so a caller that switches the
     * request class must also switch the response handling.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceRomCheckResponseV4> checkDeviceRom(@Body DeviceRomCheckRequestV4 request);



    /**
     * The Caas kit calls run from here to setCaasKitStatus. Each names its body parameter after
     * its request class; Retrofit ignores the parameter name for a Body parameter and serializes
     * by the object alone.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevCaasInfoResponse> getDeviceCaasKitInfo(@Body GetDevCaasInfoRequest getDevCaasInfoRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevCaasErrorResponse> getDevCaasKitError(@Body GetDevCaasErrorRequest getDevCaasErrorRequest);

    /**
     * The ack takes its own ReportDevCaasKitErrorAckRequest, so nothing from a
     * GetDevCaasErrorResponse is carried into it automatically. The caller must copy over whatever
     * the ack needs.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<ReportDevCaasKitErrorAckResponse> reportDevCaasKitErrorAck(@Body ReportDevCaasKitErrorAckRequest reportDevCaasKitErrorAckRequest);



    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevCaasContactListResponse> getDevCaasContactList(@Body GetDevCaasContactListRequest getDevCaasContactListRequest);



    /**
     * commandUpdateDevCaasContactList sends GetDevCaasContactListToDevCmdRequest and returns
     * GetDevCaasContactListToDevCmdResponse. The method name and type names differ, so search by
     * the types when tracing it.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDevCaasContactListToDevCmdResponse> commandUpdateDevCaasContactList(@Body GetDevCaasContactListToDevCmdRequest getDevCaasContactListToDevCmdRequest);



    /**
     * Unlike the other Caas request classes, SetDevCaasNickNameRequest is imported from the
     * result.v5.deviceinfo package, while its response comes from response.v5.deviceinfo.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDevCaasNickNameResponse> setDevCaasNickName(@Body SetDevCaasNickNameRequest setDevCaasNickNameRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDevCaasDefaultContactNumberResponse> setCaasKitDefaultContactNumber(@Body SetDevCaasDefaultContactNumberRequest setDevCaasDefaultContactNumberRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDevCaasKitStatusResponse> setCaasKitStatus(@Body SetDevCaasKitStatusRequest setDevCaasKitStatusRequest);


    /**
     * The body parameter is named refreshStorageSpaceRequest but is typed ClearDeviceDataRequest.
     * Only the object's class and contents shape the body; the name plays no part.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<ClearDeviceDataResponse> clearDeviceData(@Body ClearDeviceDataRequest refreshStorageSpaceRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceBatteryStatusResponse> getDeviceBatteryStatus(@Body GetDeviceBatteryStatusRequest getDeviceBatteryStatusRequest);

    /**
     * getAssuranceService takes its request and response classes from the device packages rather
     * than v5.deviceinfo.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest assuranceServiceRequest);


    /**
     * reportDeviceWatchInfo declares plain BaseResponse as its result, so the converter fills only
     * the fields BaseResponse declares. Callers get no call-specific data back, unlike
     * listDeviceWatchInfo, which has its own response class.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<BaseResponse> reportDeviceWatchInfo(@Body ReportDeviceWatchInfoRequest reportDeviceWatchInfoRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<ListDeviceWatchInfoResponse> listDeviceWatchInfo(@Body ListDeviceWatchInfoRequest listDeviceWatchInfoRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceNetLevelResponse> getDeviceNetLevel(@Body GetDeviceNetLevelRequest getDeviceNetLevelRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceWifiPassResponse> getDeviceWifiPass(@Body GetDeviceWifiPassRequest getDeviceWifiPassRequest);

    /**
     * From here each setDeviceDps method sends one narrow Dps change with its own request class.
     * All use the same URL as the general setDeviceDps, so the server can only tell them apart by
     * what each request class serializes.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsInRingSwitchResponse> setDeviceDpsInRingSwitch(@Body SetDeviceDpsInRingSwitchRequest setDeviceDpsInRingSwitchRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsInRingtoneResponse> setDeviceDpsInRingtone(@Body SetDeviceDpsInRingtoneRequest setDeviceDpsInRingtoneRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsOutRingtoneResponse> setDeviceDpsOutRingtone(@Body SetDeviceDpsOutRingtoneRequest setDeviceDpsOutRingtoneRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsIndicatornResponse> setDeviceDpsIndicatorn(@Body SetDeviceDpsIndicatornRequest setDeviceDpsIndicatornRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsNightPlanResponse> setDeviceDpsNightPlan(@Body SetDeviceDpsNightPlanRequest setDeviceDpsNightPlanRequest);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsInRingVolResponse> setDeviceDpsInRingVol(@Body SetDeviceDpsInRingVolRequest setDeviceDpsInRingVolRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsDemolitionResponse> setDeviceDpsDemolition(@Body SetDeviceDpsDemolitionRequest setDeviceDpsDemolitionRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsDemolitionVolResponse> setDeviceDpsDemolitionVol(@Body SetDeviceDpsDemolitionVolRequest setDeviceDpsDemolitionVolRequest);

    /**
     * setDeviceDpsPirPlan and setDeviceDpsPirPlanForPcn send different request classes but both
     * parse into SetDeviceDpsPirPlanResponse, so one response handler can serve both calls.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsPirPlanResponse> setDeviceDpsPirPlan(@Body SetDeviceDpsPirPlanRequest setDeviceDpsPirPlanRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsPirPlanResponse> setDeviceDpsPirPlanForPcn(@Body SetDeviceDpsPirPlanPcnRequest setDeviceDpsPirPlanPcnRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsShootIntervalResponse> setDeviceDpsShootingInterval(@Body SetDeviceDpsShootIntervalRequest setDeviceDpsShootIntervalRequest);

    /**
     * This is the last RxJava 1 method. The two methods after it return io.reactivex.rxjava3
     * Observables, so they need an RxJava 3 call adapter registered on the Retrofit instance. The
     * final one also posts to /api/app/v5/user/cmd instead of /v5/device.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsWorkPlanResponse> setDeviceDpsWorkPlan(@Body SetDeviceDpsWorkPlanRequest setDeviceDpsWorkPlanRequest);


  //获取静态文件资源 (RxJava 3, for the callers of DeviceInfoService.getProductStaticResource)
  @POST("/v5/device?client_id=%1s&token=")
  io.reactivex.rxjava3.core.Observable<GetProductStaticResourceReponse> getProductStaticResource(@Body GetProductStaticResourceRequest getProductStaticResourceRequest);

  //获取多个终端在线设备列表 (RxJava 3, for DeviceInfoService.getTerminalDeviceList); on /api/app/v5/user/cmd like 001's copy
  @POST("/api/app/v5/user/cmd?client_id=%1s&token=")
  io.reactivex.rxjava3.core.Observable<com.velravik.sdk.platform.response.device.GetTerminalDeviceListResponse> getTerminalDeviceList(@Body com.velravik.sdk.platform.request.device.GetTerminalDeviceListRequest getTerminalDeviceListRequest);
}
