/*
 * Looks up user info by passing the account to the shared AppAccountService instance, with a fixed
 * first argument of 1, and returns its Observable.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;

import io.reactivex.rxjava3.core.Observable;

public class UserInfoProvider implements AccountContract.UserInfoApi {


    @Override
    public Observable<UserInfoResult> getUserInfo(String userAccount) {
        return AppAccountService.getInstance().getUserInfo(1, userAccount);
    }
}
