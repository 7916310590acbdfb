/*
 * Drives IoT devices from the app: it passes commands through, reads and saves visit points,
 * uploads position screenshots, and queries statistics, command sets and reported data. It also
 * manages sub-devices under an infrared hub. The calls are spread over four paths on the video-cms
 * host, and many methods share one path, so the declared request type is what tells them apart
 * here. Each returns an RxJava Observable that sends the request only when subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.EditInfraredDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDataStatisticsRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequestV2;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequestV2;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequestV2;
import com.velravik.sdk.platform.response.iotdevice.EditInfraredDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponseV2;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponseV2;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The snapshot uploads below use the /api/app/v5/blob path but on this video-cms host, not on the
 * app-blob host that IotBlobServiceInterface declares.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface IotDeviceServiceInterface {

    /**
     * 指令透传
     */
    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IotRunCmdResponse> iotRunCmd(@Body IotRunCmdRequest request);

    /**
     * Visit-point reads and writes come in plain and V2 forms on the same path, and callers pick
     * the form by which request class they build.
     */
    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<GetDeviceVisitPointResponse> getDeviceVisitPoint(@Body GetDeviceVisitPointRequest request);

    /**
     * Decodes into GetDeviceVisitPointResponseV2, while the plain read above decodes into
     * GetDeviceVisitPointResponse.
     */
    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<GetDeviceVisitPointResponseV2> getDeviceVisitPointV2(@Body GetDeviceVisitPointRequestV2 request);

    /**
     * Its V2 counterpart below takes a V2 request but decodes into this same
     * SetDeviceVisitPointResponse type.
     */
    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<SetDeviceVisitPointResponse> setDeviceVisitPoint(@Body SetDeviceVisitPointRequest request);

    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<SetDeviceVisitPointResponse> setDeviceVisitPointV2(@Body SetDeviceVisitPointRequestV2 request);


    /**
     * 红外-上传设备截图 同意引用对象存储的头部
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<UploadDevicePositionSnapResponse> uploadDevicePositionSnap(@Body UploadDevicePositionSnapRequest request);

    /**
     * 红外-上传设备截图(覆盖上一次)
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<UploadDevicePositionSnapResponseV2> uploadDevicePositionSnapV2(@Body UploadDevicePositionSnapRequestV2 request);

    /**
     * Statistics, command-set and report-data queries all go to /v5/device, the same path that the
     * device-info and sharing interfaces use.
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDataStatisticsResponse> getDataStatistics(@Body GetDataStatisticsRequest request);

    /**
     * 查询网关/蓝牙设备的指令集
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    /**
     * 设备上报数据查询
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    /**
     * 列出网关下面添加的子设备
     */
    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<InfraredHubListDevicesResponse> listInfraredSubDevices(@Body InfraredHubListDevicesRequest request);

    /**
     * Adding, deleting, editing and listing hub sub-devices share the iot-user-device-v2 path with
     * the visit-point calls.
     */
    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<InfraredHubAddDeviceResponse> addInfraredSubDevice(@Body InfraredHubAddDeviceRequest request);

    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<InfraredHubDelDeviceResponse> deleteInfraredSubDevices(@Body InfraredHubDelDeviceRequest request);

    @POST("/api/app/v5/iot-user-device-v2?client_id=%1s&token=")
    Observable<EditInfraredDeviceResponse> editInfraredSubDevice(@Body EditInfraredDeviceRequest request);

}
