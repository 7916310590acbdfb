package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Quick (WeChat) login: the screen, the action that starts it and the cloud call behind it.
 */
public interface LoginCallbacks {

    interface LoginView extends BaseCallbackView {
        void showMessage(String message);

        void showUser(User user);

        void onLoginSuccess();

        void onLoginError(int errorCode, String errorMsg);
    }

    /** Starts the login. */
    interface Completable {
        void onComplete();
    }

    interface AccountApi {
        Observable<ProduceAccessTokenResult> produceAccessToken(int appId, AccountType accountType, String code,
                                                                String thirdAppId, int loginType, int terminalCheck, String phoneCode);
    }
}
