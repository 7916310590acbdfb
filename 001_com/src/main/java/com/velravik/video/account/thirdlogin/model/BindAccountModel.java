/*
 * Supplies the observables behind binding an email or phone to an account. These cover requesting
 * and checking verification codes, setting a password, connecting the account, changing the bound
 * account and loading country codes. Each account call goes to the shared AppAccountService
 * instance and is wrapped by RxBridge.toV1 into the rx.Observable the interface expects. The
 * country list comes from the location service already as that type. No state is kept, so the
 * presenter alone decides the order of calls and the thread that results are observed on.
 */
package com.velravik.video.account.thirdlogin.model;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.result.countrycode.CountryCodeResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.ConnectEmailOrPhoneResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.EmailOrPhoneVerifyResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccCheckResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserChangeBindAccResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import java.util.Locale;

import rx.Observable;

public class BindAccountModel implements IBindAccountModel {

    @Override
    public Observable<BindEmailOrPhoneResult> getEmailOrPhoneVerifyCode(int sn, int countryCode, String accountNum, String password) {
        return RxBridge.toV1(AppAccountService.getInstance().bindEmailOrPhone(sn, countryCode, accountNum, password));
    }

    @Override
    public Observable<EmailOrPhoneVerifyResult> verifyEmailOrPhoneVerifyCode(int sn, String verifyCode) {
        return RxBridge.toV1(AppAccountService.getInstance().verifyEmailOrPhone(sn, verifyCode));
    }

    @Override
    public Observable<EmailOrPhoneCheckResult> setBindAccountPassword(int sn, String newPwd, String oldPwd) {
        return RxBridge.toV1(AppAccountService.getInstance().checkEmailOrPhone(sn, newPwd, oldPwd));
    }

    @Override
    public Observable<ConnectEmailOrPhoneResult> connectEmailOrPhone(int sn, String account_name, String pwd, String token) {
        return RxBridge.toV1(AppAccountService.getInstance().connectEmailOrPhone(sn, account_name, pwd, token));
    }

    @Override
    public Observable<CountryCodeResult> obtainCountryCodelist() {
        // Only a default locale whose language code is exactly "zh" selects Chinese names. Every
        // other language falls back to English, including an empty language code.
        if(Locale.getDefault().getLanguage().equals("zh")){
            // Both branches pass the same first argument, 1, and differ only in the Language
            // constant.
            return Velravik.get().getLocaitonService().getCountryCodes(1,Language.CHINESE);
        }else{
            return Velravik.get().getLocaitonService().getCountryCodes(1,Language.ENGLISH);
        }
    }

    @Override
    public Observable<UserChangeBindAccResult> getChangeBindAccCheckCode(int accountType, int countryCode, String accountNum, String password) {
        // The accountType value is forwarded unchanged as the first argument of
        // requestChangeBindAccCode.
        return RxBridge.toV1(AppAccountService.getInstance().requestChangeBindAccCode(accountType,countryCode,accountNum,password));
    }

    @Override
    public Observable<UserChangeBindAccCheckResult> verifyChangeBindAccCheckCode(int accountType, String cacheCode) {
        return RxBridge.toV1(AppAccountService.getInstance().verifyChangeBindAccCode(accountType,cacheCode));
    }
}
