/*
 * Checks a user's password for the given sn by calling AppAccountService.verifyUserPass and
 * exposing the result as an rx.Observable through RxBridge.toV1, keeping no state.
 */
package com.velravik.video.account.thirdlogin.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.thirdlogin.VerifyUserPassResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class VerifyPwdModel implements IVerifyPwdModel {

    @Override
    public Observable<VerifyUserPassResult> verifyUserPwd(int sn, String pwd) {
        return RxBridge.toV1(AppAccountService.getInstance().verifyUserPass(sn, pwd));
    }
}
