package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;

import io.reactivex.rxjava3.core.Observable;

/** Sends the account portrait to the cloud. */
public class PortraitRepository implements PortraitContract.Repository {
    @Override
    public Observable<SetAccountPortraitResult> setPortrait(String portrait) {
        return AppAccountService.getInstance().setAccountPortrait(1, portrait);
    }
}
