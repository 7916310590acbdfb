/*
 * Contract for a splash presenter: deciding on and running auto-login, and fetching the region
 * code.
 */
package com.velravik.video.account.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ISplashPresenter extends IBasePresenter {


    /**
     * 是否自动登录
     */
    boolean checkAutoLogin();

    void autoLogin();


    void getCurrentCountryCode();

}
