package com.velravik.video.account.thirdlogin.model;

import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneVerifyResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccResult;

import rx.Observable;

/**
 * Platform calls behind binding a third-party account to an email or phone.
 */
public interface IBindAccountModel {

    Observable<BindEmailOrPhoneResult> getEmailOrPhoneVerifyCode(int sn, int countryCode, String accountNum, String password);

    Observable<EmailOrPhoneVerifyResult> verifyEmailOrPhoneVerifyCode(int sn, String verifyCode);

    Observable<EmailOrPhoneCheckResult> setBindAccountPassword(int sn, String newPwd, String oldPwd);

    Observable<ConnectEmailOrPhoneResult> connectEmailOrPhone(int sn, String accountName, String pwd, String token);

    Observable<CountryCodeResult> obtainCountryCodelist();

    Observable<UserChangeBindAccResult> getChangeBindAccCheckCode(int accountType, int countryCode, String accountNum, String password);

    Observable<UserChangeBindAccCheckResult> verifyChangeBindAccCheckCode(int accountType, String cacheCode);
}
