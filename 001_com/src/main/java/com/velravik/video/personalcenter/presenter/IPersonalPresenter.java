/*
 * Presenter contract for the personal page: logout, current country code and user info.
 */
package com.velravik.video.personalcenter.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IPersonalPresenter extends IBasePresenter {

    void logout();

    void getCurrentCountryCode();

    void getUserInfo(String isRefresh);
}
