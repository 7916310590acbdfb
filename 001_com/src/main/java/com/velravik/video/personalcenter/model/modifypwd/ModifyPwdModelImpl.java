/*
 * Changes the account password through the app's account service, passing the fixed first argument
 * 1, and converts the returned stream into an RxJava 1 Observable for callers.
 */
package com.velravik.video.personalcenter.model.modifypwd;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.platform.result.v5.userinfo.ModifyPasswordResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import rx.Observable;

public class ModifyPwdModelImpl implements IModifyPwdModel {
    @Override
    public Observable<ModifyPasswordResult> modifyPwd(String oldPassword, String newPassword) {
        return RxBridge.toV1(AppAccountService.getInstance().modifyPassword(1, oldPassword, newPassword));
    }
}
