/*
 * Declares the presenter that creates an account from credentials and a type, and that checks a
 * password.
 */
package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISetPasswordPresenter extends IBasePresenter{
    void createAccount(String account,String password,String verifyCode,String phoneCode,int type);

    void verifyPassword(String password);
}
