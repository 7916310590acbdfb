package com.velravik.video.account.thirdlogin.presenter;

/**
 * Checks the account password; the result goes to IVerifyPwdView.
 */
public interface IVerifyPwdPresenter {

    void verifyUserPwd(int sn, String pwd);
}
