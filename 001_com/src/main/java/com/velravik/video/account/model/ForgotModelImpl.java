/*
 * Starts the forgot-password flow through AppAccountService.forgetPassword and exposes the reply
 * as an RxJava 1 Observable.
 */
package com.velravik.video.account.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class ForgotModelImpl  implements IForgotModel{

    @Override
    public Observable<UserForgetPwdResult> sendForgotPwdCode(String accountName,String verifcode) {
            // The second argument goes before the account name, the reverse of this method's
            // parameter order.
            return RxBridge.toV1(AppAccountService.getInstance().forgetPassword(1, verifcode, accountName));
    }

}
