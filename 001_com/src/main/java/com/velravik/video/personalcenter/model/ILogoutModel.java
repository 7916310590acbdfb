/*
 * Model contract for logging out, returning the logout result as an RxJava 1 Observable.
 */
package com.velravik.video.personalcenter.model;

import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ILogoutModel extends IBaseModel {

    Observable<UserLogoutResult> logout();
}
