package com.velravik.video.account.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.presenter.VerifyAccountPresenterImpl;

/**
 * Callbacks from VerifyAccountPresenterImpl on the account entry screens (register, forgot
 * password): account checks, the country row and sending the verify code.
 */
public interface IAccountView {

    void notifyIllegalAccount(VerifyAccountPresenterImpl.IllegalType type);

    void hideIllegalLayout();

    void hideCountry();

    void showCountryCode();

    void showCountryFlag();

    void showSendVerifycodeProgressBar();

    void hideSendVerifycodeProgressBar();

    /**
     * "SUCCESS" when the code was sent, otherwise the error text.
     */
    void sendVerifycodeResult(String result);

    void noyifyCurrentCountryCode(CountryCode countryCode);
}
