/*
 * Checks a user's password: verifyUserPwd calls the model, observes the result on the Android main
 * thread and reports success or failure to the view given at construction.
 */
package com.velravik.video.account.thirdlogin.presenter;

import com.velravik.sdk.platform.result.v5.thirdlogin.VerifyUserPassResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.thirdlogin.model.IVerifyPwdModel;
import com.velravik.video.account.thirdlogin.model.VerifyPwdModel;
import com.velravik.video.account.thirdlogin.view.IVerifyPwdView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VerifyPwdPresenterImpl implements IVerifyPwdPresenter {

    /**
     * Assigned only in the constructor, as a VerifyPwdModel.
     */
    private IVerifyPwdModel verifyPwdModel ;

    private IVerifyPwdView verifyPwdView;


    public VerifyPwdPresenterImpl(IVerifyPwdView view) {
        this.verifyPwdView = view;
        this.verifyPwdModel = new VerifyPwdModel();
    }

    @Override
    public void verifyUserPwd(int sn, String pwd) {
        verifyPwdModel.verifyUserPwd(sn,pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VerifyUserPassResult>() {
                    @Override
                    public void call(VerifyUserPassResult verifyUserPassResult) {
                    // Any emitted result counts as success; none of its fields are read.
                    verifyPwdView.onSuccessVerify();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Platform errors pass their error description to onFailVerify, and any
                        // other throwable passes its toString text, so the view always receives a
                        // message string.
                        if (throwable instanceof PlatformApiError){
                            PlatformApiError error = (PlatformApiError) throwable;
                            verifyPwdView.onFailVerify(error.getErrorDescription());
                        }else {
                            verifyPwdView.onFailVerify(throwable.toString());
                        }
                    }
                });
    }
}
