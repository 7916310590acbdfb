/*
 * Declares Retrofit calls for account sign-in and linking: login, access-token exchange, email or
 * phone verification and binding, third-party account binding, account cancellation and device
 * records. Each call posts its request object and returns an RxJava 3 Observable of a typed
 * response. The calls use the user, oauth and client paths. Login, token exchange,
 * developer-account lookup and complaint send the literal token value 0.notoken; the rest send an
 * empty token. Several operations have V1 and V2 forms that share a path and differ only in types.
 * connectEmailorPhoneV2 returns the same response type as produceAccestoken.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.platform.request.v5.thirdlogin.ReportThirdAuthCodeRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.ReportThirdAuthCodeResponse;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.thirdlogin.AccountComplaintRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneVerifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeveloperAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameCheckV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameVertifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserHasThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.VerifyUserPassRequset;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.AccountComplaintResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneVerifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameCheckV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameVertifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.VerifyUserPassResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @description: 第三方登录相关接口
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.service.example")
public interface ThirdAccInterface {

    /**
     * 登录
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);

    /**
     * 登录后交换access_token
     */
    @POST("/v5/oauth?client_id=%1s&token=0.notoken")
    Observable<ProduceAccessTokenResponse> produceAccestoken(@Body ProduceAccessTokenRequest request);

    /**
     * 获取开发者管理平台账号
     */
    @POST("/v5/oauth?client_id=%1s&token=0.notoken")
    Observable<GetDeveloperAccResponse> getDevloperAcc(@Body GetDeveloperAccRequest request);


    /**
     * 账号修改绑定发送验证码
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserChangeBindAccResponse> getChangeBindAccCheckCode(@Body UserChangeBindAccRequest request);

    /**
     * 账号修改验证后验证码校验
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserChangeBindAccCheckResponse> verifyChangeBindAccCheckCode(@Body UserChangeBindAccCheckRequest request);

    /**
     * 账号投诉
     */
    @POST("/v5/client?client_id=%1s&token=0.notoken")
    Observable<AccountComplaintResponse> accComplaint(@Body AccountComplaintRequest request);


    //=========================绑定相关接口=========================================

    /**
     * 校验邮箱或手机号
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<EmailOrPhoneCheckResponse> checkEmailorPhone(@Body EmailOrPhoneCheckRequest request);

    /**
     * 邮箱或手机号登录
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<ConnectEmailOrPhoneResponse> connectEmailorPhone(@Body ConnectEmailOrPhoneRequest request);

    /**
     * 邮箱或手机号登录V2
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<ProduceAccessTokenResponse> connectEmailorPhoneV2(@Body ConnectEmailOrPhoneV2Request request);

    /**
     * 邮箱或手机号绑定
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<BindEmailOrPhoneResponse> bindEmailorPhone(@Body BindEmailOrPhoneRequest request);

    /**
     * 邮箱或手机号绑定V2
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<BaseResponse> bindEmailorPhoneV2(@Body BindEmailOrPhoneV2Request request);

    /**
     * 邮箱或手机号校验验证码
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<EmailOrPhoneVerifyResponse> verifyEmailorPhone(@Body EmailOrPhoneVerifyRequest request);


    //=========================常规第三方登录相关接口===============================

    /**
     * 第三方登录（腾讯微信等）
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<BindThirdAccountResponse> bindThirdAccount(@Body BindThirdAccountRequest request);

    /**
     * 第三方登录（腾讯微信等）
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<BindThirdAccountV2Response> bindThirdAccountV2(@Body BindThirdAccountV2Request request);


    /**
     * 用户是否有绑定第三方账号
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<UserHasThirdAccountResponse> userHasThirdAcc(@Body UserHasThirdAccountRequest request);


    /**
     * 取消绑定第三方账号
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<UnbindThirdAccountResponse> unbindThirdAccount(@Body UnbindThirdAccountRequest request);

    /**
     * 取消绑定第三方账号
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<UnbindThirdAccountV2Response> unbindThirdAccountV2(@Body UnbindThirdAccountV2Request request);

    /**
     * 校验用户密码
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<VerifyUserPassResponse> verifyUserPass(@Body VerifyUserPassRequset request);


    //=========================注制插座账号相关接口===============================

    /**
     * 注制插座登录
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<PlugConnectEmailOrPhoneResponse> connectPlugEmialOrPhone(@Body PlugConnectEmailOrPhoneRequest request);


    //=========================注销账号相关接口===============================
    /**
     * 注销账户
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserChangeUserNameVertifyResponse> userChangeUserNameVertify(@Body UserChangeUserNameVertifyRequest request);


    /**
     * zh:注销账户V2,验证码vefiryCode为空
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserChangeUserNameV2Response> userChangeUserNameV2(@Body UserChangeUserNameV2Request request);


    /**
     * zh:注销账户,验证verifyCode
     * en:注销账户,验证verifyCode
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserChangeUserNameCheckV2Response> userChangeUserNameCheckV2(@Body UserChangeUserNameCheckV2Request request);

    //=========================获取设备列表接口===============================
    /**
     * V5获取全部的设备列表
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetAllDeviceRecordResponse> getAllDeviceRecord(@Body GetAllDeviceRecordRequest request);

    /**
     * V5删除一台设备
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<DeleteDeviceRecordResponse> deleteDeviceRecord(@Body DeleteDeviceRecordRequest request);

    /**
     * Reports a third-party authorization code on the oauth path with an empty token. This differs
     * from produceAccestoken and getDevloperAcc, which use the same path but send 0.notoken. It
     * has no V2 counterpart. As with every call here, the request goes out only on subscription,
     * and a null request fails through onError rather than at the method call.
     */
    @POST("/v5/oauth?client_id=%1s&token=")
    Observable<ReportThirdAuthCodeResponse> reportThirdAuthCode(@Body ReportThirdAuthCodeRequest request);
}
