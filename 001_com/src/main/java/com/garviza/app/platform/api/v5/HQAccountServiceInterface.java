package com.garviza.app.platform.api.v5;

import com.garviza.app.platform.request.v5.user.OfflineTerminalRequest;
import com.garviza.app.platform.response.v5.user.OfflineTerminalResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 账号相关
 */
@Host("video-cms.vendor.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface HQAccountServiceInterface extends AccountServiceInterface {

    // 用户终端下线
    @POST("/v5/user?client_id=%1s&token=")
    Observable<OfflineTerminalResponse> OfflineTerminal(@Body OfflineTerminalRequest request);
}
