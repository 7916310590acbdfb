/*
 * Declares Retrofit calls for listing and adding devices, sub-devices, assurance service, plug
 * device info, gallery IDs, speed measurer info, corrected device IDs, plug share permissions and
 * NPS reports. Each call POSTs its request object to /v5/device and returns an RxJava Observable
 * that sends the request on subscription.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;
import com.velravik.sdk.platform.request.device.GetHilinkCorrectDeviceIdRequest;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.PlugGetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.PlugSetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.ReportNPSRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;
import com.velravik.sdk.platform.response.device.PlugGetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.PlugSetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.GetSubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * This interface has the same /v5/device path and annotations as DeviceInfoInterface, so splitting
 * calls between the two interfaces does not change the URL a call reaches. getIxraLiaListInfo
 * and getIxraLiaInfo send the same PlugGetDeviceInfoRequest and differ only in the response
 * class the reply is parsed into.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.vendor.example")
public interface DeviceServiceInterface {

    /**
     * getDeviceList and addDevice take request and response classes from the device packages, not
     * from v5.deviceinfo, yet they still post to the v5 path.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest userDeviceListRequest);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest userDeviceAddRequest);

    /**
     * 获取保障服务
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);


    /**
     * As with every method here, the query keeps client_id=%1s, a placeholder Retrofit leaves as
     * written.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);

    /**
     * 获取插座设备信息列表
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<PlugGetDeviceInfoListResponse> getIxraLiaListInfo(@Body PlugGetDeviceInfoRequest request);

    /**
     * 获取插座设备信息
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<PlugGetDeviceInfoResponse> getIxraLiaInfo(@Body PlugGetDeviceInfoRequest request);

    /**
     * 获取画廊 ID
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceGalleryIdResponse> getDeviceGalleryId(@Body GetDeviceGalleryIdRequest request);

    /**
     * getSpeedMeasurerInfo and getHilinkCorrectDeviceId differ from the neighbouring calls only in
     * their body and reply classes. Path and query are identical, and nothing else in these
     * declarations separates them.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSpeedMeasurerInfoResponse> getSpeedMeasurerInfo(@Body GetSpeedMeasurerInfoRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetHilinkCorrectDeviceIdResponse> getHilinkCorrectDeviceId(@Body GetHilinkCorrectDeviceIdRequest request);

    /**
     * The plug share-permission calls send PlugGet and PlugSet request classes from the device
     * package. DeviceInfoInterface has getSharedPermission and setSharedPermission, which send
     * v5.deviceinfo request classes to the same URL. The two pairs are not interchangeable,
     * because their bodies differ.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<PlugGetDeviceSharePermissionResponse> plugGetDeviceSharePermission(@Body PlugGetDeviceSharePermissionRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<PlugSetDeviceSharePermissionResponse> plugSetDeviceSharePermission(@Body PlugSetDeviceSharePermissionRequest request);
    /**
     * This call returns BaseResponse, the shared type that reportDeviceWatchInfo in
     * DeviceInfoInterface also uses. The reply is parsed only into the fields that type defines,
     * so no NPS-specific response class is read.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<BaseResponse> reportNPS(@Body ReportNPSRequest request);
}
