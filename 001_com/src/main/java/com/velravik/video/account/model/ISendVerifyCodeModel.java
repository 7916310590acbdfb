package com.velravik.video.account.model;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userreg.UserRegResult;

import rx.Observable;

/**
 * Asks the platform to send the register verify code.
 */
public interface ISendVerifyCodeModel {

    Observable<UserRegResult> sendVerifyCode(String account, UserType userType, CountryCode countryCode);
}
