package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;

import io.reactivex.rxjava3.core.Observable;

/**
 * Finishes a third-party login that needs a phone: binds the phone with the code sent to it, and
 * the cloud answers with the session (saved by AppAccountService).
 */
public class ThirdLoginModel {
    public Observable<ProduceAccessTokenResult> loginWithToken(String phone, String phoneCode, String code) {
        return AppAccountService.getInstance().connectEmailOrPhoneV2(1, phone, phoneCode, code);
    }
}
