/*
 * Declares the login model contract: a credential login carrying terminal, device id and brand,
 * and revoking a pending account cancellation, each delivered as an RxJava 1 Observable.
 */
package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.userlogin.RevokeAccountCancellationResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ILoginModel extends IBaseModel {

    Observable<UserLoginResult> login(String account, String password,int terminal,String deviceId, String brand);

    Observable<RevokeAccountCancellationResult> revokeAccountCancellation(String accountName);
}
