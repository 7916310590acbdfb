/*
 * Declares the IoT firmware check and update calls. Both post to the same /v5/iot_user_device
 * path, so only the posted request object and the expected response type tell them apart.
 */
package com.velravik.sdk.romupgrade.iot;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface IoTRomUpgradeInterface {

    //    IOT升级
    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IoTRomCheckResponse> iotCheckRom(@Body IoTRomCheckRequest request);

    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IoTRomUpdateResponse> iotUpdateRom(@Body IoTRomUpdateRequest request);

}
