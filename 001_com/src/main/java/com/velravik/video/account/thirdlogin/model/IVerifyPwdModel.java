package com.velravik.video.account.thirdlogin.model;

import com.velravik.sdk.platform.result.v5.thirdlogin.VerifyUserPassResult;

import rx.Observable;

/**
 * Checks the account password with the platform.
 */
public interface IVerifyPwdModel {

    Observable<VerifyUserPassResult> verifyUserPwd(int sn, String pwd);
}
