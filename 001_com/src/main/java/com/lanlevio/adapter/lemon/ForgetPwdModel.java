package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * First step of a password reset: the cloud sends a verification code to the account (no new
 * password yet). The phone code is empty for an email account.
 */
public class ForgetPwdModel implements AccountContracts.ForgetPwdPresenter {
    @Override
    public Observable<UserForgetPwdResult> requestForgetPwd(String account, String phoneCode) {
        return AppAccountService.getInstance().forgetPassword(1, account, "");
    }
}
