/*
 * Completes either registration or a forgotten-password reset by submitting the account, password,
 * verification code and phone code to AppAccountService, returning RxJava 1 Observables.
 */
package com.velravik.video.account.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SetPasswordModelImpl implements ISetPasswordModel {


    @Override
    public Observable<UserRegCheckResult> createAccount(String accountName, String password, String verifyCode, String phoneCode) {
        // The service takes the verification code before the phone code and the password sixth, so
        // this order differs from this method's parameters.
        return RxBridge.toV1(AppAccountService.getInstance().checkUserReg(1,accountName,verifyCode,phoneCode,"",password,"",false));
    }

    @Override
    public Observable<UserForgetPwdCheckResult> forgotPwdResetAccount(String accountName, String password, String verifyCode, String phoneCode) {
        // Here the phone code comes before the account name, and the password comes before the
        // verification code.
        return RxBridge.toV1(AppAccountService.getInstance().checkForgetPassword(1,phoneCode,accountName,password,verifyCode));
    }
}
