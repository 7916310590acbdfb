/*
 * Wraps the platform API's account, third-party login, user agreement, push log and device
 * operation record calls as RxJava Observables, behind one lazily created instance. Each method
 * builds a request object and gets a fresh proxy from ApiServiceFactory. It then either returns
 * the raw call or hands it to a PlatformObservableWrapper that maps the response type to a result
 * type. On success, the account-linking call and the first two produceAccessToken variants call
 * saveAccount2 from a response hook. saveAccount2 writes a new User into mCache and gives the same
 * credentials to the device SDK with AuthType.TOKEN. saveUser does the same for a User built
 * elsewhere.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.platform.request.v5.thirdlogin.ReportThirdAuthCodeRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.ReportThirdAuthCodeResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.ReportThirdAuthCodeResult;
import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppVersionUtil;
import com.lanlevio.adapter.lemon.ApiServiceFactory;
import com.lanlevio.adapter.lemon.AppEnv;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.api.v5.AccountServiceInterface;
import com.velravik.sdk.platform.api.v5.ThirdAccInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.TermsV2AgreementItem;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetDevOperationRecordsRequest;
import com.velravik.sdk.platform.request.device.GetDevOperationRecordsV2Request;
import com.velravik.sdk.platform.request.device.SetDevOperationRecordsRequest;
import com.velravik.sdk.platform.request.v5.reg.GetUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AppPushLogFinishRequest;
import com.velravik.sdk.platform.request.v5.userinfo.GetAppPushLogSwitchRequest;
import com.velravik.sdk.platform.request.v5.userinfo.TermsV2AcceptAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserAgreementCheckRequest;
import com.velravik.sdk.platform.response.cloud.GetDevOperationRecordsResponse;
import com.velravik.sdk.platform.response.cloud.GetDevOperationRecordsV2Response;
import com.velravik.sdk.platform.response.device.SetDevOperationRecordsResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetAppPushLogSwitchResponse;
import com.velravik.sdk.platform.response.v5.userinfo.TermsV2AcceptAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserAgreementCheckResponse;
import com.velravik.sdk.platform.response.v5.userreg.GetUserAgreementResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserAgreementCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.GetUserAgreementResult;
import com.velravik.sdk.utils.PhoneUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.CopyOnWriteArrayList;

public class AccountService extends ModuleService {
    private static final String TAG = "AccountService";
    /**
     * getService reads this field outside the lock before checking it again inside; volatile makes
     * sure a thread that sees it non-null also sees a fully constructed instance.
     */
    private static volatile AccountService mService;

    public static AccountService getService() {
        if (mService == null) {
            synchronized (AccountService.class) {
                if (mService == null) {
                    mService = new AccountService();
                }
            }
        }
        return mService;
    }

    /**
     * Returns the raw TermsV2AcceptAgreementResponse with no wrapper mapping, and subscribeOn
     * moves the network subscription onto the IO scheduler.
     */
    public Observable<TermsV2AcceptAgreementResponse> acceptAgreement(@NonNull String uid, int agreeVersion, @NonNull TermsV2AgreementItem[] agreements) {

        TermsV2AcceptAgreementRequest request = new TermsV2AcceptAgreementRequest(uid, agreeVersion, agreements);
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();

        return accountServiceInterface.termsV2AcceptAgreement(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 接受用户协议
     */
    @Deprecated
    public Observable<AcceptUserAgreementResult> acceptUserAgreement(int userId, String acceptCode, boolean acceptStatus) {
        AccountServiceInterface accountInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        AcceptUserAgreementRequest request = new AcceptUserAgreementRequest(userId, acceptStatus, acceptCode);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // stay readable at runtime through its generic superclass; every wrapped call in these
        // services uses the same form.
        return new PlatformObservableWrapper<AcceptUserAgreementResponse, AcceptUserAgreementResult>(accountInterface.acceptUserAgreement(request), request, true) {
        }.get();
    }

    /**
     * 上传Push日志
     */
    public Observable<BaseResponse> appPushLogFinish() {
        AppPushLogFinishRequest request = new AppPushLogFinishRequest();
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        // No subscribeOn is applied here, so the thread the request runs on is left to the
        // returned Observable and its subscriber.
        return accountServiceInterface.appPushLogFinish(request);
    }

    /**
     * 获取Push日志开关
     */
    public Observable<GetAppPushLogSwitchResponse> appPushLogGetSwitch() {
        GetAppPushLogSwitchRequest request = new GetAppPushLogSwitchRequest();
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        return accountServiceInterface.getAppPushLogSwitch(request);
    }

    /**
     * 关联邮箱或手机账号，成功后保存账号信息
     */
    public Observable<PlugConnectEmailOrPhoneResult> connectPlugAcc(final int phone_or_email, final int phone_area,
                                                                       final String account, final String user_verify_code_or_pass,
                                                                       final String user_pass, final String open_id, String extra) {
        ThirdAccInterface thirdAccService = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        PlugConnectEmailOrPhoneRequest request = new PlugConnectEmailOrPhoneRequest(phone_or_email, phone_area, account,
                user_verify_code_or_pass, user_pass, open_id, extra);
        return new PlatformObservableWrapper<PlugConnectEmailOrPhoneResponse, PlugConnectEmailOrPhoneResult>(thirdAccService
                .connectPlugEmialOrPhone(request), request, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<PlugConnectEmailOrPhoneResponse>() {
                    @Override
                    public void doWithResponse(PlugConnectEmailOrPhoneResponse response) {
                        // The hook sees the raw response before the wrapper's get() result reaches
                        // the caller.
                        PlugConnectEmailOrPhoneResponse.Body body = response.body;
                        // A nonzero code or a missing body means the link did not succeed, so
                        // nothing is cached.
                        if (response.getCode() != 0 || body == null) {
                            return;
                        }
                        // Saves with the caller's user_pass as password, isLogin true, is_perfect
                        // true only when body.is_perfect is 1, and saveDb false.
                        saveAccount2(body.access_token, body.user_name, user_pass,
                                body.user_id, body.access_key, body.secret_key, true,
                                body.is_perfect == 1, body.ddp_cipher_suite, false);
                    }
                })
                .get();
    }

    /**
     * 换取访问令牌，成功后保存账号信息
     *
     * @param app_id         应用id
     * @param thirdAccountType  第三方账号类型
     * @param third_token_or_code   第三方登录返回的token或code
     * @param login_type     登录类型
     * @param terminal_check 为0时不要求is_terminal为1
     * @param phone_model    手机型号
     * @param os_version     操作系统版本
     * @param client_id      客户端id
     */
    public Observable<ProduceAccessTokenResult> produceAccessToken(int app_id, AccountType thirdAccountType,
                                                                   String third_token_or_code,
                                                                   int login_type, int terminal_check,
                                                                   String phone_model, String os_version, String client_id) {
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        // Unlike produceAccessToken2, did and third_token go in empty and the version strings come
        // from the app itself; the version code is turned into text by concatenation, so 57
        // becomes "57".
        final ProduceAccessTokenRequest request = new ProduceAccessTokenRequest(app_id,
                thirdAccountType, third_token_or_code, login_type,
                terminal_check, phone_model, os_version, client_id,
                "", "", AppVersionUtil.getVersionName(AppEnv.getContext()),
                AppVersionUtil.getVersionCode(AppEnv.getContext()) + "", 2);
        return new PlatformObservableWrapper<ProduceAccessTokenResponse, ProduceAccessTokenResult>(thirdAccInterface
                .produceAccestoken(request), request, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<ProduceAccessTokenResponse>() {
                    @Override
                    public void doWithResponse(ProduceAccessTokenResponse produceAccessTokenResponse) {
                        // Rejects a nonzero code, a missing body, or a non-terminal result when
                        // checking is on: terminal_check 1 with is_terminal 0 logs and returns,
                        // while terminal_check 0 accepts any is_terminal.
                        if (produceAccessTokenResponse.getCode() != 0 || produceAccessTokenResponse.body == null ||
                                (terminal_check != 0 && produceAccessTokenResponse.body.is_terminal != 1)) {
                            Log.e("produceAccessToken", " not save user");

                            return;
                        }
                        // An account_status of 1 also returns here without saving.
                        if (produceAccessTokenResponse.body.account_status == 1) {

                            return;
                        }
                        Log.e("produceAccessToken", "produceAccessTokenResponse.body.user_name :" + produceAccessTokenResponse.body.user_name);
                        ProduceAccessTokenResponse.Body body = produceAccessTokenResponse.body;
                        // need_to_bind_phone sets both isLogin and saveDb: a value of 1 caches the
                        // user with both false, and any other value sets both true; the password
                        // is always empty.
                        saveAccount2(body.access_token, body.user_name, "",
                                body.user_id, body.access_key, body.secret_key, body.need_to_bind_phone != 1,
                                body.is_perfect == 1, body.ddp_cipher_suite, body.need_to_bind_phone != 1);
                    }
                }).get();
    }

    public Observable<ProduceAccessTokenResult> produceAccessToken2(int app_id, AccountType thirdAccountType,
                                                                    String third_token_or_code,
                                                                    int login_type, int terminal_check,
                                                                    String os, String model,
                                                                    String third_token, String did, String sdkver,
                                                                    String version,
                                                                    int appplatform) {
        Log.dTrace(TAG, "produceAccessToken,did=" + did);
        // Logs only whether the code is null and masks its value as "***".
        Log.i(TAG, "third_token_or_code =" + (third_token_or_code == null ? "null" : "***"));
        ThirdAccInterface thirdAccInterface = new ApiServiceFactory<>(ThirdAccInterface.class).createRxService();
        // Here the caller supplies did, third_token and the version strings; client_id is empty
        // and model and os fill the phone model and OS slots.
        final ProduceAccessTokenRequest request = new ProduceAccessTokenRequest(app_id,
                thirdAccountType, third_token_or_code, login_type,
                terminal_check, model, os, "",
                did, third_token,
                sdkver, version, appplatform);
        return new PlatformObservableWrapper<ProduceAccessTokenResponse, ProduceAccessTokenResult>(thirdAccInterface
                .produceAccestoken(request), request, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<ProduceAccessTokenResponse>() {
                    @Override
                    public void doWithResponse(ProduceAccessTokenResponse produceAccessTokenResponse) {
                        if (produceAccessTokenResponse.getCode() != 0 || produceAccessTokenResponse.body == null ||
                                (terminal_check != 0 && produceAccessTokenResponse.body.is_terminal != 1)) {
                            return;
                        }
                        Log.w("GaltaNoActivity", "produceAccessToken saveAccount 1111");
                        ProduceAccessTokenResponse.Body body = produceAccessTokenResponse.body;
                        // Unlike the first overload, saves with isLogin and saveDb both true
                        // whatever need_to_bind_phone or account_status hold.
                        saveAccount2(body.access_token, body.user_name, "",
                                body.user_id, body.access_key, body.secret_key, true,
                                body.is_perfect == 1, body.ddp_cipher_suite, true);
                        // The token also goes to SdkManager, but only when it is non-null; a null
                        // token is logged and the SdkManager step is skipped, after the user has
                        // already been saved.
                        if (produceAccessTokenResponse.body.access_token != null) {
                            SdkManager.get().setAppAccessToken(produceAccessTokenResponse.body.access_token);
                        } else {
                            Log.save(TAG, "AT is null, skip euc set");
                        }
                    }
                }).get();
    }

    public static class GettingException extends Throwable {
    }

    /**
     * Copy-on-write list, so removals and reads from different threads need no lock; each removal
     * copies the backing array.
     */
    private final CopyOnWriteArrayList<String> gettingDeviceIds = new CopyOnWriteArrayList<>();

    public void removeDeviceId(String deviceId) {
        Log.i(TAG, "removeDeviceId deviceId = " + deviceId);
        // remove drops only the first matching entry and does nothing when the id is not in the
        // list.
        gettingDeviceIds.remove(deviceId);
    }

    /**
     * 获取设备操作记录
     */
    public Observable<GetDevOperationRecordsResponse> getDevOperationRecords(String deviceId, Long startTime, Long endTime, int pageNo) {
        // Returns the raw response on the IO scheduler with no wrapper; the V2 variant below
        // differs only by also sending pageSize.
        GetDevOperationRecordsRequest request = new GetDevOperationRecordsRequest(deviceId, startTime, endTime, pageNo);
        AccountServiceInterface deviceServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        return deviceServiceInterface.getDevOperationRecords(request)
                .subscribeOn(Schedulers.io());
    }

    public Observable<GetDevOperationRecordsV2Response> getDevOperationRecordsV2(String deviceId, Long startTime, Long endTime, int pageNo, int pageSize) {
        GetDevOperationRecordsV2Request request = new GetDevOperationRecordsV2Request(deviceId, startTime, endTime, pageNo, pageSize);
        AccountServiceInterface deviceServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        return deviceServiceInterface.getDevOperationRecordsV2(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取用户协议
     */
    @Deprecated
    public Observable<GetUserAgreementResult> getUserAgreement(int userId, String version) {
        AccountServiceInterface accountInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        GetUserAgreementRequest request = new GetUserAgreementRequest(userId, version);
        return new PlatformObservableWrapper<GetUserAgreementResponse, GetUserAgreementResult>(accountInterface.getUserAgreement(request), request, true) {
        }.get();
    }

    /**
     * isLogin and is_perfect come before ak and sk here, and are moved into saveAccount2's
     * parameter order.
     */
    public static void saveAccount(String token, String account, String password, String user_id,
                                   boolean isLogin, boolean is_perfect, String ak, String sk, int ddp_suite) {
        // Same as saveAccount2 with the user kept in the database.
        saveAccount2(token, account, password, user_id, ak, sk, isLogin, is_perfect, ddp_suite, true);
    }

    /**
     * 存储账号信息
     *
     * @param token   令牌
     * @param account 账号
     * @param user_id user_id
     * @param ak      设备平台 ak
     * @param sk      设备平台 sk
     */
    public static void saveAccount2(String token, String account,
                                       String password, String user_id, String ak, String sk, boolean isLogin, boolean is_perfect, int ddp_suite, boolean saveDb) {
        // A new User is built on every call, so fields not set below keep the User constructor's
        // values.
        User user = new User();
        user.setToken(token);
        user.setUserAccountName(account);
        user.setPassword(password);
        user.setUserId(user_id);
        user.setLogin(isLogin);
        user.setIs_perfect(is_perfect);
        user.setAk(ak);
        user.setSk(sk);
        // Stored as the decimal string of the int, for example 3 becomes "3", the form saveUser
        // parses back with Integer.parseInt.
        user.setDdp_suite("" + ddp_suite);

        // The cache write comes first, and saveDb is passed through unchanged.
        mCache.saveUser(user, saveDb);

        Velravik velravik = Velravik.get();
        // The device SDK gets the same id, account, token and keys, plus the app device id from
        // PhoneUtil.getAppDid().
        velravik.getDeviceSdk().setUser(user_id, account, token, AuthType.TOKEN, ak, sk, ddp_suite, PhoneUtil.getAppDid());
    }

    /**
     * 存储账号信息 for http
     */
    public static void saveUser(final User user) {
        Log.e(TAG, "saveUser for http");
        // 直接缓存用户信息
        mCache.saveUser(user, false);
        // Fallback when getDdp_suite() can't be parsed: "4" gives 4, while null or "abc" makes
        // parseInt throw and the catch keeps 6.
        int ddpSuite = 6;
        try {
            Log.e(TAG, "saveUser ddp " + user.getDdp_suite());
            ddpSuite = Integer.parseInt(user.getDdp_suite());
        } catch (Exception e) {
            Log.e(TAG, "saveUser ddp Exception " + e);
            // 解析失败时使用默认加密套件
            ddpSuite = 6;
        }
        Velravik velravik = Velravik.get();
        velravik.getDeviceSdk().setUser(user.getUserId(), user.getAccountName(), user.getToken(), AuthType.TOKEN, user.getAk(), user.getSk(), ddpSuite, PhoneUtil.getAppDid());
    }

    /**
     * 设置设备操作记录
     */
    public Observable<SetDevOperationRecordsResponse> setDevOperationRecord(String deviceId, int type) {
        SetDevOperationRecordsRequest request = new SetDevOperationRecordsRequest(deviceId, type);
        AccountServiceInterface deviceServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        return deviceServiceInterface.setDevOperationRecord(request)
                .subscribeOn(Schedulers.io());
    }

    /**
     * 设置设备操作记录
     */
    public Observable<SetDevOperationRecordsResponse> setDevOperationRecord(String deviceId) {
        // Same call with type 0.
        return setDevOperationRecord(deviceId, 0);
    }

    /**
     * 检查用户协议
     */
    @Deprecated
    public Observable<UserAgreementCheckResult> userAgreementCheck(int userId, String session) {
        AccountServiceInterface accountInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        UserAgreementCheckRequest request = new UserAgreementCheckRequest(userId, session);
        return new PlatformObservableWrapper<UserAgreementCheckResponse, UserAgreementCheckResult>(accountInterface
                .userAgreementCheck(request), request, true) {
        }.get();
    }

    /**
     * Overload that fills the request from the phone number, type and push time; like the
     * no-argument version, it sets no scheduler.
     */
    public Observable<BaseResponse> appPushLogFinish(String phoneNo, int phoneType, int pushTime) {
        AppPushLogFinishRequest request = new AppPushLogFinishRequest(phoneNo, phoneType, pushTime);
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        return accountServiceInterface.appPushLogFinish(request);
    }

    public Observable<GetAppPushLogSwitchResponse> appPushLogGetSwitch(String userId, String phoneNo, String endUserId, Long startTime, Long endTime) {
        GetAppPushLogSwitchRequest request = new GetAppPushLogSwitchRequest(userId, phoneNo, endUserId, startTime, endTime);
        AccountServiceInterface accountServiceInterface = new ApiServiceFactory<>(AccountServiceInterface.class).createRxService();
        return accountServiceInterface.getAppPushLogSwitch(request);
    }

    /**
     * The proxy is created inline rather than held in a local, and the call is mapped through the
     * wrapper.
     */
    public Observable<ReportThirdAuthCodeResult> reportThirdAuthCode(int id, String clientId, String hmsCode) {
        ReportThirdAuthCodeRequest request = new ReportThirdAuthCodeRequest(id, clientId, hmsCode);
        return new PlatformObservableWrapper<ReportThirdAuthCodeResponse, ReportThirdAuthCodeResult>(new ApiServiceFactory<>(ThirdAccInterface.class)
                .createRxService().reportThirdAuthCode(request), request, true) {
        }.get();
    }

    /**
     * This overload adds no response hook, so a successful token is not saved to mCache or the
     * device SDK; the request carries the app's package name read from the AppEnv context.
     */
    public Observable<ProduceAccessTokenResult> produceAccessToken(int id, AccountType accountType, String code, int expiresIn,
                                                                   int terminal_check, String nick_name, String user_id, String img_url,
                                                                   String device_id, String sdk_ver_name, String sdk_ver_code, int third_mode) {
        ProduceAccessTokenRequest request = new ProduceAccessTokenRequest(id, accountType, code, expiresIn, terminal_check, nick_name,
                user_id, img_url, device_id, AppEnv.getContext().getPackageName(), sdk_ver_name, sdk_ver_code, third_mode);
        return new PlatformObservableWrapper<ProduceAccessTokenResponse, ProduceAccessTokenResult>(new ApiServiceFactory<>(ThirdAccInterface.class)
                .createRxService().produceAccestoken(request), request, true) {
        }.get();
    }
}
