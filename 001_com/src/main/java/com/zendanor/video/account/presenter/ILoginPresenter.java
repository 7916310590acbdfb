/*
 * Declares login, country code lookup and account type checking for a login presenter.
 */
package com.zendanor.video.account.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface ILoginPresenter extends IBasePresenter {

    void login(String name,String pwd);

    void getCurrentCountryCode();

    void verifyAccountType(String name);

}
