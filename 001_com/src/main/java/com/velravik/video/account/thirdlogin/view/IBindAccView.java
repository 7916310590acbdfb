package com.velravik.video.account.thirdlogin.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;

/**
 * Callbacks from BindAccPresenterImpl while a third-party account is bound to an email or phone.
 */
public interface IBindAccView {

    void startVerifyCodeActivity(int verifyType);

    void onGetVerifyCode(int errorCode);

    void onErrorGetVerifyCode(String error);

    void onSuccessVerifyCode();

    void onFailVerifyCode(String error);

    void noyifyCurrentCountryCode(CountryCode countryCode);

    /**
     * Shown when the typed account is a phone number.
     */
    void showCountry();

    void hideCountry();

    void notifyResendVerifyCodeState(int time);

    void onGetChangeBindCode();

    void onFailGetChangeBindCode(String error);

    void onVerfyChangeCode();

    void onFailVerfyChangeCode(String error);

    void onSuccessConnect();

    void onFailConnect(String error);

    void onSuccessSetPwq();

    void onFailSetPwq(String error);
}
