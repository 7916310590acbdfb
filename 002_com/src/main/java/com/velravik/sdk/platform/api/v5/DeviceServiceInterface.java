/*
 * Declares the Retrofit calls for v5 device operations: adding a device, listing devices and
 * sub-devices, and fetching speed-measurement, plug, corrected-id, gallery-id and after-sales
 * data. Each method sends its request object as the POST body and returns an RxJava 1 Observable
 * of the typed response, and the request runs when that Observable is subscribed. All eight
 * methods post to the same path, so on the client side only the request body type tells the
 * operations apart.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;
import com.velravik.sdk.platform.request.device.GetHilinkCorrectDeviceIdRequest;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The version and host annotations come from the SDK's own http package rather than from Retrofit.
 * Retrofit only replaces {name} segments in a path, so the %1s specifier in every path here stays
 * as literal text, and token is left with no value in the template.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-api-test.example")
public interface DeviceServiceInterface {
    /**
     * Plug 设备添加
     *
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);

    /**
     * 设备列表
     *
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);

    /**
     * 设备提速测速信息
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetSpeedMeasurerInfoResponse> getSpeedMeasurerInfo(@Body GetSpeedMeasurerInfoRequest request);
    /**
     * plug信息
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<PlugGetDeviceInfoResponse> getIxraLiaInfo(@Body PlugGetDeviceInfoRequest request);

    /**
     * hilink
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetHilinkCorrectDeviceIdResponse> getHilinkCorrectDeviceId(@Body GetHilinkCorrectDeviceIdRequest request);

    /**
     * Has no doc comment. Like its neighbours, it posts the request to the shared device path and
     * maps the reply onto GetDeviceGalleryIdResponse.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceGalleryIdResponse> getDeviceGalleryId(@Body GetDeviceGalleryIdRequest request);

    /**
     * Its response type is SubDeviceListResponse, not a Get-prefixed name like the other getters,
     * so search for that name when tracing the reply.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<SubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);

    /**
     * 请求售后时间
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetAssuranceServiceResponse> getAssuranceService(@Body GetAssuranceServiceRequest request);
}
