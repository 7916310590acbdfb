/*
 * Presenter contract that requests a new alias for the account.
 */
package com.velravik.video.personalcenter.presenter.setalias;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISetAliasPresenter extends IBasePresenter {

    void setAlias(String aliasName);
}
