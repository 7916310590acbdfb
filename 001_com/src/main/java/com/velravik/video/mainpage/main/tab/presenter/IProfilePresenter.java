/*
 * Contract for loading profile user info, from the server or from cache.
 */
package com.velravik.video.mainpage.main.tab.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IProfilePresenter extends IBasePresenter{
    void loadUserInfo(boolean fromServer);
}
