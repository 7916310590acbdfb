/*
 * Presenter contract mirroring IBindThirdAccModel's three operations with the same parameters;
 * results go to the view instead of being returned.
 */
package com.velravik.video.personalcenter.presenter.thirdaccount;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.video.base.mvp.IBasePresenter;

import java.util.List;

public interface IBindThirdAccPre extends IBasePresenter{

    void bindThirdAccount(int countryCode, AccountType accountType, String accountId, int password);

    void unbindThirdAccount(int countryCode, AccountType accountType);

    void getUserThirdAccount(int countryCode, List<Integer> accountTypes);
}
