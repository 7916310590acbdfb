package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Outcomes of both calls are reported to the view, not returned.
 */
public interface ISetPasswordPresenter extends IBasePresenter{
    void createAccount(String str,String str2,String extra,String verifyCode,int i);

    void verifyPassword(String str);
}
