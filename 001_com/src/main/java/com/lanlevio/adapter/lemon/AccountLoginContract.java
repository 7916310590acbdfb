package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.result.v5.userlogin.UserLoginResult;

import java.util.Map;

/**
 * Password login screen, driven by AccountLoginPresenter.
 */
public interface AccountLoginContract {

    interface LoginPageView extends BaseCallbackView {
        /** The account is being cancelled; message is the token that can revoke it. */
        void showMessage(String message);

        /** "SUCCESS", or the reason shown to the user. */
        void onLoginResult(String result);

        void onLoginError(String result);

        /** Logged in on a device that needs a second check. */
        void onLoginSuccessResult(UserLoginResult result);

        /** extras: userType, phoneCode and userName, on success. */
        void onSendCodeResult(boolean success, String msg, Map<String, Object> extras);

        void noyifyCurrentCountryCode(CountryCode countryCode);

        void onRevokeSucceeded();

        void onRevokeFailed();
    }
}
