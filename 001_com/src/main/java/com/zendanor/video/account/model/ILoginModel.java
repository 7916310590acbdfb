/*
 * Declares login by user name and password, returning an Observable of the login result.
 */
package com.zendanor.video.account.model;

import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;
import com.zendanor.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ILoginModel extends IBaseModel {
    Observable<UserLoginResult> login(String username, String password);
}
