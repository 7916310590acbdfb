package com.velravik.video.account.presenter;

import com.velravik.sdk.platform.constant.user.UserType;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;

/**
 * Checks the typed account and sends the verify code; results go to IAccountView.
 */
public interface IVerifyAccountPresenter {

    void verifyAccountType(String acc);

    void verifyAccountLegal(String acc, int codeType, CountryCode curCountry);

    void sendVerifycode(String acc, UserType type, CountryCode curCountry, int codeType);

    void getCurrentCountryCode();
}
