/*
 * Declares three Retrofit POST calls under /v5/airlink: device connection info, a registration
 * code and serial WiFi info. Each sends its request as the body and returns an RxJava 3 Observable
 * that makes the call when subscribed.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.airlink.GetDeviceRegCodeRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetSerialWifiInfoRequest;
import com.velravik.sdk.platform.request.v5.airlink.GetWifiDevicesRequest;
import com.velravik.sdk.platform.response.v5.airlink.GetDeviceRegCodeResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetSerialWifiInfoResponse;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface AirlinkServiceInterface {


    /**
     * 获取设备的连接信息
     */
    @POST("/v5/airlink/GetDevices?client_id=%1s&token=")
    Observable<GetWifiDevicesResponse> getWifiDevices(@Body GetWifiDevicesRequest request);


    /**
     * 获取注册码
     */
    @POST("/v5/airlink/regcode?client_id=%1s&token=")
    Observable<GetDeviceRegCodeResponse> getDeviceReg(@Body GetDeviceRegCodeRequest request);

    /**
     * 获取设备Serial WiFi信息
     */
    @POST("/v5/airlink/Serial?client_id=%1s&token=")
    Observable<GetSerialWifiInfoResponse> getSerialWifiInfo(@Body GetSerialWifiInfoRequest request);
}
