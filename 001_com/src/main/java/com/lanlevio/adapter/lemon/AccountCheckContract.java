/*
 * Groups three nested contracts used while checking an account during registration or password
 * recovery: a view that shows an account error, a handler that reports a code status for a phone
 * and submits a verification, and an API whose two checks each return an RxJava Observable of a
 * result.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.result.v5.userreg.UserForgetPwdCheckResult;
import com.velravik.sdk.platform.result.v5.userreg.UserRegCheckResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * 注册/找回密码阶段的账号校验能力。
 */
public interface AccountCheckContract {

    /**
     * 账号错误展示契约。
     */
    interface AccountView extends BaseCallbackView {
        void showAccountError(String message);
    }

    interface VerifyHandler {
        int getCodeStatus(String phone);

        void submitVerification(String url, String name,
                              String verifyCode, String password,
                              int serviceAreaCode);
    }

    /**
     * Both checks take the same four strings; only the result type differs.
     */
    interface RegCheckApi extends BaseRegView {
        Observable<UserRegCheckResult> checkRegistration(String phoneNum, String nation,
                                                                 String language, String verifyCode);
        Observable<UserForgetPwdCheckResult> checkPasswordReset(String phoneNum, String nation,
                                                                     String language, String verifyCode);
    }
}
