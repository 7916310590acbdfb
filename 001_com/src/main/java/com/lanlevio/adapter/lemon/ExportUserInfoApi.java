/*
 * Retrofit interface for four account calls that post a request body and return an RxJava
 * Observable. The Host and ApiVersion annotations choose the service. The path and query are the
 * same for all four calls, so only the body type differs between them.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.request.v5.user.ApplyExportUserInfoRequest;
import com.garviza.app.platform.request.v5.user.CheckCodeForExportUserInfoRequest;
import com.garviza.app.platform.request.v5.user.OfflineTerminalRequest;
import com.garviza.app.platform.request.v5.user.SendCodeForExportUserInfoRequest;
import com.garviza.app.platform.response.v5.user.OfflineTerminalResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.base.BaseResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@Host("video-cms.service.example")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface ExportUserInfoApi extends AccountServiceInterface {

    /**
     * The query holds a %1s format placeholder and an empty token; Retrofit does not fill in %1s,
     * because no Query or Path parameter is declared.
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> sendCodeForExportUserInfo(@Body SendCodeForExportUserInfoRequest requset);

    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> checkCodeForExportUserInfo(@Body CheckCodeForExportUserInfoRequest requset);

    /**
     * Only this call returns a typed response; the other three return a plain BaseResponse.
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<OfflineTerminalResponse> offlineTerminal(@Body OfflineTerminalRequest requset);

    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> applyExportUserInfo(@Body ApplyExportUserInfoRequest requset);
}
