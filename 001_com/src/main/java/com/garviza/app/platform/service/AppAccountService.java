/*
 * Exposes the platform's account endpoints to the app as RxJava streams: registration, login and
 * logout, password and profile edits, email, phone and third-party binding, common-device records,
 * QR codes, terms acceptance and user-info export. Most methods build a service proxy from
 * ApiServiceFactory and a request object, then hand both to an anonymous PlatformObservableWrapper
 * whose get() yields the typed result; the rest return the service observable directly. Hooks
 * added with doOnResponseBackFunc0 write into shared state: they store a session through the
 * saveAccount family, update the cached User, or release UserCache and DeviceCache on logout.
 * refreshAccessToken is separate and turns its response straight into a Completable.
 */
package com.garviza.app.platform.service;

import androidx.annotation.NonNull;

import com.garviza.app.platform.request.v5.user.ApplyExportUserInfoRequest;
import com.garviza.app.platform.request.v5.user.CheckCodeForExportUserInfoRequest;
import com.garviza.app.platform.request.v5.user.OfflineTerminalRequest;
import com.garviza.app.platform.request.v5.user.SendCodeForExportUserInfoRequest;
import com.garviza.app.platform.response.v5.user.OfflineTerminalResponse;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.lanlevio.adapter.lemon.ExportUserInfoApi;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.AutoPayHelper;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.api.v5.ThirdAccInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.user.LoginDetect;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.CommonDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserForgetPwdRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegCheckRequest;
import com.velravik.sdk.platform.request.v5.reg.UserRegRequest;
import com.velravik.sdk.platform.request.v5.reg.VerifyUserNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.AccountComplaintRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindEmailOrPhoneV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.BindThirdAccountV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ConnectEmailOrPhoneV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.EditDeviceRecordNameRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.EmailOrPhoneVerifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetAllDeviceRecordRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeveloperAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.GetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.SetDeviceLockRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UnbindThirdAccountV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccCheckRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeBindAccRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameCheckV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameV2Request;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserChangeUserNameVertifyRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.UserHasThirdAccountRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.VerifyUserPassRequset;
import com.velravik.sdk.platform.request.v5.userinfo.CheckPhoneNumIsActiveRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetCaptchaRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserNameByQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetUserQrCodeRequest;
import com.velravik.sdk.platform.request.v5.userinfo.TermsV2AcceptAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserBindPhoneNumCheckRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserBindPhoneNumRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserEditRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserInfoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserPhoneSyncToShopRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetLikeNameRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetPhotoRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserSetSignRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RefreshAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userlogin.RevokeAccountCancellationRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.AccountComplaintResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.BindThirdAccountV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.ConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EditDeviceRecordNameResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.EmailOrPhoneVerifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeveloperAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.SetDeviceLockResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UnbindThirdAccountV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccCheckResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeBindAccResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameCheckV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameV2Response;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserChangeUserNameVertifyResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.VerifyUserPassResponse;
import com.velravik.sdk.platform.response.v5.userinfo.CheckPhoneNumIsActiveResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetCapchaResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserNameByQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetUserQrCodeResponse;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2AcceptAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserEditResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserInfoResponse;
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
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserForgetPwdResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.UserRegResponse;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.AccountComplaintResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindEmailOrPhoneResultV2;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResultV2;
import com.velravik.sdk.platform.result.v5.thirdlogin.ConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EditDeviceRecordNameResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneVerifyResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetAllDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeveloperAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeviceLockResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.SetDeviceLockResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResultV2;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameCheckV2Result;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameV2Result;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeUserNameVertifyResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserHasThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.VerifyUserPassResult;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserNameByQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.GetUserQrCodeResult;
import com.velravik.sdk.platform.result.v5.userinfo.ModifyPasswordResult;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountSignResult;
import com.velravik.sdk.platform.result.v5.userinfo.TermsV2AcceptAgreementResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.result.v5.userlogin.RevokeAccountCancellationResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.PhoneUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * Apart from the singleton, the class keeps no fields of its own. Each call creates a fresh proxy
 * and request, so the only state two calls share is what the hooks touch: UserCache, DeviceCache,
 * the device SDK user, and whatever saveAccount2 writes. saveAccount2 is called unqualified from
 * static methods and is not declared here, so it is a static method inherited from AccountService
 * or one of its ancestors.
 */
public class AppAccountService extends AccountService {
    /**
     * Set once by getInstance. Because it is volatile, a thread that reads it as non-null in the
     * unlocked first check also sees a fully constructed object.
     */
    public static volatile AppAccountService instance;

    /**
     * Log tag used by refreshAccessToken when it reports a token update.
     */
    public static final String TAG = "AppAccountService";

    /**
     * Double-checked locking. If two threads both see null in the first check, only one enters the
     * lock at a time. The second re-checks, finds the instance the first one created, and returns
     * that same object. After creation, calls skip the lock entirely.
     */
    public static AppAccountService getInstance() {
        if (instance == null) {
            synchronized (AppAccountService.class) {
                if (instance == null) {
                    instance = new AppAccountService();
                }
            }
        }
        return instance;
    }

    /**
     * Pass-through with no response hook, so a successful registration stores no session here; a
     * later login or a save path does that. The request receives the five arguments in the same
     * order the method takes them.
     */
    public Observable<UserRegResult> register(int sn, String accountName, UserType userType, String captcha, String password) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserRegRequest request = new UserRegRequest(sn, accountName, userType, captcha, password);
        // The empty braces make an anonymous subclass, so the two type arguments stay recorded in
        // that subclass's generic superclass at runtime and are visible to reflection. Every
        // wrapped call in this class follows the same shape and passes true as the third
        // constructor argument.
        return new PlatformObservableWrapper<UserRegResponse, UserRegResult>(
                accountServiceInterface.register(request), request, true
        ) {
        }.get();
    }

    /**
     * Only the request is sent. Unlike modifyPassword, no hook writes the new password into the
     * cached User.
     */
    public Observable<UserForgetPwdResult> forgetPassword(int sn, String accountName, String newPassword) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserForgetPwdRequest request = new UserForgetPwdRequest(sn, accountName, newPassword);
        return new PlatformObservableWrapper<UserForgetPwdResponse, UserForgetPwdResult>(
                accountServiceInterface.forgetPassword(request), request, true
        ) {
        }.get();
    }

    /**
     * First step of the V2 user-name change, taking the proposed name alone. This code does not
     * enforce any order between this check, verifyUserNameChange and changeUserNameV2; the caller
     * or the server decides it.
     */
    public Observable<UserChangeUserNameCheckV2Result> checkUserNameChangeV2(int sn, String newAccountName) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        UserChangeUserNameCheckV2Request request = new UserChangeUserNameCheckV2Request(sn, newAccountName);
        return new PlatformObservableWrapper<UserChangeUserNameCheckV2Response, UserChangeUserNameCheckV2Result>(
                thirdAccInterface.userChangeUserNameCheckV2(request), request, true
        ) {
        }.get();
    }

    /**
     * The request takes the five arguments in the method's order. There is no hook, so after
     * success the cached User still holds the old account name until something else refreshes it.
     */
    public Observable<UserChangeUserNameV2Result> changeUserNameV2(int sn, String userName, String newPassword, int smsType, String captcha) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        UserChangeUserNameV2Request request = new UserChangeUserNameV2Request(sn, userName, newPassword, smsType, captcha);
        return new PlatformObservableWrapper<UserChangeUserNameV2Response, UserChangeUserNameV2Result>(
                thirdAccInterface.userChangeUserNameV2(request), request, true
        ) {
        }.get();
    }

    /**
     * Sends only the session number and smsType. The same smsType value is also a parameter of
     * changeUserNameV2.
     */
    public Observable<UserChangeUserNameVertifyResult> verifyUserNameChange(int sn, int smsType) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();

        UserChangeUserNameVertifyRequest request = new UserChangeUserNameVertifyRequest(sn, smsType);
        return new PlatformObservableWrapper<UserChangeUserNameVertifyResponse, UserChangeUserNameVertifyResult>(
                thirdAccInterface.userChangeUserNameVertify(request), request, true
        ) {
        }.get();
    }

    /**
     * Resolves a scanned code to a user name. getQrCode produces such codes for the current user.
     */
    public Observable<GetUserNameByQrCodeResult> getUserNameByQrCode(int sn, String qrCode) {
        AccountServiceInterface serviceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        GetUserNameByQrCodeRequest request = new GetUserNameByQrCodeRequest(sn, qrCode);
        return new PlatformObservableWrapper<GetUserNameByQrCodeResponse, GetUserNameByQrCodeResult>(
                serviceInterface.getUsernameByQrcode(request), request, true
        ) {
        }.get();
    }

    /**
     * Login is the one request here whose hook can throw instead of just skipping the save. Null
     * body, a cancelled account and any other non-zero account_status each raise an exception from
     * inside the hook. Only a clean status of 0 can reach the session save.
     */
    public Observable<UserLoginResult> login(
            int sn, String accountName, String password, UserType userType, String ddpSuite,
            String appDid, String imei, LoginDetect testMode, String clientVersion, String openId
    ) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        // The request omits sn and starts with the account name. testMode is converted with
        // getValue() here, so a null testMode throws a NullPointerException before any request is
        // built.
        UserLoginRequest request = new UserLoginRequest(
                accountName, password, userType, ddpSuite, appDid, imei,
                testMode.getValue(), clientVersion, openId
        );
        return new PlatformObservableWrapper<UserLoginResponse, UserLoginResult>(
                accountServiceInterface.login(request), request, true
        ) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLoginResponse>() {
            @Override
            public void doWithResponse(UserLoginResponse response) {
                // The body check comes first so the account_status and is_terminal reads below
                // cannot dereference null. Here an empty body throws, whereas the connect hooks
                // return quietly when the body is missing.
                if (null == response.body) {
                    throw new IllegalStateException("账号状态异常");
                }
                // Status 1 raises the dedicated exception carrying the access token the server
                // still issued. The caller can then tell a pending cancellation apart from other
                // failures and pass that token to revokeAccountCancellation. Nothing is saved on
                // this path, so the token is not in any cache.
                if (response.body.account_status == 1) {
                    throw new AccountCancellationException(response.body.access_token);
                } else if (response.body.account_status != 0) {
                    // Any status other than 0 or 1, for example 2, fails with the status value
                    // appended to the message so logs show which one arrived.
                    throw new IllegalStateException("账号状态异常，account_status = " + response.body.account_status);
                } else {
                    // With status 0 but a non-zero code, the hook neither throws nor saves. The
                    // wrapper's own handling of the code decides what the subscriber sees.
                    if (response.getCode() == 0) {
                        // The session is stored only when is_terminal equals LoginDetect.OPEN's
                        // numeric value, the same encoding used for testMode above. A response
                        // whose is_terminal holds any other value logs in without a saved session.
                        if (response.body.is_terminal == LoginDetect.OPEN.getValue()) {
                            // The password is stored as an empty string rather than the one typed.
                            // isLoginWithThirdAccount is true, and perfect is derived as
                            // is_perfect == 1, so is_perfect 1 gives true while 0 or 2 give false.
                            // The cipher suite comes from the response.
                            saveAccount(response.body.access_token, response.body.user_name, "",
                                    response.body.user_id, response.body.access_key,
                                    response.body.secret_key, true,
                                    response.body.is_perfect == 1, response.body.ddp_cipher_suite, true);
                        }
                    }
                }
            }
        }).get();
    }

    /**
     * Extends IllegalStateException, so a handler catching IllegalStateException also catches
     * this. To treat a pending cancellation differently, test for this subclass before the general
     * type.
     */
    public static class AccountCancellationException extends IllegalStateException {
        /**
         * Access token from the login response, kept so the cancellation can be revoked without a
         * stored session.
         */
        public final String token;

        public AccountCancellationException(String token) {
            // Fixed message; callers should branch on the type and the token, not on this text.
            super("账号注销中");
            this.token = token;
        }
    }

    /**
     * Logout clears the local session on both outcomes. The response hook releases the caches when
     * a response comes back, and doOnError, attached after get(), releases them when the stream
     * errors. A failed server call therefore still leaves the app logged out locally.
     */
    public Observable<UserLogoutResult> logout(int sn) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserLogoutRequest request = new UserLogoutRequest(sn);
        return new PlatformObservableWrapper<UserLogoutResponse, UserLogoutResult>(
                accountServiceInterface.logout(request), request, true
        ) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserLogoutResponse>() {
            @Override
            public void doWithResponse(UserLogoutResponse response) {
                // User cache first, then the device cache. Both are released, so device entries
                // tied to the old account do not outlive it.
                getUserCacheForLogout().release();
                DeviceCache.getInstance().release();
            }
        }).get().doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Error path, using a different accessor that returns the same
                // ModuleService.mCache object as the success path.
                getUserCacheForLogoutError().release();
                DeviceCache.getInstance().release();
            }
        });
    }

    /**
     * The four accessors below all return the same ModuleService.mCache object. Each caller uses
     * its own named accessor, but they all reach one shared cache.
     */
    public static UserCache getUserCacheForLogout() {
        return ModuleService.mCache;
    }

    public static UserCache getUserCacheForLogoutError() {
        return ModuleService.mCache;
    }

    /**
     * refreshAccessToken reads through this accessor and writes back through
     * getUserCacheForTokenUpdate. Because both return the same cache, the update stores the very
     * User object it just read.
     */
    public static UserCache getUserCacheForTokenRefresh() {
        return ModuleService.mCache;
    }

    public static UserCache getUserCacheForTokenUpdate() {
        return ModuleService.mCache;
    }

    /**
     * The server call carries both old and new passwords. The cached User is changed only after a
     * response with code 0, so a rejected change leaves the stored password as it was.
     */
    public Observable<ModifyPasswordResult> modifyPassword(int sn, String oldPassword, String password) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserEditRequest request = new UserEditRequest(sn, oldPassword, password);
        return new PlatformObservableWrapper<UserEditResponse, ModifyPasswordResult>(
                accountServiceInterface.modifyPassword(request), request, true
        ) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserEditResponse>() {
            @Override
            public void doWithResponse(UserEditResponse response) {
                if (response.getCode() == 0) {
                    // Read, modify, write back. updateUser is what persists the change; setting
                    // the password on the object alone is not enough.
                    User user = UserCache.getCache().getUser();
                    user.setPassword(password);
                    UserCache.getCache().updateUser(user);
                }
            }
        }).get();
    }

    /**
     * On code 0 the alias is written in two places: the cached User and the DeviceCache entry for
     * this account. Updating only one would leave the device records showing the old alias.
     */
    public Observable<SetAccountAliasResult> setAccountAlias(int sn, String likeName) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserSetLikeNameRequest request = new UserSetLikeNameRequest(sn, likeName);
        return new PlatformObservableWrapper<UserSetLikeNameResponse, SetAccountAliasResult>(
                accountServiceInterface.setAccountAlias(request), request, true
        ) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<UserSetLikeNameResponse>() {
            @Override
            public void doWithResponse(UserSetLikeNameResponse response) {
                if (response.getCode() == 0) {
                    User user = UserCache.getCache().getUser();
                    user.setAlias(likeName);
                    UserCache.getCache().updateUser(user);
                    // DeviceCache is keyed by the account name from the cached User. The alias is
                    // read back through getAlias() after setAlias, so both caches get the same
                    // value.
                    DeviceCache.getInstance().updateDeviceAccountAlias(user.getUserAccountName(), user.getAlias());
                }
            }
        }).get();
    }

    /**
     * No hook, so the cached User's portrait is left unchanged here after success.
     */
    public Observable<SetAccountPortraitResult> setAccountPortrait(int sn, String photoId) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserSetPhotoRequest request = new UserSetPhotoRequest(sn, photoId);
        return new PlatformObservableWrapper<UserSetPhotoResponse, SetAccountPortraitResult>(
                accountServiceInterface.setAccountPortrait(request), request, true
        ) {
        }.get();
    }

    /**
     * Like setAccountPortrait, this sends the value and updates no cache.
     */
    public Observable<SetAccountSignResult> setAccountSign(int sn, String sign) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserSetSignRequest request = new UserSetSignRequest(sn, sign);
        return new PlatformObservableWrapper<UserSetSignResponse, SetAccountSignResult>(
                accountServiceInterface.setAccountSign(request), request, true
        ) {
        }.get();
    }

    /**
     * The request carries only the flag, with no sn. getDeviceLock reads the same setting back.
     */
    public Observable<SetDeviceLockResult> setDeviceLock(boolean lock) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        SetDeviceLockRequest request = new SetDeviceLockRequest(lock);
        return new PlatformObservableWrapper<SetDeviceLockResponse, SetDeviceLockResult>(
                accountServiceInterface.setDeviceLock(request), request, true
        ) {
        }.get();
    }

    /**
     * The token travels as its own argument next to an empty request. The login hook throws before
     * saving when an account is being cancelled, so no cached session exists to supply it.
     */
    public Observable<RevokeAccountCancellationResult> revokeAccountCancellation(String token) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        RevokeAccountCancellationRequest request = new RevokeAccountCancellationRequest();
        return new PlatformObservableWrapper<RevokeAccountCancellationResponse, RevokeAccountCancellationResult>(
                accountServiceInterface.revokeAccountCancellation(token, request), request, true
        ) {
        }.get();
    }

    /**
     * The four export calls skip PlatformObservableWrapper and return the service's BaseResponse
     * stream directly. subscribeOn(Schedulers.io()) makes subscription happen on the IO scheduler;
     * the caller still picks the thread that observes results.
     */
    public Observable<BaseResponse> sendCodeForExportUserInfo(@NonNull String userName, @NonNull String userId,
                                                              @NonNull String expertEmail,
                                                              @NonNull String nationalCode) {
        ExportUserInfoApi exportUserInfoApi = new ApiServiceFactory<>(ExportUserInfoApi.class)
                .createRxService();
        SendCodeForExportUserInfoRequest request = new SendCodeForExportUserInfoRequest(userName, userId,
                expertEmail, nationalCode);
        return exportUserInfoApi.sendCodeForExportUserInfo(request).subscribeOn(Schedulers.io());
    }

    /**
     * Takes only the code; nothing here links it to an earlier sendCodeForExportUserInfo call, so
     * any pairing is done by the server.
     */
    public Observable<BaseResponse> checkCodeForExportUserInfo(
            @NonNull String checkCode) {
        ExportUserInfoApi exportUserInfoApi = new ApiServiceFactory<>(ExportUserInfoApi.class)
                .createRxService();
        CheckCodeForExportUserInfoRequest request = new CheckCodeForExportUserInfoRequest(checkCode);
        return exportUserInfoApi.checkCodeForExportUserInfo(request).subscribeOn(Schedulers.io());
    }

    public Observable<BaseResponse> applyExportUserInfo(@NonNull String body,
                                                        String userName, String userId) {
        ExportUserInfoApi exportUserInfoApi = new ApiServiceFactory<>(ExportUserInfoApi.class)
                .createRxService();
        ApplyExportUserInfoRequest request = new ApplyExportUserInfoRequest(body, userName, userId);
        return exportUserInfoApi.applyExportUserInfo(request).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the three export calls above, no subscribeOn is applied. Subscription happens on
     * whatever thread the caller subscribes from, unless the returned observable switches threads
     * itself.
     */
    public Observable<OfflineTerminalResponse> offlineTerminal(List<String> securityCodeMessage) {
        ExportUserInfoApi exportUserInfoApi = new ApiServiceFactory<>(ExportUserInfoApi.class)
                .createRxService();
        OfflineTerminalRequest request = new OfflineTerminalRequest(securityCodeMessage);
        return exportUserInfoApi.offlineTerminal(request);
    }

    /**
     * The request takes accountName before code, the reverse of this method's parameter order.
     * verifyType is reduced to getType(), so passing null throws before the request is built.
     */
    public Observable<VerifyUserNameResult> checkVerifyCode(int sn, String code, String accountName, String countryCode, VerifyType verifyType) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        VerifyUserNameRequest request = new VerifyUserNameRequest(sn, accountName, code, countryCode, verifyType.getType());
        return new PlatformObservableWrapper<VerifyUserNameResponse, VerifyUserNameResult>(
                accountServiceInterface.checkVerifyCode(request), request, true
        ) {
        }.get();
    }

    /**
     * All eight values go to the request in the method's own order, with no hook and no cache
     * effect.
     */
    public Observable<AccountComplaintResult> accountComplaint(int sn, String userName, String email, String reason,
                                                               int module, String deviceId, String countryCode,
                                                               String deviceName) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        AccountComplaintRequest request = new AccountComplaintRequest(sn, userName, email, reason, module, deviceId, countryCode, deviceName);
        return new PlatformObservableWrapper<AccountComplaintResponse, AccountComplaintResult>(
                thirdAccInterface.accComplaint(request), request, true
        ) {
        }.get();
    }

    /**
     * Checks the current password on the server only. The result is not compared with the cached
     * User's password.
     */
    public Observable<VerifyUserPassResult> verifyUserPass(int sn, String accountPwd) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        VerifyUserPassRequset requset = new VerifyUserPassRequset(sn, accountPwd);
        return new PlatformObservableWrapper<VerifyUserPassResponse, VerifyUserPassResult>(
                thirdAccInterface.verifyUserPass(requset), requset, true
        ) {
        }.get();
    }

    /**
     * The list of bind types is forwarded as given, so the response covers only the types asked
     * for.
     */
    public Observable<UserHasThirdAccountResult> hasThirdAccount(int sn, List<Integer> callBackBindTypes) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        UserHasThirdAccountRequest request = new UserHasThirdAccountRequest(sn, callBackBindTypes);
        return new PlatformObservableWrapper<UserHasThirdAccountResponse, UserHasThirdAccountResult>(
                thirdAccInterface.userHasThirdAcc(request), request, true
        ) {
        }.get();
    }

    /**
     * Links an email or phone and stores the returned session. The save runs only for code 0 with
     * a body.
     */
    public Observable<ConnectEmailOrPhoneResult> connectEmailOrPhone(int sn, String emailOrPhone, String areaCode,
                                                                     String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        ConnectEmailOrPhoneRequest request = new ConnectEmailOrPhoneRequest(sn, emailOrPhone, areaCode, code);
        return new PlatformObservableWrapper<ConnectEmailOrPhoneResponse, ConnectEmailOrPhoneResult>(
                thirdAccInterface.connectEmailorPhone(request), request, true) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<ConnectEmailOrPhoneResponse>() {
            @Override
            public void doWithResponse(ConnectEmailOrPhoneResponse response) {
                Log.e("produceAccessToken", "produceAccessTokenResponse.body.user_name :");
                if (response.getCode() != 0 || response.body == null) {
                    return;
                }
                // This save uses fixed values rather than response fields: empty ak and sk,
                // terminal true, cipher suite 6 and isLoginWithThirdAccount false. The password
                // is stored empty.
                saveAccountFromConnect(response.body.access_token,
                        response.body.user_name,
                        "",
                        response.body.user_id,
                        "",//access_key为空
                        "",//secret_key为空
                        true,
                        response.body.is_perfect == 1,
                        6,
                        false
                );
            }
        }).get();
    }

    /**
     * Returns the fetched info without writing it into UserCache.
     */
    public Observable<UserInfoResult> getUserInfo(int sn, String countryCode) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserInfoRequest request = new UserInfoRequest(sn, countryCode);
        return new PlatformObservableWrapper<UserInfoResponse, UserInfoResult>(
                accountServiceInterface.getUserInfo(request), request, true
        ) {
        }.get();
    }

    /**
     * Read counterpart of setDeviceLock. The request has no fields, so the current session alone
     * identifies the account.
     */
    public Observable<GetDeviceLockResult> getDeviceLock() {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        GetDeviceLockRequest request = new GetDeviceLockRequest();
        return new PlatformObservableWrapper<GetDeviceLockResponse, GetDeviceLockResult>(
                accountServiceInterface.getDeviceLock(request), request, true
        ) {
        }.get();
    }

    /**
     * The hook hands the response to the public static saveCheckedAccount, so the same save can be
     * run elsewhere on a check response that did not come through this method.
     */
    public Observable<CommonDeviceRecordCheckResult> checkCommonDevice(int sn, String deviceId, String imei,
                                                                       String appDid, String countryCode) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        CommonDeviceRecordCheckRequest request = new CommonDeviceRecordCheckRequest(sn, deviceId, imei, appDid, countryCode);
        return new PlatformObservableWrapper<CommonDeviceRecordCheckResponse, CommonDeviceRecordCheckResult>(
                accountServiceInterface.checkCommonDevice(request), request, true
        ) {
        }.doOnResponseBackFunc0(response -> {
            saveCheckedAccount(response);
        }).get();
    }

    public static void saveCheckedAccount(CommonDeviceRecordCheckResponse response) {
        // The code is read from the public field here instead of getCode(). Unlike the connect
        // hooks, the body is not null-checked, so a code-0 response must carry a body.
        if (response.code == 0) {
            CommonDeviceRecordCheckResponse.Body body = response.body;
            // The password is stored empty, and both terminal and isLoginWithThirdAccount are
            // true. perfect is is_perfect == 1, so only the value 1 marks the profile as complete.
            saveAccount(body.access_token,
                    body.user_name,
                    "",//密码默认为空
                    body.user_id,
                    body.access_key,
                    body.secret_key,
                    true,
                    body.is_perfect == 1,
                    body.ddp_cipher_suite,
                    true
            );
        }
    }

    /**
     * Forwards all ten arguments unchanged to the inherited saveAccount2. saveAccountFromConnect
     * and saveAccountFromTokenProduce do exactly the same, so each save in this class ends in that
     * one method.
     */
    public static void saveAccount(String accessToken, String accountName, String pwd, String userId,
                                   String ak, String sk, boolean terminal, boolean perfect,
                                   int ddpCipherSuite, boolean isLoginWithThirdAccount) {
        saveAccount2(accessToken, accountName, pwd, userId, ak, sk, terminal, perfect, ddpCipherSuite, isLoginWithThirdAccount);
    }

    /**
     * Lists the account's device records. The request has no fields, so the session alone selects
     * the account.
     */
    public Observable<GetAllDeviceRecordResult> getAllDeviceRecord() {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        GetAllDeviceRecordRequest request = new GetAllDeviceRecordRequest();
        return new PlatformObservableWrapper<GetAllDeviceRecordResponse, GetAllDeviceRecordResult>(
                accountServiceInterface.getAllDeviceRecord(request), request, true
        ) {
        }.get();
    }

    /**
     * Sends the token and captcha with the user type. No hook runs, so no session is saved even if
     * the server accepts them.
     */
    public Observable<CommonDeviceRecordResult> sendMsgToCommonDevice(int sn, UserType userType, String token, String captcha) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        CommonDeviceRecordRequest request = new CommonDeviceRecordRequest(sn, userType, token, captcha);
        return new PlatformObservableWrapper<CommonDeviceRecordResponse, CommonDeviceRecordResult>(
                accountServiceInterface.sendMsgToCommonDevice(request), request, true
        ) {
        }.get();
    }

    /**
     * Name first, then id, matching the request constructor. No cache is updated.
     */
    public Observable<EditDeviceRecordNameResult> editDeviceRecordName(String commonDeviceName, String commonDeviceId) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        EditDeviceRecordNameRequest request = new EditDeviceRecordNameRequest(commonDeviceName, commonDeviceId);
        return new PlatformObservableWrapper<EditDeviceRecordNameResponse, EditDeviceRecordNameResult>(
                accountServiceInterface.editDeviceRecordName(request), request, true
        ) {
        }.get();
    }

    /**
     * The hook runs the auto-pay check after the response arrives and does not look at the
     * response code.
     */
    public Observable<EmailOrPhoneCheckResult> checkEmailOrPhone(int sn, String emailOrPhone, String areaCode) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        EmailOrPhoneCheckRequest request = new EmailOrPhoneCheckRequest(sn, emailOrPhone, areaCode);
        return new PlatformObservableWrapper<EmailOrPhoneCheckResponse, EmailOrPhoneCheckResult>(
                thirdAccInterface.checkEmailorPhone(request), request, true
        ) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<EmailOrPhoneCheckResponse>() {
            @Override
            public void doWithResponse(EmailOrPhoneCheckResponse response) {
                // Delegates to the final checkAutoPay, so this hook reaches AutoPayHelper
                // directly.
                checkAutoPay();
            }
        }).get();
    }

    /**
     * Static entry point for code that holds a service instance but wants the same auto-pay check
     * the email/phone check hook runs.
     */
    public static void runAutoPayCheck(AppAccountService service) {
        service.checkAutoPay();
    }

    /**
     * Declared final, so no subclass can change what the checkEmailOrPhone hook and
     * runAutoPayCheck trigger.
     */
    public final void checkAutoPay() {
        AutoPayHelper.checkAutoPay();
    }

    /**
     * Sends the code with sn only; no hook and no session save.
     */
    public Observable<EmailOrPhoneVerifyResult> verifyEmailOrPhone(int sn, String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        EmailOrPhoneVerifyRequest request = new EmailOrPhoneVerifyRequest(sn, code);
        return new PlatformObservableWrapper<EmailOrPhoneVerifyResponse, EmailOrPhoneVerifyResult>(
                thirdAccInterface.verifyEmailorPhone(request), request, true
        ) {
        }.get();
    }

    /**
     * Original bind endpoint, with its own response type; no cache changes after binding.
     */
    public Observable<BindEmailOrPhoneResult> bindEmailOrPhone(int sn, int bindType, String newEmailOrPhone,
                                                               String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        BindEmailOrPhoneRequest request = new BindEmailOrPhoneRequest(sn, bindType, newEmailOrPhone, code);
        return new PlatformObservableWrapper<BindEmailOrPhoneResponse, BindEmailOrPhoneResult>(
                thirdAccInterface.bindEmailorPhone(request), request, true
        ) {
        }.get();
    }

    /**
     * Same arguments as bindEmailOrPhone, but the wrapper is typed on BaseResponse rather than a
     * dedicated response class.
     */
    public Observable<BindEmailOrPhoneResultV2> bindEmailOrPhoneV2(int sn, int bindType, String newEmailOrPhone,
                                                                   String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        BindEmailOrPhoneV2Request request = new BindEmailOrPhoneV2Request(sn, bindType, newEmailOrPhone, code);
        return new PlatformObservableWrapper<BaseResponse, BindEmailOrPhoneResultV2>(
                thirdAccInterface.bindEmailorPhoneV2(request), request, true
        ) {
        }.get();
    }

    /**
     * Unlike bindThirdAccountV2, this variant also sends a bindType.
     */
    public Observable<BindThirdAccountResult> bindThirdAccount(int sn, AccountType accountType, String code,
                                                               int bindType) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        BindThirdAccountRequest request = new BindThirdAccountRequest(sn, accountType, code, bindType);
        return new PlatformObservableWrapper<BindThirdAccountResponse, BindThirdAccountResult>(
                thirdAccInterface.bindThirdAccount(request), request, true
        ) {
        }.get();
    }

    /**
     * V2 bind without bindType, with its own V2 response and result types.
     */
    public Observable<BindThirdAccountResultV2> bindThirdAccountV2(int sn, AccountType accountType, String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        BindThirdAccountV2Request request = new BindThirdAccountV2Request(sn, accountType, code);
        return new PlatformObservableWrapper<BindThirdAccountV2Response, BindThirdAccountResultV2>(
                thirdAccInterface.bindThirdAccountV2(request), request, true
        ) {
        }.get();
    }

    /**
     * First step of changing a bound email or phone: asks the server for a check code.
     * verifyChangeBindAccCode then submits that code; this class does not enforce the order.
     */
    public Observable<UserChangeBindAccResult> requestChangeBindAccCode(int sn, int bindType, String emailOrPhone, String countryCode) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        UserChangeBindAccRequest request = new UserChangeBindAccRequest(sn, bindType, emailOrPhone, countryCode);
        return new PlatformObservableWrapper<UserChangeBindAccResponse, UserChangeBindAccResult>(
                thirdAccInterface.getChangeBindAccCheckCode(request), request, true
        ) {
        }.get();
    }

    /**
     * Second step of the bind change, sending the received code with sn only.
     */
    public Observable<UserChangeBindAccCheckResult> verifyChangeBindAccCode(int sn, String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        UserChangeBindAccCheckRequest request = new UserChangeBindAccCheckRequest(sn, code);
        return new PlatformObservableWrapper<UserChangeBindAccCheckResponse, UserChangeBindAccCheckResult>(
                thirdAccInterface.verifyChangeBindAccCheckCode(request), request, true
        ) {
        }.get();
    }

    /**
     * The request constructor takes captcha before captchaType, the reverse of this method's
     * parameter order. The swap below is how each value reaches its own field.
     */
    public Observable<UserForgetPwdCheckResult> checkForgetPassword(int sn, String accountName, String userType,
                                                                    String captchaType, String captcha) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserForgetPwdCheckRequest request = new UserForgetPwdCheckRequest(sn, accountName, userType, captcha,
                captchaType);
        return new PlatformObservableWrapper<UserForgetPwdCheckResponse, UserForgetPwdCheckResult>(
                accountServiceInterface.checkForgetPassword(request), request, true
        ) {
        }.get();
    }

    /**
     * Returns the raw service observable: no wrapper, no hook and no scheduler, so the caller
     * handles both the threading and the response code.
     */
    public Observable<BaseResponse> bindPhoneNum(String phoneNum, String sms, String countryCode, String mfaType) {
        UserBindPhoneNumRequest request = new UserBindPhoneNumRequest(phoneNum, sms, countryCode, mfaType);
        return new ApiServiceFactory<>(AccountServiceInterface.class).createRxService().userBindPhoneNum(request);
    }

    /**
     * Same raw form as bindPhoneNum; only the phone number is sent.
     */
    public Observable<BaseResponse> checkBindPhoneNum(String phoneNum) {
        UserBindPhoneNumCheckRequest request = new UserBindPhoneNumCheckRequest(phoneNum);
        return new ApiServiceFactory<>(AccountServiceInterface.class).createRxService().userBindPhoneNumCheck(request);
    }

    /**
     * UserRegCheckRequest takes countryCode second, the password before the code, and betaUser before
     * captchaKey. The argument order below differs from this method's parameter order on purpose.
     */
    public Observable<UserRegCheckResult> checkUserReg(int sn, String accountName, String code, String countryCode,
                                                       String crtType, String password, String captchaKey,
                                                       boolean betaUser) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserRegCheckRequest request = new UserRegCheckRequest(sn, countryCode, accountName, password, code, crtType, betaUser, captchaKey);
        return new PlatformObservableWrapper<UserRegCheckResponse, UserRegCheckResult>(
                accountServiceInterface.checkUserReg(request), request, true
        ) {
        }.get();
    }

    /**
     * Only a response with code 0 changes any state. Any other code completes normally with no
     * error, so a subscriber cannot tell from completion alone whether the token was renewed. No
     * subscribeOn is applied here.
     */
    public Completable refreshAccessToken(int sn) {
        return new ApiServiceFactory<>(AccountServiceInterface.class).createRxService()
                .refreshAccessToken(new RefreshAccessTokenRequest(sn))
                .flatMapCompletable(new Function<RefreshAccessTokenResponse, Completable>() {
                    @Override
                    public Completable apply(RefreshAccessTokenResponse response) {
                        // On success, three places get the new token, in this order: the cached
                        // User's fields, the user cache, and then the device SDK.
                        if (response.getCode() == 0) {
                            // Read through one accessor and written through another; both return
                            // ModuleService.mCache, so the same User object is updated.
                            User user = getUserCacheForTokenRefresh().getUser();
                            Log.d(TAG, "token updated " + user.getAccountName());
                            user.setToken(response.body.access_token);
                            // The refresh time is recorded as the device clock in milliseconds
                            // since the epoch.
                            user.setLastLoginTime(System.currentTimeMillis());
                            getUserCacheForTokenUpdate().updateUser(user);
                            // getDdp_suite() is parsed with Integer.parseInt, so a non-numeric
                            // value throws NumberFormatException. RxJava turns an exception thrown
                            // in this mapper into onError. The cache has already been updated by
                            // then, so the new token would be stored while the SDK still holds the
                            // old user.
                            Velravik.get().getDeviceSdk().setUser(user.getUserId(), user.getUserAccountName(),
                                    user.getUserToken(), AuthType.TOKEN, user.getAk(), user.getSk(),
                                    Integer.parseInt(user.getDdp_suite()), PhoneUtil.getAppDid());
                        }
                        // Returned for both branches; the only way this Completable fails is an
                        // exception thrown above or an error from the request itself.
                        return Completable.complete();
                    }
                });
    }

    /**
     * Produces the code that getUserNameByQrCode later resolves back to a name.
     */
    public Observable<GetUserQrCodeResult> getQrCode(int sn) {
        AccountServiceInterface accessServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        GetUserQrCodeRequest request = new GetUserQrCodeRequest(sn);
        return new PlatformObservableWrapper<GetUserQrCodeResponse, GetUserQrCodeResult>(
                accessServiceInterface.getQrcode(request), request, true
        ) {
        }.get();
    }

    /**
     * Unbinds one account type. No cache is changed.
     */
    public Observable<UnbindThirdAccountResult> unbindThirdAccount(int sn, AccountType accountType) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();

        UnbindThirdAccountRequest request = new UnbindThirdAccountRequest(sn, accountType);

        return new PlatformObservableWrapper<UnbindThirdAccountResponse, UnbindThirdAccountResult>(
                thirdAccInterface.unbindThirdAccount(request), request, true
        ) {
        }.get();
    }

    /**
     * Separate entry used by the connectEmailOrPhone hook; its body is identical to saveAccount.
     */
    public static void saveAccountFromConnect(String accessToken, String accountName, String pwd, String userId,
                                              String ak, String sk, boolean terminal, boolean perfect,
                                              int ddpCipherSuite, boolean isLoginWithThirdAccount) {
        saveAccount2(accessToken, accountName, pwd, userId, ak, sk, terminal, perfect, ddpCipherSuite, isLoginWithThirdAccount);
    }

    /**
     * Unlike connectEmailOrPhone, this save takes the keys and cipher suite from the response, and
     * whether it counts as a login depends on need_to_bind_phone.
     */
    public Observable<ProduceAccessTokenResult> connectEmailOrPhoneV2(int sn, String emailOrPhone, String areaCode,
                                                                      String code) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        ConnectEmailOrPhoneV2Request request = new ConnectEmailOrPhoneV2Request(sn, emailOrPhone, 0, code);
        return new PlatformObservableWrapper<ProduceAccessTokenResponse, ProduceAccessTokenResult>(
                thirdAccInterface.connectEmailorPhoneV2(request), request, true
        ) {
        }.doOnResponseBackFunc0(new PlatformApiFunc0<ProduceAccessTokenResponse>() {
            // Like connectEmailOrPhone, this saves only for code 0 with a body.
            @Override
            public void doWithResponse(ProduceAccessTokenResponse response) {
                if (response.getCode() != 0 || response.body == null) {
                    return;
                }
                // Logged only after the code and body checks pass, so these lines mark a save that
                // is about to happen.
                Log.e("produceAccessToken", "produceAccessTokenResponse.body.user_name :" + response.body.user_name);
                Log.e("produceAccessToken", "isLogin :" + (response.body.need_to_bind_phone != 1));
                // need_to_bind_phone drives both terminal and isLoginWithThirdAccount. A value of
                // 1 sets both false, so the session is saved but not treated as a full login until
                // a phone is bound. 0, or any value other than 1, sets both true.
                saveAccountFromTokenProduce(response.body.access_token,
                        response.body.user_name,
                        "",
                        response.body.user_id,
                        response.body.access_key,
                        response.body.secret_key,
                        response.body.need_to_bind_phone != 1,
                        response.body.is_perfect == 1,
                        response.body.ddp_cipher_suite,
                        response.body.need_to_bind_phone != 1
                );
            }
        }).get();
    }

    /**
     * Entry used by the connectEmailOrPhoneV2 hook; it forwards the ten arguments unchanged to
     * saveAccount2.
     */
    public static void saveAccountFromTokenProduce(String accessToken, String accountName, String pwd, String userId,
                                                   String ak, String sk, boolean terminal, boolean perfect,
                                                   int ddpCipherSuite, boolean isLoginWithThirdAccount) {
        saveAccount2(accessToken, accountName, pwd, userId, ak, sk, terminal, perfect, ddpCipherSuite, isLoginWithThirdAccount);
    }

    /**
     * V2 unbind, the same inputs as unbindThirdAccount but different request and response types.
     */
    public Observable<UnbindThirdAccountResultV2> unbindThirdAccountV2(int sn, AccountType accountType) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        UnbindThirdAccountV2Request request = new UnbindThirdAccountV2Request(sn, accountType);
        return new PlatformObservableWrapper<UnbindThirdAccountV2Response, UnbindThirdAccountResultV2>(
                thirdAccInterface.unbindThirdAccountV2(request), request, true
        ) {
        }.get();
    }

    /**
     * Only the account type and sn are sent; the result is returned without caching.
     */
    public Observable<GetDeveloperAccResult> getDeveloperAcc(int sn, AccountType accountType) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        GetDeveloperAccRequest request = new GetDeveloperAccRequest(sn, accountType);
        return new PlatformObservableWrapper<GetDeveloperAccResponse, GetDeveloperAccResult>(
                thirdAccInterface.getDevloperAcc(request), request, true
        ) {
        }.get();
    }

    /**
     * Raw service observable with no wrapper or scheduler, so the caller reads the response code
     * itself.
     */
    public Observable<CheckPhoneNumIsActiveResponse> checkPhoneNumIsActive(String phoneNum, String countryCode) {
        CheckPhoneNumIsActiveRequest request = new CheckPhoneNumIsActiveRequest(phoneNum, countryCode);
        return new ApiServiceFactory<>(AccountServiceInterface.class).createRxService().checkPhoneNumIsActive(request);
    }

    public Observable<TermsV2AcceptAgreementResult> termsV2AcceptAgreement(@NonNull String phoneNum, int clientType, @NonNull TermsV2AgreementItem[] items) {
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        TermsV2AcceptAgreementRequest request = new TermsV2AcceptAgreementRequest(phoneNum, clientType, items);
        return new PlatformObservableWrapper<TermsV2AcceptAgreementResponse, TermsV2AcceptAgreementResult>(
                accountServiceInterface.termsV2AcceptAgreement(request), request, true
        ) {
        }.get();
    }

    /**
     * The request has no fields, so the current session alone identifies the user whose phone is
     * synced.
     */
    public Observable<UserPhoneSyncToShopResponse> userPhoneSyncToShop() {
        UserPhoneSyncToShopRequest request = new UserPhoneSyncToShopRequest();
        return new ApiServiceFactory<>(AccountServiceInterface.class).createRxService().userPhoneSyncToShop(request);
    }

    /**
     * Raw observable of the captcha response, not wrapped into a result type and with no hook or
     * scheduler.
     */
    public Observable<GetCapchaResponse> getCaptcha() {
        GetCaptchaRequest request = new GetCaptchaRequest();
        return new ApiServiceFactory<>(AccountServiceInterface.class).createRxService().getCaptcha(request);
    }
}
