/*
 * Declares two Retrofit POST calls for Bluetooth link data. Each call serializes its request
 * object as the JSON body and returns an RxJava Observable that emits the typed response. The
 * class-level Host and ApiVersion annotations apply to both calls.
 */
package com.garviza.app.platform.api;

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
 * 蓝牙设备相关服务接口
 */
@Host("video-cms.vendor.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface BleServiceInterface {

  @POST("/api/app/v5/aplink/cmd/dipgetblelinkinfo?client_id=%1s&token=")
  Observable<DipGetBleLinkInfoResponse> dipGetBleLinkInfo(@Body DipGetBleLinkInfoRequest request);

  /**
   * Uses the same host, version and query shape as dipGetBleLinkInfo. Only the path and the
   * request and response types differ.
   */
  @POST("/api/app/v5/aplink/cmd/dipgetblelinknameregex?client_id=%1s&token=")
  Observable<DipGetBleRegexResponse> dipGetBleLinkNameRegex(@Body DipGetBleRegexRequest request);
}
