/*
 * Declares the two calls behind a third-party login: fetching the developer account settings for
 * an app and scope, and exchanging an authorization code for an access token, each returned as an
 * rx.Observable.
 */
package com.velravik.video.account.thirdlogin.model;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeveloperAccResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IThirdLoginModel extends IBaseModel {
    Observable<GetDeveloperAccResult> getDeveloperAcc(int appId, AccountType scope);

    Observable<ProduceAccessTokenResult> getVelravikToken(int appId, AccountType scope, String code, int isThirdLoginInterface,int is_terminal_check,String phoneCode);
}
