package com.velravik.video.account.thirdlogin.view;

/**
 * Callbacks from VerifyPwdPresenterImpl.
 */
public interface IVerifyPwdView {

    void onSuccessVerify();

    void onFailVerify(String error);
}
