package com.velravik.video.account.model;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdResult;

import rx.Observable;

/**
 * Asks the platform to send the forgot-password code.
 */
public interface IForgotModel {

    Observable<UserForgetPwdResult> sendForgotPwdCode(String accountName, String verifcode);
}
