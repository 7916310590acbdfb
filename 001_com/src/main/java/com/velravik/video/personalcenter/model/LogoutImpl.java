package com.velravik.video.personalcenter.model;

import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

/**
 * Holds no state and delegates logout to the shared AccountService instance.
 */
public class LogoutImpl implements ILogoutModel {

    @Override
    public Observable<UserLogoutResult> logout() {
        // The argument 0 is passed as is, and AccountService defines what it selects.
        return AccountService.getService().logout(0);
    }
}
