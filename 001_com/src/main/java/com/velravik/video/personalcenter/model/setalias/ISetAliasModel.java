/*
 * Model contract that sets the account's alias name and emits the result as an RxJava 1
 * Observable.
 */
package com.velravik.video.personalcenter.model.setalias;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface ISetAliasModel extends IBaseModel {

    Observable<SetAccountAliasResult> setAlias(String aliasName);
}
