package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.constant.user.VerifyType;

/**
 * Verify-code screen: the resend countdown and the code check; results go to IInputVerifycodeView.
 */
public interface IInputVerifycodePresenter {

    void countDownResend();

    void checkVerifyCode(String account, String verifyCode, VerifyType verifyType, String regionCode);
}
