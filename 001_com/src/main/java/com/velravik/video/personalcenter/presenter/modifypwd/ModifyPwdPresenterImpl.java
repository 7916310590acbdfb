/*
 * Backs the change-password screen in three separate steps: checking the old password on the
 * server, validating the new password locally, and sending the change through the modify-password
 * model. The two server calls deliver their results on the Android main thread, and the local
 * check reports synchronously. Each outcome reaches the view as a boolean, an IllegalType value or
 * a status string, where "SUCCESS" marks a successful change and any other string is error text.
 */
package com.velravik.video.personalcenter.presenter.modifypwd;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;

import android.text.TextUtils;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.result.v5.thirdlogin.VerifyUserPassResult;
import com.velravik.sdk.platform.result.v5.userinfo.ModifyPasswordResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.personalcenter.model.modifypwd.IModifyPwdModel;
import com.velravik.video.personalcenter.model.modifypwd.ModifyPwdModelImpl;
import com.velravik.video.personalcenter.view.modifypwd.IModifyPwdView;
import com.velravik.video.util.PatternMatchUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ModifyPwdPresenterImpl implements IModifyPwdPresenter {

    private IModifyPwdView modifyPwdView;
    private IModifyPwdModel modifyPwdModel;

    public ModifyPwdPresenterImpl(IModifyPwdView modifyPwdView) {
        this.modifyPwdView = modifyPwdView;
        modifyPwdModel = new ModifyPwdModelImpl();
    }

    @Override
    public void checkOldPwd(String oldPwd) {
        // The old password goes straight to AppAccountService.verifyUserPass with the fixed first
        // argument 1. Any non-null result counts as a match and any error as a mismatch.
        RxBridge.toV1(AppAccountService.getInstance().verifyUserPass(1, oldPwd))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<VerifyUserPassResult>() {
                            @Override
                            public void call(VerifyUserPassResult verifyUserPassResult) {
                                if (verifyUserPassResult != null) {
                                    // A null result produces no callback at all, so the view gets
                                    // no answer.
                                    modifyPwdView.oldPwdTrue(true);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                modifyPwdView.oldPwdTrue(false);
                            }
                        }
                );
    }

    @Override
    public void checkNewPwd(String newPassword) {
        // Checks run in order and only the first failing one is reported. An empty or null string
        // yields PWD_NULL before any PatternMatchUtil call. After that come the PatternMatchUtil
        // check with 8, then the one with 64, and PWD_ACCESS only when the 8 to 64 range check
        // passes. If no branch matches, the view receives nothing.
        if (TextUtils.isEmpty(newPassword)) {
            modifyPwdView.notifyNewPwd(SetPasswordPresenterImpl.IllegalType.PWD_NULL);
        } else if (!PatternMatchUtil.isNumberLengthLess(newPassword, 8)) {
            modifyPwdView.notifyNewPwd(SetPasswordPresenterImpl.IllegalType.PWD_LESS6);
        } else if (!PatternMatchUtil.isNumberLengthMore(newPassword, 64)) {
            modifyPwdView.notifyNewPwd(SetPasswordPresenterImpl.IllegalType.PWD_MORE20);
        } else if (PatternMatchUtil.isNumberLengthInRange(newPassword, 8, 64)) {
            modifyPwdView.notifyNewPwd(SetPasswordPresenterImpl.IllegalType.PWD_ACCESS);
        }
    }

    @Override
    public void modifyPwd(String oldPwd, String newPwd) {
        // The result object is not inspected, and any emitted value is reported as "SUCCESS".
        modifyPwdModel.modifyPwd(oldPwd, newPwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ModifyPasswordResult>() {
            @Override
            public void call(ModifyPasswordResult modifyPasswordResult) {
                if (modifyPwdView != null) {
                    modifyPwdView.notifyModifyPwdState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // PlatformApiError reports its description; other errors report their message. Code 80028
                // gets a local string resource instead of the server description.
                if (throwable instanceof PlatformApiError) {
                    PlatformApiError e = (PlatformApiError) throwable;
                    if (modifyPwdView != null) {
                        if (e.getPlatformErrorCode() == 80028) {
                            modifyPwdView.notifyModifyPwdState(HQApplication.get().getResources().getString(R.string.modify_pass_error_5));
                        } else {
                            modifyPwdView.notifyModifyPwdState(e.getErrorDescription());
                        }
                    }
                } else if (modifyPwdView != null) {
                    String message = throwable.getMessage();
                    // getMessage() can return null, so toString() (class name plus any message) is
                    // the fallback text.
                    modifyPwdView.notifyModifyPwdState(message != null ? message : throwable.toString());
                }
            }
        });
    }
}
