package com.lanlevio.adapter.lemon;

/**
 * Sending a verification code to a phone or email (the bind-phone flow).
 */
public interface SendCodeContract {

    interface CodeView extends BaseCallbackView {
        /** "SUCCESS" once the code was sent, else the error text. */
        void onCodeSent(String result);
    }

    interface CodePresenter {
        void sendCode(int userType, String phoneCode, String account);
    }
}
