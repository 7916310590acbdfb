/*
 * Declares the presenter calls for third-party login: loading developer account settings, and
 * requesting an access token from an authorization code.
 */
package com.velravik.video.account.thirdlogin.presenter;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.video.base.mvp.IBasePresenter;

public interface IThirdLoginPresenter extends IBasePresenter {
    void getDeveloperAcc(int appId, AccountType scope);

    void getVelravikToken(int appId, AccountType scope, String code, int isThirdLoginInterface,int is_terminal_check,String phoneCode);
}
