/*
 * Logs out through the shared app account service, converting the service's returned stream into
 * the RxJava 1 Observable that ILogoutModel declares.
 */
package com.velravik.video.personalcenter.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class LogoutImpl implements ILogoutModel {

    @Override
    public Observable<UserLogoutResult> logout() {
        return RxBridge.toV1(AppAccountService.getInstance().logout(0));
    }
}
