/*
 * Sets the account alias through the app's account service, passing the fixed first argument 1,
 * and converts the returned stream into an RxJava 1 Observable.
 */
package com.velravik.video.personalcenter.model.setalias;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SetAliasModelImpl implements ISetAliasModel {
    @Override
    public Observable<SetAccountAliasResult> setAlias(String alias) {
        return RxBridge.toV1(AppAccountService.getInstance().setAccountAlias(1, alias));
    }
}
