/*
 * Declares the Retrofit endpoints for the doorbell firmware check, download and update commands.
 * Each one posts its request object as the HTTP body and returns an RxJava Observable of the
 * matching response type.
 */
package com.velravik.sdk.romupgrade.doorbell;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Host and ApiVersion are SDK annotations, not Retrofit ones. All three paths share the same query
 * string, with a %1s placeholder for client_id and an empty token.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.platform.example")
public interface DoorbellRomUpgradeInterface {

    /**
     * 可视对讲
     * 版本更新检查
     *
     * @param request request
     * @return DoorbellRomCheckResponse
     */
    @POST("/api/app/v5/ota/cmd/checkfwupdate?client_id=%1s&token=")
    Observable<DoorbellRomCheckResponse> checkFwUpdate(@Body DoorbellRomCheckRequest request);

    /**
     * 可视对讲
     * 下载指令
     *
     * @return DoorbellRomDownloadResponse
     */
    @POST("/api/app/v5/ota/cmd/downloadfw?client_id=%1s&token=")
    Observable<DoorbellRomDownloadResponse> downloadFw(@Body DoorbellRomDownloadRequest request);

    /**
     * 可视对讲
     * 更新指令
     *
     * @return DoorbellRomUpdateResponse
     */
    @POST("/api/app/v5/ota/cmd/updatefw?client_id=%1s&token=")
    Observable<DoorbellRomUpdateResponse> updateFw(@Body DoorbellRomUpdateRequest request);
}
