package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.aplink.DeviceCheckIsAddedRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkInfoByQrInfoRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkRegCodeRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkSSIDInfoRequest;
import com.velravik.sdk.platform.request.v5.aplink.Dipv2GetAplinkSSIDRegexRequest;
import com.velravik.sdk.platform.request.v5.aplink.GetDevicesRequest;
import com.velravik.sdk.platform.request.v5.aplink.ListProductSeriesRequest;
import com.velravik.sdk.platform.request.v5.aplink.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.v5.aplink.UserDeviceAddV2Request;
import com.velravik.sdk.platform.response.v5.aplink.DeviceCheckIsAddedResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkInfoByQrInfoResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkRegCodeResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkSSIDInfoResponse;
import com.velravik.sdk.platform.response.v5.aplink.Dipv2GetAplinkSSIDRegexResponse;
import com.velravik.sdk.platform.response.v5.aplink.GetDevicesResponse;
import com.velravik.sdk.platform.response.v5.aplink.ListProductSeriesResponse;
import com.velravik.sdk.platform.response.v5.aplink.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.v5.aplink.UserDeviceAddV2Response;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @desc ap配网接口类
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface ApAddDeviceInterface {

    /**
     * 控制台 验证设备是否被绑定过
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<DeviceCheckIsAddedResponse> DeviceCheckIsAdded(@Body DeviceCheckIsAddedRequest body);

    /**
     * 控制台获取设备信息
     */
    @POST("/v5/airlink/GetDevices?client_id=%1s&token=")
    Observable<GetDevicesResponse> GetDevices(@Body GetDevicesRequest body);


    /**
     * 向控制台领取注册码注册设备
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceAddResponse> userDeviceAdd(@Body UserDeviceAddRequest body);

    /**
     * 得到列表
     */
    @POST("/api/app/v5/device/cmd/listproductseries?client_id=%1s&token=")
    Observable<ListProductSeriesResponse> listProductSeries(@Body ListProductSeriesRequest body);

    /**
     * 根据二维码信息获取配网信息
     */
    @POST("/api/app/v5/aplink/cmd/dipgetlinkinfobyqrinfo?client_id=%1s&token=")
    Observable<Dipv2GetAplinkInfoByQrInfoResponse> dipv2GetAplinkInfoByQrInfo(@Body Dipv2GetAplinkInfoByQrInfoRequest body);


    /**
     * dip注册码
     */
    @POST("/api/app/v5/aplink/cmd/dipv2getaplinkregcode?client_id=%1s&token=")
    Observable<Dipv2GetAplinkRegCodeResponse> getAplinkRegcode(@Body Dipv2GetAplinkRegCodeRequest body);

    /**
     * dip获取正则表达式
     */
    @POST("/api/app/v5/aplink/cmd/dipv2getaplinkssidregex?client_id=%1s&token=")
    Observable<Dipv2GetAplinkSSIDRegexResponse> dipv2GetAplinkSSIDRegex(@Body Dipv2GetAplinkSSIDRegexRequest body);

    /**
     * dip获取SSID信息
     */
    @POST("/api/app/v5/aplink/cmd/dipv2getaplinkssidinfo?client_id=%1s&token=")
    Observable<Dipv2GetAplinkSSIDInfoResponse> dipv2getaplinkssidinfo(@Body Dipv2GetAplinkSSIDInfoRequest body);

    /**
     * 领取注册码
     */
    @POST("/v5/device?client_id=%1s&token=")
    Observable<UserDeviceAddV2Response> userDeviceAddV2(@Body UserDeviceAddV2Request request);
}
