/*
 * Retrofit service declaration for device data-point calls, each returning an RxJava Observable of
 * the parsed response. All three methods POST to the same path and differ only in the request body
 * type and, for the read call, the response type.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.doorbell.platform.response.deviceInfo.SetDeviceDpsPirPlanResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetDeviceDpsRequest;
import com.velravik.sdk.platform.response.device.GetDeviceDpsResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface DeviceDpsApi {

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsPirPlanResponse> setDpsPirPlan(@Body DeviceDpsRequest request);


    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsPirPlanResponse> setDpsPirPlanExt(@Body PirPlanRequest request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceDpsResponse> getDeviceDps(@Body GetDeviceDpsRequest request);


}
