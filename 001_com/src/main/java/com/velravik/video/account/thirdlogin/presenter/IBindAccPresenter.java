package com.velravik.video.account.thirdlogin.presenter;

/**
 * Binding a third-party account to an email or phone; results go to IBindAccView.
 */
public interface IBindAccPresenter {

    void getBindAccVerifyCode(int sn, int countryCode, String accountNum, String password);

    void verifyBindAccVerifyCode(int sn, String verifyCode);

    void setBindAccPassword(int sn, String password, String newPwd);

    void connectEmailOrPhone(int sn, String accountName, String password, String scope, String phonecode);

    void getCurrentCountryCode();

    void countDownResend(boolean isNotify);

    void getChangeBindAccCheckCode(int sn, int countryCode, String accountNum, String password);

    void verifyChangeBindAccCheckCode(int sn, String checkCode);
}
