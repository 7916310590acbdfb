/*
 * Fetches user information for the given account from the app's account service, passing the fixed
 * first argument 1, and bridges the result to an RxJava 1 Observable.
 */
package com.velravik.video.personalcenter.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class UserInfoModelImpl implements IUserInfoModel {
    @Override
    public Observable<UserInfoResult> getUserInfo(String account) {
        return RxBridge.toV1(AppAccountService.getInstance().getUserInfo(1, account));
    }
}
