/*
 * Stores and fetches device data as files on the app-blob host: custom data, panorama images in
 * plain and V2 forms, and a data-point blob upload. Every method targets the same /api/app/v5/blob
 * path with a %1s client_id placeholder and an empty token, so each call is defined only by its
 * request and response types. Each returns an RxJava Observable that issues the request when
 * subscribed.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.platform.request.iotdevice.UploadDeviceDpsBlobRequest;
import com.velravik.sdk.platform.response.iotdevice.UploadDeviceDpsBlobResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaV2Request;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaV2Request;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaV2Response;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaV2Response;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * IotDeviceServiceInterface posts its screenshot uploads to this same blob path but on the
 * video-cms host, so moving a call between the two interfaces changes which server receives it.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("app-blob.platform.example")
public interface IotBlobServiceInterface {

    /**
     * 以文件格式储存设备自定义数据
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<SetDeviceCustomDataResponse> setDeviceCustomData(@Body SetDeviceCustomDataRequest request);

    /**
     * 以文件格式读取设备自定义数据
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<GetDeviceCustomDataResponse> getDeviceCustomData(@Body GetDeviceCustomDataRequest request);


    /**
     * 上传全景图片
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<UploadDevicePanoramaV2Response> uploadDevicePanoramaV2(@Body UploadDevicePanoramaV2Request request);

    /**
     * 上传全景图片
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<UploadDevicePanoramaResponse> uploadDevicePanorama(@Body UploadDevicePanoramaRequest request);

    /**
     * 下载全景图片信息
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<GetDevicePanoramaV2Response> getDevicePanoramaV2(@Body GetDevicePanoramaV2Request request);

    /**
     * 下载全景图片信息
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<GetDevicePanoramaResponse> getDevicePanorama(@Body GetDevicePanoramaRequest request);

    /**
     * Uploads a data-point blob through the same endpoint as the panorama and custom-data calls
     * and is told apart from them only by its request type.
     */
    @POST("/api/app/v5/blob?client_id=%1s&token=")
    Observable<UploadDeviceDpsBlobResponse> uploadDeviceDpsBlob(@Body UploadDeviceDpsBlobRequest request);
}
