/*
 * Sets the account portrait to the given image URL through the app's account service, passing the
 * fixed first argument 1, and converts the returned stream into an RxJava 1 Observable.
 */
package com.velravik.video.personalcenter.model.setportrait;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class SetPortraitModelImpl implements ISetPortraitModel{
    @Override
    public Observable<SetAccountPortraitResult> setPortrait(String imgUrl) {
        return RxBridge.toV1(AppAccountService.getInstance().setAccountPortrait(1, imgUrl));
    }
}
