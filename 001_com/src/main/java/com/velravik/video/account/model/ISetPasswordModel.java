package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;

import rx.Observable;

/**
 * Creates the account, or resets its password, with the verified code.
 */
public interface ISetPasswordModel {

    Observable<UserRegCheckResult> createAccount(String accountName, String password, String verifyCode, String phoneCode);

    Observable<UserForgetPwdCheckResult> forgotPwdResetAccount(String accountName, String password, String verifyCode, String phoneCode);
}
