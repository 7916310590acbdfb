package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * First step of registration: the cloud sends a verification code to the new account (no code and
 * no password yet).
 */
public class RegisterModel implements AccountContracts.RegisterPresenter {
    @Override
    public Observable<UserRegResult> register(String userName, UserType accountType, CountryCode countryCode) {
        return AppAccountService.getInstance().register(1, userName, accountType, "", "");
    }
}
