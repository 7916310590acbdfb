/*
 * Model contract for third-party accounts linked to the user: binding, unbinding and querying,
 * each emitting its result as an RxJava 1 Observable.
 */
package com.velravik.video.personalcenter.model.thirdaccount;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserHasThirdAccountResult;
import com.velravik.video.base.mvp.IBaseModel;

import java.util.List;

import rx.Observable;

public interface IBindThirdAccModel extends IBaseModel {

    Observable<BindThirdAccountResult> bindThirdAccount(int countryCode, AccountType accountType, String accountId, int password);

    Observable<UnbindThirdAccountResult> unbindThirdAccount(int countryCode, AccountType accountType);

    /**
     * Takes a list of account type codes as integers, unlike the other two methods, which each
     * take one AccountType.
     */
    Observable<UserHasThirdAccountResult> getUserThirdAccount(int countryCode, List<Integer> accountTypes);
}
