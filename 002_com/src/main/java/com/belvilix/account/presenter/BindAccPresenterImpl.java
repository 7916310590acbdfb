/*
 * Binds a third-party login to an account and reports the outcome to a view. The presenter builds
 * its own AccountModelImpl and passes the seven arguments to connectPlugAccount unchanged and in
 * the same order. It then moves delivery to the Android main thread, so both the success and the
 * error callback reach the view on the UI thread.
 */
package com.belvilix.account.presenter;

import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.belvilix.account.model.AccountModelImpl;
import com.belvilix.account.view.IBindAccview;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BindAccPresenterImpl implements IBindAccPresenter{
    /**
     * Created in the constructor, and only this presenter holds it.
     */
    private AccountModelImpl accountModel;
    private IBindAccview bindAccview;
    public BindAccPresenterImpl(IBindAccview bindAccview) {
        this.bindAccview = bindAccview;
        accountModel = new AccountModelImpl();
    }

    @Override
    public void combineGarvizaAcc(int accountType,int platform,String accessToken,String userName,String thirdUid,String nickName,String headerUrl) {
        // The success handler reads none of the result's fields. Only the fact that the call
        // succeeded reaches the view, through onCombineGarvizaAcc.
        accountModel.connectPlugAccount(accountType, platform, accessToken, userName,thirdUid,nickName,headerUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugConnectEmailOrPhoneResult>() {
                    @Override
                    public void call(PlugConnectEmailOrPhoneResult result) {
                        bindAccview.onCombineGarvizaAcc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A PlatformApiError reaches the view carrying its description; any
                        // other error reaches it as its string form.
                        if (throwable instanceof PlatformApiError) {
                            bindAccview.onErrorCombineGarvizaAcc(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            bindAccview.onErrorCombineGarvizaAcc(throwable.toString());
                        }
                    }
                });
    }
}
