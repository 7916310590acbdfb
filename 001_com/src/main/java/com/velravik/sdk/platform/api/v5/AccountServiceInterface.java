/*
 * Declares the Retrofit endpoints the SDK uses for account work: sign-up and login, password
 * reset, captcha and code checks, profile edits, agreements, tokens, device locks, device records
 * and operation logs. Each method sends its request object as the POST body and yields an RxJava 3
 * Observable of the matching response type; with Retrofit's RxJava call adapter the request is
 * made only when the Observable is subscribed, and each subscription makes its own call. All but
 * four methods share the one path /v5/user, so the request class, not the URL, decides the
 * operation. Nine calls put the fixed token 0.notoken in the URL: register, login, the
 * registration check, the two common-device calls, the two password-reset calls, code verification
 * and getUserAgreement; the rest leave token empty. Only revokeAccountCancellation targets
 * /v5/feedback/v2 and passes its token as a @Query argument.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetDevOperationRecordsRequest;
import com.velravik.sdk.platform.request.device.GetDevOperationRecordsV2Request;
import com.velravik.sdk.platform.request.device.SetDevOperationRecordsRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.GetUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.DeleteDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EditDeviceRecordNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.SetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AppPushLogFinishRequest;
import com.velravik.sdk.platform.request.v5.userinfo.CheckPhoneNumIsActiveRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetAppPushLogSwitchRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetCaptchaRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserNameByQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.TermsV2AcceptAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserAgreementCheckRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserBindPhoneNumCheckRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserBindPhoneNumRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfosRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserPhoneSyncToShopRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetSignRequest;
import com.velravik.sdk.platform.request.v5.userlogin.AppDidUpdateRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RevokeAccountCancellationRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.cloud.GetDevOperationRecordsResponse;
import com.velravik.sdk.platform.response.cloud.GetDevOperationRecordsV2Response;
import com.velravik.sdk.platform.response.device.SetDevOperationRecordsResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.DeleteDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EditDeviceRecordNameResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.SetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.CheckPhoneNumIsActiveResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetAppPushLogSwitchResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetCapchaResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2AcceptAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserAgreementCheckResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfosResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserPhoneSyncToShopResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetLikeNameResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetPhotoResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserSetSignResponse;
import com.velravik.sdk.platform.response.v5.userlogin.RefreshAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userlogin.RevokeAccountCancellationResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.CommonDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.userreg.GetUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.example")
public interface AccountServiceInterface {

    /**
     * 用户注册
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserRegResponse> register(@Body UserRegRequest request);

    /**
     * 登录
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserLoginResponse> login(@Body UserLoginRequest body);


    /**
     * 用户注册校验
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserRegCheckResponse> checkUserReg(@Body UserRegCheckRequest body);


    /**
     * 添加常用设备时，向常用设备发送信息
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<CommonDeviceRecordResponse> sendMsgToCommonDevice(@Body CommonDeviceRecordRequest body);


    /**
     * 添加常用设备时，检查验证信息
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<CommonDeviceRecordCheckResponse> checkCommonDevice(@Body CommonDeviceRecordCheckRequest body);

    /**
     * 忘记密码校验验证码
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserForgetPwdCheckResponse> checkForgetPassword(@Body UserForgetPwdCheckRequest body);

    /**
     * 忘记密码
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<UserForgetPwdResponse> forgetPassword(@Body UserForgetPwdRequest body);

    /**
     * 获取验证码
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetCapchaResponse> getCaptcha(@Body GetCaptchaRequest body);

    /**
     * 检查邮箱或手机机的验证码
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<VerifyUserNameResponse> checkVerifyCode(@Body VerifyUserNameRequest body);

    /**
     * 获取用户信息
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserInfoResponse> getUserInfo(@Body UserInfoRequest body);

    /**
     * 获取多个用户的用户信息
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserInfosResponse> getUserInfos(@Body UserInfosRequest body);

    /**
     * 修改用户密码
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserEditResponse> modifyPassword(@Body UserEditRequest body);

    /**
     * 绑定手机号
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> userBindPhoneNum(@Body UserBindPhoneNumRequest body);

    /**
     * 校验是否允许绑定手机号
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> userBindPhoneNumCheck(@Body UserBindPhoneNumCheckRequest body);

    /**
     * 检查手机持有者是否已同意用户协议
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserAgreementCheckResponse> userAgreementCheck(@Body UserAgreementCheckRequest body);

    /**
     * 手机号同步到商城
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserPhoneSyncToShopResponse> userPhoneSyncToShop(@Body UserPhoneSyncToShopRequest body);

    /**
     * Rxjava 版本
     * 修改个人头像
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserSetPhotoResponse> setAccountPortrait(@Body UserSetPhotoRequest body);

    /**
     * Rxjava 版本
     * 设置个性签名
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserSetSignResponse> setAccountSign(@Body UserSetSignRequest body);

    /**
     * Rxjava 版本
     * 设置备注
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserSetLikeNameResponse> setAccountAlias(@Body UserSetLikeNameRequest body);

    /**
     * 获取用户同意的协议
     */
    @POST("/v5/user?client_id=%1s&token=0.notoken")
    Observable<GetUserAgreementResponse> getUserAgreement(@Body GetUserAgreementRequest body);

    /**
     * 用户接受协议改变
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<AcceptUserAgreementResponse> acceptUserAgreement(@Body AcceptUserAgreementRequest body);


    /**
     * 根据用户名获取二维码
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetUserQrCodeResponse> getQrcode(@Body GetUserQrCodeRequest body);

    /**
     * 根据二维码获取UserName
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetUserNameByQrCodeResponse> getUsernameByQrcode(@Body GetUserNameByQrCodeRequest body);

    /**
     * 刷新token
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<RefreshAccessTokenResponse> refreshAccessToken(@Body RefreshAccessTokenRequest body);

    /**
     * 更新AppDid
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> updateAppDid(@Body AppDidUpdateRequest body);

    /**
     * 检查手机号是否已使用
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<CheckPhoneNumIsActiveResponse> checkPhoneNumIsActive(@Body CheckPhoneNumIsActiveRequest body);

    /**
     * 获取设备锁
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetDeviceLockResponse> getDeviceLock(@Body GetDeviceLockRequest body);

    /**
     * 设置设备锁
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<SetDeviceLockResponse> setDeviceLock(@Body SetDeviceLockRequest body);

    /**
     * 注销登录
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest body);

    /**
     * TermsV2 agreement changed
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<TermsV2AcceptAgreementResponse> termsV2AcceptAgreement(@Body TermsV2AcceptAgreementRequest body);

    /**
     * getAppPushLogSwitch and appPushLogFinish below use the same /v5/user path with an empty
     * token as most calls here. Because the URL is identical, only the body tells the server which
     * of these operations is meant.
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetAppPushLogSwitchResponse> getAppPushLogSwitch(@Body GetAppPushLogSwitchRequest body);

    /**
     * Declares only BaseResponse as its result, so callers get the shared base fields and no
     * payload; updateAppDid and the two bind-phone calls are typed the same way. Because the
     * Observable carries the body class rather than Retrofit's Response wrapper, the RxJava
     * adapter reports a non-2xx HTTP status as an HttpException through onError. As a result, a
     * base error code reaches onNext only when the HTTP call itself succeeded.
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<BaseResponse> appPushLogFinish(@Body AppPushLogFinishRequest body);

    /**
     * 撤销注销账号
     */
    @POST("/v5/feedback/v2?client_id=%1s")
    Observable<RevokeAccountCancellationResponse> revokeAccountCancellation(@Query("token") String accessToken,
                                                                            @Body RevokeAccountCancellationRequest body);

    /**
     * 获取设备操作记录
     */
    @POST("/api/app/v5/device/cmd/GetDevOperationRecords?client_id=%1s&token=")
    Observable<GetDevOperationRecordsResponse> getDevOperationRecords(@Body GetDevOperationRecordsRequest body);

    /**
     * Posts to the same GetDevOperationRecords URL as getDevOperationRecords above; the two differ
     * only in request and response classes, so the difference reaches the server only through the
     * body. These device command paths sit under /api/app/v5/device/cmd instead of /v5/user, but
     * they resolve against the same base URL and keep the client_id placeholder and the empty
     * token query.
     */
    @POST("/api/app/v5/device/cmd/GetDevOperationRecords?client_id=%1s&token=")
    Observable<GetDevOperationRecordsV2Response> getDevOperationRecordsV2(@Body GetDevOperationRecordsV2Request body);

    /**
     * Writes operation records through the SetDevOperationRecords command path. Like the request
     * types of the two getters above, its request type comes from the device package rather than
     * from the v5 packages that most calls here use.
     */
    @POST("/api/app/v5/device/cmd/SetDevOperationRecords?client_id=%1s&token=")
    Observable<SetDevOperationRecordsResponse> setDevOperationRecord(@Body SetDevOperationRecordsRequest body);

    /**
     * Fetches the device records that editDeviceRecordName and deleteDeviceRecord below change.
     * All three travel on /v5/user with an empty token and use the thirdlogin request and response
     * types, as getDeviceLock and setDeviceLock do.
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<GetAllDeviceRecordResponse> getAllDeviceRecord(@Body GetAllDeviceRecordRequest body);

    /**
     * 编辑用户自定义设备标签名
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<EditDeviceRecordNameResponse> editDeviceRecordName(@Body EditDeviceRecordNameRequest body);

    /**
     * 删除用户自定义设备标签
     */
    @POST("/v5/user?client_id=%1s&token=")
    Observable<DeleteDeviceRecordResponse> deleteDeviceRecord(@Body DeleteDeviceRecordRequest body);

}
