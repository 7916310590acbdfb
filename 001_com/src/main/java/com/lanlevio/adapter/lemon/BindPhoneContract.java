package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.cache.User;

/**
 * Binding a phone number to the signed-in account: a picture captcha, a code sent to the phone,
 * then the bind.
 */
public interface BindPhoneContract {

    interface View extends BaseCallbackView {
        /** "SUCCESS" (with the refreshed user, when it could be loaded) or the error text. */
        void onBindPhoneResult(String result, User user);

        /** "SUCCESS" once the code was sent to the phone, else the error text. */
        void onCheckPhoneResult(String result);

        void showCaptcha(String captchaId, String captchaBase64);

        void onCaptchaFailed(String error);
    }

    interface Presenter {
        void checkPhoneAndSendCode(String username, String capchaId, String verifyCode, String phone);

        void loadCaptcha();

        void bindPhoneNumber(String phone, String username);
    }
}
