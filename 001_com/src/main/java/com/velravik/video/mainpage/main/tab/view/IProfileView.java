/*
 * Callbacks through which a profile screen receives the user's alias, account name and portrait
 * URL.
 */
package com.velravik.video.mainpage.main.tab.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IProfileView extends IBaseView {
    void onGetUserAlias(String s);

    void onGetUserAccount(String account);

    void onGetUserPortrait(String account, String url);
}
