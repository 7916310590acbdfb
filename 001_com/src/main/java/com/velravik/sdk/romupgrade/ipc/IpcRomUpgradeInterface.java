/*
 * Declares the Retrofit endpoints for firmware check, download and update. Each takes a request
 * object as the request body and returns an RxJava Observable of the matching response, with host
 * and API version set by the interface annotations.
 */
package com.velravik.sdk.romupgrade.ipc;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("video-cms.service.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IpcRomUpgradeInterface {

    @POST("/v4/user/device")
    Observable<IpcRomCheckResponse> ipcCheckRom(@Body IpcRomCheckRequest ipcCheckRomRequest);

    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IpcRomDownloadResponse> ipcDownloadRom(@Body IpcRomDownloadRequest ipcRomDownloadRequest);

    @POST("/v5/iot_user_device?client_id=%1s&token=")
    Observable<IpcRomUpdateResponse> ipcUpdateRom(@Body IpcRomUpdateRequest ipcRomUpdateRequest);

}
