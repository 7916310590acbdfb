/*
 * Declares the callbacks a third-party login presenter uses to report verification needs, errors
 * and retrieved account credentials back to its screen.
 */
package com.velravik.video.account.thirdlogin.view;

import com.garviza.app.arch.mvp.BaseView;

public interface IThirdLoginView extends BaseView {

    void startVerifyCodeActivity(int verifyType);

    void onError(String msg);

    void onGetDeveloperAcc(String userName, String userPwd, String phoneCode);

    void onGetVelravikToken(String userId, String userName, String phoneCode, int socialType);
}
