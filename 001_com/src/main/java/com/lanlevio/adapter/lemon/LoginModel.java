package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import io.reactivex.rxjava3.core.Observable;

/**
 * Exchanges a third-party authorization code for the cloud's access token.
 */
public class LoginModel implements LoginCallbacks.AccountApi {
    @Override
    public Observable<ProduceAccessTokenResult> produceAccessToken(int appId, AccountType accountType, String code,
                                                                   String thirdAppId, int loginType, int terminalCheck, String phoneCode) {
        return AccountService.getService().produceAccessToken(appId, accountType, code, loginType, terminalCheck,
                phoneCode, thirdAppId, "");
    }
}
