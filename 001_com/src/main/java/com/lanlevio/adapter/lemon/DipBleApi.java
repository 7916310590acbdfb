/*
 * Declares a Retrofit service whose two POST calls each send a Bluetooth link request as the body
 * and emit the parsed response through an RxJava Observable. The Host and ApiVersion annotations
 * attach a server and an API version to the whole interface.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.api.ble.DipGetBleLinkInfoRequest;
import com.garviza.app.platform.api.ble.DipGetBleLinkInfoResponse;
import com.garviza.app.platform.api.ble.DipGetBleRegexRequest;
import com.garviza.app.platform.api.ble.DipGetBleRegexResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each path's query string keeps a %1s placeholder for client_id and an empty token value.
 */
@Host(value = "video-cms.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DipBleApi {

    /**
     * 获取蓝牙正则表达式
     */
    @POST("/api/app/v5/aplink/cmd/dipgetblelinknameregex?client_id=%1s&token=")
    Observable<DipGetBleRegexResponse> getBleRegex(@Body DipGetBleRegexRequest request);

    /**
     * 获取 DipGetBleLinkInfo 请求
     */
    @POST("/api/app/v5/aplink/cmd/dipgetblelinkinfo?client_id=%1s&token=")
    Observable<DipGetBleLinkInfoResponse> getBleLinkInfo(@Body DipGetBleLinkInfoRequest request);
}
