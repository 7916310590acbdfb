/*
 * Forwards third-party account binding, unbinding and lookup to the shared AppAccountService
 * instance and hands each result back as an RxJava 1 Observable through RxBridge.toV1. It keeps no
 * state and sets no scheduling, so callers choose the thread they observe on.
 */
package com.velravik.video.personalcenter.model.thirdaccount;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserHasThirdAccountResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import java.util.List;

import rx.Observable;

public class BindThirdAccModel implements IBindThirdAccModel {

    @Override
    public Observable<BindThirdAccountResult> bindThirdAccount(int accountId, AccountType accountType, String thirdAcc, int loginType) {
        return RxBridge.toV1(AppAccountService.getInstance().bindThirdAccount(accountId, accountType, thirdAcc, loginType));
    }

    @Override
    public Observable<UnbindThirdAccountResult> unbindThirdAccount(int userId, AccountType accountType) {
        return RxBridge.toV1(AppAccountService.getInstance().unbindThirdAccount(userId, accountType));
    }

    @Override
    public Observable<UserHasThirdAccountResult> getUserThirdAccount(int userId, List<Integer> accountTypeValues) {
        return RxBridge.toV1(AppAccountService.getInstance().hasThirdAccount(userId, accountTypeValues));
    }
}
