/*
 * Declares Retrofit calls for client-level data: current and listed region codes, position info,
 * app manual and resource URLs, the last terms agreement, client configuration, update checks and
 * demo video addresses. Every method POSTs its request object as the body and returns an RxJava
 * Observable of the matching response class. All of them share the /v5/client path, so the body
 * type is the only thing these declarations vary between calls. Retrofit does not substitute a %1s
 * placeholder, so client_id gets a real value only if code outside this interface formats the
 * path.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.client.AppUpdateCheckRequest;
import com.velravik.sdk.platform.request.v5.client.GetAppManualUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetAppResourceUrlRequest;
import com.velravik.sdk.platform.request.v5.client.GetCurrentRegionCodeRequest;
import com.velravik.sdk.platform.request.v5.client.GetDemoVideoAddressRequest;
import com.velravik.sdk.platform.request.v5.client.GetFunConfigRequest;
import com.velravik.sdk.platform.request.v5.client.GetPosInfoRequest;
import com.velravik.sdk.platform.request.v5.client.GetRegionCodesRequest;
import com.velravik.sdk.platform.request.v5.userinfo.TermsV2GetLastAgreementRequest;
import com.velravik.sdk.platform.response.v5.client.AppUpdateCheckResponse;
import com.velravik.sdk.platform.response.v5.client.GetAppManualUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetAppResourceUrlResponse;
import com.velravik.sdk.platform.response.v5.client.GetCurrentRegionCodeResponse;
import com.velravik.sdk.platform.response.v5.client.GetDemoVideoAddressResponse;
import com.velravik.sdk.platform.response.v5.client.GetFunConfigResponse;
import com.velravik.sdk.platform.response.v5.client.GetPosInfoResponse;
import com.velravik.sdk.platform.response.v5.client.GetRegionCodesResponse;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2GetLastAgreementResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.vendor.example")
public interface ClientServiceInterface {

    /**
     * 获取当前区域码
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<GetCurrentRegionCodeResponse> getCurrentRegionCode(@Body GetCurrentRegionCodeRequest request);

    /**
     * 获取区域列表信息
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<GetRegionCodesResponse> getRegionCodes(@Body GetRegionCodesRequest request);

    /**
     * 定位获取
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<GetPosInfoResponse> getPosInfo(@Body GetPosInfoRequest request);

    /**
     * Like the three calls above, this one sends token=0.notoken in the query. Only
     * getAppResourceUrl and getDemoVideoAddress below leave the token value empty.
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<GetAppManualUrlResponse> getAppManualUrl(@Body GetAppManualUrlRequest request);

    /**
     * The request and response classes come from the userinfo packages, yet the call is posted to
     * the client path, not to a user path.
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<TermsV2GetLastAgreementResponse> termsV2GetLastAgreement(
            @Body TermsV2GetLastAgreementRequest request);

    /**
     * The body and reply types are GetFunConfigRequest and GetFunConfigResponse, even though the
     * method is named getClientConfig.
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<GetFunConfigResponse> getClientConfig(@Body GetFunConfigRequest request);

    /**
     * With Retrofit's RxJava adapter the Observable is cold. The POST is sent on each
     * subscription, so subscribing twice issues two update-check requests.
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<AppUpdateCheckResponse> appUpdateCheck(@Body AppUpdateCheckRequest request);

    /**
     * From here on the token parameter is empty, so these two requests differ in their query
     * string from the seven above while the path stays the same.
     */
    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetAppResourceUrlResponse> getAppResourceUrl(@Body GetAppResourceUrlRequest request);


    //获取demo视频地址
    @POST("/v5/client?client_id=%1s&token=")
    Observable<GetDemoVideoAddressResponse> getDemoVideoAddress(@Body GetDemoVideoAddressRequest request);
}
