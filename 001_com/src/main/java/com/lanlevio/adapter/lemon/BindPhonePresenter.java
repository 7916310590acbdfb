/*
 * Runs the phone-binding flow against AppAccountService with RxJava, subscribing on the io
 * scheduler and observing on the Android main thread, and turns each outcome into a call on the
 * BindPhoneContract.View. loadCaptcha fetches a captcha image. checkPhoneAndSendCode asks whether
 * the phone may be bound and, if so, chains the bind request. bindPhoneNumber shows a loading
 * state, checks the phone, and on code 0 reloads user info. Failures show the PlatformApiError
 * description or a generic network-error string, and success is signalled by passing the literal
 * string SUCCESS where an error message would go.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.response.v5.userinfo.CheckPhoneNumIsActiveResponse;
import com.velravik.sdk.platform.response.v5.userinfo.GetCapchaResponse;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    public static final String TAG = "oq8";

    public BindPhonePresenter(BindPhoneContract.View view) {
        super(view);
    }

    /**
     * 绑定手机号
     */
    private void onBindPhoneResponse(String username, BaseResponse response) throws Throwable{
        // Handles the checkBindPhoneNum result. Only code 0 counts as bound; it then starts a
        // user-info reload, and both its success and its failure end in a SUCCESS report.
        Log.i(TAG, "userBindPhoneNum " + response.code);
        if (null != view) {
            if (response.code == 0) {
                // The reload is asynchronous, so cancelLoading below runs before the user info
                // arrives.
                AppAccountService.getInstance().getUserInfo(1002, username)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( userInfo -> {
                            onUserInfoLoaded(userInfo);
                        }, throwable -> {
                            onUserNameSaveFallback(username, throwable);
                        });
            } else {
                // Any other code shows the unknown-error text followed by a space and the code, so
                // code 5 ends in " 5". No user is passed.
                view.onBindPhoneResult(VelravikApplication.get().getString(R.string.screen_shot_error_unknown) + " " + response.code, null);
            }
            view.cancelLoading();
        }
    }

    /**
     * Reports failures of the checkBindPhoneNum request itself and dismisses the loading state
     * that bindPhoneNumber set.
     */
    private void onBindPhoneError(Throwable error) throws Throwable{
        if (null != view) {
            if (error instanceof PlatformApiError) {
                PlatformApiError apiError = (PlatformApiError) error;
                String errorReason = apiError.getErrorDescription();
                view.onBindPhoneResult(errorReason, null);
            } else {
                view.onBindPhoneResult(VelravikApplication.get().getResources().getString(R.string.network_error0), null);
            }
            view.cancelLoading();
        }
    }

    /**
     * Reports SUCCESS for every response delivered here; response.code is only logged, not
     * checked.
     */
    private void onPhoneBound(BaseResponse response) throws Throwable{
        Log.i(TAG, "userBindPhoneNum " + response.code);
        if (null != view) {
            view.onCheckPhoneResult("SUCCESS");
        }
    }

    /**
     * A failed bind request started from checkPhoneAndSendCode goes to onCheckPhoneResult, not
     * onBindPhoneResult.
     */
    private void onPhoneBindError(Throwable error) throws Throwable{
        if (null != view) {
            if (error instanceof PlatformApiError) {
                PlatformApiError apiError = (PlatformApiError) error;
                String errorReason = apiError.getErrorDescription();
                view.onCheckPhoneResult(errorReason);
            } else {
                view.onCheckPhoneResult(VelravikApplication.get().getResources().getString(R.string.network_error0));
            }
        }
    }

    private void onPhoneCheckResponse(String username, String capchaId, String verifyCode, String phone, CheckPhoneNumIsActiveResponse response) throws Throwable{
        //1：可以绑定 2：手机已被绑定
        int active = response.body.is_active;
        // is_active picks the branch: 1 starts the bind with the captcha id and verify code, 2
        // reports the phone as already bound, and any other value shows the unknown-error text
        // with response.code.
        if(active == 1){
            AppAccountService.getInstance().bindPhoneNum(username, capchaId, verifyCode, phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( bindResponse -> {
                        onPhoneBound(bindResponse);
                    }, throwable -> {
                        onPhoneBindError(throwable);
                    });
        }else if(active == 2){
            view.onCheckPhoneResult(VelravikApplication.get().getString(R.string.bind_phone_has_bind));
        }else {
            if (null != view) {
                view.onCheckPhoneResult(VelravikApplication.get().getString(R.string.screen_shot_error_unknown) + " " + response.code);
            }
        }
    }

    private void onPhoneCheckError(Throwable error) throws Throwable{
        if (null != view) {
            if (error instanceof PlatformApiError) {
                PlatformApiError apiError = (PlatformApiError) error;
                String errorReason = apiError.getErrorDescription();
                view.onCheckPhoneResult(errorReason);
            } else {
                view.onCheckPhoneResult(VelravikApplication.get().getResources().getString(R.string.network_error0));
            }
        }
    }

    private void onCaptchaLoaded(GetCapchaResponse response) throws Throwable{
        if (null != view) {
            view.showCaptcha(response.body.captcha_id, response.body.captcha_base64);
        }
    }

    private void onCaptchaError(Throwable error) throws Throwable{
        if (null != view) {
            if (error instanceof PlatformApiError) {
                PlatformApiError apiError = (PlatformApiError) error;
                String errorReason = apiError.getErrorDescription();
                view.onCaptchaFailed(errorReason);
            } else {
                view.onCaptchaFailed(VelravikApplication.get().getResources().getString(R.string.network_error0));
            }
        }
    }

    /**
     * Runs when the user-info reload fails after a successful bind. The cached user, if there is
     * one, takes username as its account name, and the view still receives SUCCESS, with a null
     * user.
     */
    private void onUserNameSaveFallback(String username, Throwable throwable) throws Throwable{
        if (UserCache.getCache().getUser() != null) {
            UserCache.getCache().getUser().setUserAccountName(username);
        }
        if (null != view) {
            view.onBindPhoneResult("SUCCESS", null);
        }
    }

    /**
     * The loaded userInfo is not read; the user handed to the view comes from UserCache.
     */
    private void onUserInfoLoaded(UserInfoResult userInfo) throws Throwable{
        if (null != view) {
            view.onBindPhoneResult("SUCCESS", UserCache.getCache().getUser());
        }
    }

    @Override
    public void checkPhoneAndSendCode(String username, String capchaId, String verifyCode, String phone) {

        // Only phone and verifyCode go to the check. The lambda captures username and capchaId and
        // uses them only if the phone turns out to be bindable.
        Log.i(TAG, "checkPhone2sendCode " + username + "  phone_code " + verifyCode + "  phone " + phone);
        //检测手机是否绑定，并发送验证码
        AppAccountService.getInstance().checkPhoneNumIsActive(phone, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( response ->{
                    onPhoneCheckResponse(username, capchaId, verifyCode, phone, response);
                }, throwable -> {
                    onPhoneCheckError(throwable);
                });
    }

    @Override
    public void loadCaptcha() {
        AppAccountService.getInstance().getCaptcha()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( response -> {
                    onCaptchaLoaded(response);
                }, throwable -> {
                    onCaptchaError(throwable);
                });
    }

    @Override
    public void bindPhoneNumber(String phone, String username) {
        // The loading state set here is cleared by cancelLoading in onBindPhoneResponse or in
        // onBindPhoneError, whichever the request reaches.
        view.loading();
        //绑定手机号 绑定手机前判断手机号码是否已经使用
        AppAccountService.getInstance().checkBindPhoneNum(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( response -> {
                    onBindPhoneResponse(username, response);
                }, throwable -> {
                    onBindPhoneError(throwable);
                });
    }
}
