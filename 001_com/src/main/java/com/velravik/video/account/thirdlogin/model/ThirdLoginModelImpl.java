/*
 * Implements the third-party login model by delegating to the platform account services and
 * adapting their results with RxBridge.toV1; it holds no state of its own.
 */
package com.velravik.video.account.thirdlogin.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import app.HQApplication;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeveloperAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.utils.MetaDataUtil;

import rx.Observable;

public class ThirdLoginModelImpl implements IThirdLoginModel {
    @Override
    public Observable<GetDeveloperAccResult> getDeveloperAcc(int appId, AccountType scope) {
        return RxBridge.toV1(AppAccountService.getInstance().getDeveloperAcc(appId, scope));

    }

    @Override
    public Observable<ProduceAccessTokenResult> getVelravikToken(int appId, AccountType scope, String code, int isThirdLoginInterface,int is_terminal_check,String phoneCode) {
        // Unlike getDeveloperAcc, this goes through AccountService rather than AppAccountService.
        // It adds two trailing arguments: an app id read by MetaDataUtil from the application
        // context, and a fixed empty string.
        return RxBridge.toV1(AccountService.getService().produceAccessToken(appId, scope, code, isThirdLoginInterface,is_terminal_check,phoneCode, MetaDataUtil.getHuaweiAuthAppid(HQApplication.get().getApplicationContext()), ""));

    }
}
