/*
 * Sends a new account alias through the set-alias model and reports the outcome to the view on the
 * Android main thread. The view gets "SUCCESS" when a result arrives, otherwise the platform error
 * description or the throwable's message. No local validation is done, so an empty or null alias
 * goes to the model as given.
 */
package com.velravik.video.personalcenter.presenter.setalias;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.personalcenter.model.setalias.ISetAliasModel;
import com.velravik.video.personalcenter.model.setalias.SetAliasModelImpl;
import com.velravik.video.personalcenter.view.setalias.ISetAliasView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SetAliasPresenterImpl implements ISetAliasPresenter {

    private ISetAliasView setAliasView;
    private ISetAliasModel setAliasModel;

    public SetAliasPresenterImpl(ISetAliasView setAliasView) {
        this.setAliasView = setAliasView;
        setAliasModel = new SetAliasModelImpl();
    }

    @Override
    public void setAlias(String alias) {
        setAliasModel.setAlias(alias).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetAccountAliasResult>() {
            @Override
            public void call(SetAccountAliasResult setAccountAliasResult) {
                // Any emitted result counts as success, and its contents are not read.
                if (setAliasView != null) {
                    setAliasView.notifySetAliasState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors that are not PlatformApiError report the throwable's message instead.
                if (throwable instanceof PlatformApiError) {
                    PlatformApiError e = (PlatformApiError) throwable;
                    if (setAliasView != null) {
                        setAliasView.notifySetAliasState(e.getErrorDescription());
                    }
                } else if (setAliasView != null) {
                    String message = throwable.getMessage();
                    // Falls back to toString() because getMessage() may be null, so the view
                    // always receives non-null text in this branch.
                    setAliasView.notifySetAliasState(message != null ? message : throwable.toString());
                }
            }
        });
    }
}
