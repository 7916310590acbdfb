/*
 * Drives the account verification screen: it sends verification codes for sign-up or password
 * reset, checks entered codes and device-record codes, and exchanges credentials for an access
 * token through a third-party login model. Each request is an RxJava stream observed on the
 * Android main thread and handed to addDisposable. Its callbacks report back through the view
 * inherited from BasePresenter, null-checking it because results arrive later. Success is reported
 * as the literal string "SUCCESS" through onVerifyResult or onSendCodeResult, and failures go
 * through the same methods carrying a message, so the view tells them apart by that string.
 * sendVerifyCode and verifyUserName call view.loading() first, and the code-sending and
 * code-checking callbacks end with cancelLoading().
 */
package com.garviza.app.ui.account.presenter;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AccountContracts;
import com.lanlevio.adapter.lemon.AccountCheckUtil;
import com.lanlevio.adapter.lemon.BasePresenter;
import com.lanlevio.adapter.lemon.ForgetPwdModel;
import com.lanlevio.adapter.lemon.LoginCallbacks;
import com.lanlevio.adapter.lemon.RegisterModel;
import com.lanlevio.adapter.lemon.ThirdLoginModel;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.constant.user.VerifyType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.CommonDeviceRecordResult;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;
import com.velravik.sdk.platform.result.v5.userreg.VerifyUserNameResult;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class VerifyAccountPresenterImpl 
    extends BasePresenter<AccountContracts.VerifyAccountView> 
    implements AccountContracts.RegisterView {

    public static final String TAG = VerifyAccountPresenterImpl.class.getSimpleName();

    public static int TYPE_REGISTER = 1;       //注册流程标志
    public static int TYPE_FORGET_PWD = 2;     //忘记密码流程标志


    /**
     * Created lazily by produceAccessToken on its first call, so it stays null until then.
     */
    public ThirdLoginModel thirdLoginModel;
    /**
     * Both models are built in the constructor, and sendVerifyCode picks one of them by
     * verifyType.
     */
    public AccountContracts.RegisterPresenter registerModel;
    public AccountContracts.ForgetPwdPresenter forgetPwdModel;

    public VerifyAccountPresenterImpl(AccountContracts.VerifyAccountView view) {
        super(view);
        registerModel = new RegisterModel();
        forgetPwdModel = new ForgetPwdModel();
    }

    @Override
    public void checkDeviceRecord(String verifycode, String checkkey, String accountId) {
        addDisposable(AppAccountService
                .getInstance()
                .checkCommonDevice(0, checkkey, "", accountId, verifycode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckDeviceRecordSuccess, this::onCheckDeviceRecordError));
    }

    /**
     * The completed-account flag is only logged and not passed on, so the view receives nothing
     * but "SUCCESS".
     */
    private void onCheckDeviceRecordSuccess(CommonDeviceRecordCheckResult commonDeviceRecordCheckResult) {
        if (view == null) {
            return;
        }
        Log.d(TAG, "SUCCESS + verifytype" + commonDeviceRecordCheckResult.hasCompletedAccount());
        view.onVerifyResult("SUCCESS");
        view.cancelLoading();

    }

    private void onCheckDeviceRecordError(Throwable throwable) {
        // The view null check sits inside the platform-error branch, so each branch guards
        // separately, and the final cancelLoading re-checks view as well.
        if (throwable instanceof PlatformApiError) {
            if (view == null) {
                return;
            }
            Log.e("VERIFY", "FAIL");

            int errorcode;

            PlatformApiError pe = null;
            pe = (PlatformApiError) throwable;

            errorcode = pe.getPlatformErrorCode();



            // Platform error code 80027 is mapped to the localized very_code_error_5 text instead
            // of the server description. For example, code 80027 shows that resource string, while
            // any other code shows whatever getErrorDescription() returns.
            if(errorcode == 80027){
                view.onVerifyResult(
                        VelravikApplication.get().getResources().
                                getString(R.string.very_code_error_5));
            }
            else {
                view.onVerifyResult(((PlatformApiError) throwable).getErrorDescription());
            }
        } else if (view != null) {
            // Non-platform failures show the throwable's toString(), which is the exception class
            // name plus its message, not a localized text.
            view.onVerifyResult(throwable.toString());
        }
        if (view != null) {
            view.cancelLoading();
        }


    }

    @Override
    public void queryDeviceRecord(UserType userType, String account, String userId) {
            addDisposable(AppAccountService
                    .getInstance()
                    .sendMsgToCommonDevice(0, userType, account, userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onQueryDeviceRecordSuccess, this::onQueryDeviceRecordError));

    }

    private void onQueryDeviceRecordError(Throwable throwable) {
        if (view == null) {
            return;
        }
        // Unlike the device-check error path, a non-platform failure here shows the localized
        // network_error0 string rather than throwable.toString().
        if (throwable instanceof PlatformApiError) {
            view.onSendCodeResult(((PlatformApiError) throwable).getErrorDescription());
        } else {
            view.onSendCodeResult(
                    VelravikApplication.get().getResources().
                            getString(R.string.network_error0));
        }
        view.cancelLoading();

    }

    private void onQueryDeviceRecordSuccess(CommonDeviceRecordResult commonDeviceRecordResult) {
        if (view == null) {
            return;
        }

        view.onSendCodeResult("SUCCESS");

        view.cancelLoading();

    }

    @Override
    public void produceAccessToken(String accountInfo, String rawPwd, String accessToken) {


        // After first use the same ThirdLoginModel is reused by later calls.
        if(thirdLoginModel == null) {
            thirdLoginModel = new ThirdLoginModel();
        }
        addDisposable(thirdLoginModel.loginWithToken(accountInfo, rawPwd, accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccessTokenSuccess, this::onAccessTokenError));

    }

    /**
     * The result object is not read, so the view learns only that the call completed through
     * onAccessTokenProduced.
     */
    private void onAccessTokenSuccess(ProduceAccessTokenResult produceAccessTokenResult) {
        if (view == null) {
            return;
        }

        view.onAccessTokenProduced("");



    }

    private void onAccessTokenError(Throwable throwable) {
        // Uses the same 80027 mapping and onVerifyResult channel as onCheckDeviceRecordError, but
        // it does not call cancelLoading().
        if (throwable instanceof PlatformApiError) {
            if (view == null) {
                return;
            }
            Log.e("VERIFY", "FAIL");

            int errorcode;

            PlatformApiError pe = null;
            pe = (PlatformApiError) throwable;

            errorcode = pe.getPlatformErrorCode();



            if(errorcode == 80027){
                view.onVerifyResult(
                        VelravikApplication.get().getResources().
                                getString(R.string.very_code_error_5));
            }
            else {
                view.onVerifyResult(((PlatformApiError) throwable).getErrorDescription());
            }
        } else if (view != null) {
            view.onVerifyResult(throwable.toString());
        }

    }



    @Override
    public void sendVerifyCode(String account,
                               UserType userType,
                               CountryCode countryCode,
                               int verifyType) {
        if (view != null) {
            view.loading();
        }

        if ( verifyType == TYPE_REGISTER) {
            // register receives the country code for both email and phone accounts, unlike the
            // reset branch below.
            addDisposable(registerModel.register(account, userType, countryCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserRegResult>() {
                        @Override
                        public void accept(UserRegResult userRegResult) throws Throwable {
                            if (view == null) {
                                return;
                            }
                            view.onSendCodeResult("SUCCESS");
                            view.cancelLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            if (view == null) {
                                return;
                            }
                            // A platform error shows the server description, and any other failure
                            // shows the generic network_error0 text.
                            if (throwable instanceof PlatformApiError) {
                                view.onSendCodeResult(((PlatformApiError)
                                        throwable).getErrorDescription());

                            } else {
                                view.onSendCodeResult(VelravikApplication.get().getResources()
                                        .getString(R.string.network_error0));
                            }
                            view.cancelLoading();
                        }
                    }));
        } else if ( verifyType == TYPE_FORGET_PWD) {

            addDisposable(forgetPwdModel.requestForgetPwd(account, account.contains("@") ? "" : countryCode.getPhoneCode())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UserForgetPwdResult>() {
                        @Override
                        public void accept(UserForgetPwdResult userForgetPwdResult) throws Throwable {
                            if (view == null) {
                                return;
                            }
                            view.onSendCodeResult("SUCCESS");
                            view.cancelLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            if (view == null) {
                                return;
                            }
                            if (throwable instanceof PlatformApiError) {
                                view.onSendCodeResult(((PlatformApiError)
                                        throwable).getErrorDescription());

                            } else {
                                view.onSendCodeResult(VelravikApplication.get().getResources()
                                        .getString(R.string.network_error0));
                            }
                            view.cancelLoading();

                        }
                    }));
        }


    }




    @Override
    public void validateAndSendCode(String account, int verifyType, CountryCode countryCode) {
        // view is used without a null check in this method, so it must be attached when this is
        // called. Null or empty input yields ACC_NULL.
        if (TextUtils.isEmpty(account)) {
            view.onAccountIllegal(IllegalType.ACC_NULL);
            return;
        }
        // Email is tested before phone, so an account matching both patterns is sent as
        // UserType.EMAIL.
        if (AccountCheckUtil.isEmail(account)) {
            sendVerifyCode(account, UserType.EMAIL, countryCode, verifyType);
        } else if (AccountCheckUtil.isPhoneNumber(account)) {
            sendVerifyCode(account, UserType.PHONE, countryCode, verifyType);
        } else {
            // Input that is neither email nor phone yields ACC_ILLEGAL and sends nothing, so
            // loading() is never shown for it.
            view.onAccountIllegal(IllegalType.ACC_ILLEGAL);
        }
    }


    /**
     * Reasons passed to onAccountIllegal, and validateAndSendCode reports ACC_NULL and
     * ACC_ILLEGAL.
     */
    public enum IllegalType {
        ACC_NULL, ACC_EXIST, ACC_ILLEGAL
    }

    @Override
    public void verifyUserName(String userName, String verifyCode, VerifyType verifyType, String accessToken) {

        if (view != null) {
            view.loading();
        }

        // The success and error callbacks both end with cancelLoading(), matching the loading()
        // call above. Callers pass the country code second and the entered code last.
        addDisposable(AppAccountService.getInstance()
                .checkVerifyCode(1, accessToken, userName, verifyCode, verifyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyUserNameResult>() {
                    @Override
                    public void accept(VerifyUserNameResult verifyUserNameResult) throws Throwable {

                        if (view == null) {
                            return;
                        }
                        // Only the verify type is logged, and the VerifyUserNameResult itself is
                        // not read.
                        Log.d(TAG, "SUCCESS + verifytype" + String.valueOf(verifyType));
                        view.onVerifyResult("SUCCESS");
                        view.cancelLoading();




                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (view == null) {
                            return;
                        }
                        if (throwable instanceof PlatformApiError) {
                            Log.e("VERIFY", "FAIL");

                            int errorcode;

                            PlatformApiError pe = null;
                            pe = (PlatformApiError) throwable;

                            errorcode = pe.getPlatformErrorCode();



                            // Same mapping as onCheckDeviceRecordError: code 80027 shows
                            // very_code_error_5, other platform errors show their description, and
                            // anything else shows toString().
                            if(errorcode == 80027){
                                view.onVerifyResult(
                                        VelravikApplication.get().getResources().
                                                getString(R.string.very_code_error_5));
                            }
                            else {
                                view.onVerifyResult(((PlatformApiError) throwable).getErrorDescription());
                            }

                        } else {
                            view.onVerifyResult(throwable.toString());
                        }


                        view.cancelLoading();
                    }
                }));

    }
}
