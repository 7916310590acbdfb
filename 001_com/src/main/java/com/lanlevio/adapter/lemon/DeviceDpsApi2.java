/*
 * Declares two Retrofit POST calls to the same v5 device path on the annotated host; getDeviceDps
 * and setDeviceDps differ only in request body and response type, and each delivers its response
 * through an RxJava Observable.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.db001.GetDeviceDpsResponse;
import com.garviza.db001.SetDeviceDpsResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface DeviceDpsApi2 {
    @POST("/v5/device?client_id=%1s&token=")
    Observable<GetDeviceDpsResponse> getDeviceDps(@Body GetDeviceDpsRequest2 request);

    @POST("/v5/device?client_id=%1s&token=")
    Observable<SetDeviceDpsResponse> setDeviceDps(@Body SetDeviceDpsRequest2 request);
}
