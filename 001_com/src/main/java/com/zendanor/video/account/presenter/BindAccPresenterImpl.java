/*
 * Forwards a request to connect an account from the view to AccountModelImpl and reports the
 * outcome back to the view. The model's observable is observed on the Android main thread, so both
 * callbacks can update the view directly. Success calls onCombineGarvizaAcc with no data. Failure
 * hands a readable message to onErrorCombineGarvizaAcc.
 */
package com.zendanor.video.account.presenter;

import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.account.model.AccountModelImpl;
import com.zendanor.video.account.view.IBindAccview;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BindAccPresenterImpl implements IBindAccPresenter {

    private IBindAccview bindAccview;
    /**
     * Created in the constructor, so each presenter owns one model instance that lives as long as
     * the presenter.
     */
    private AccountModelImpl accountModel;

    public BindAccPresenterImpl(IBindAccview bindAccview) {
        this.bindAccview = bindAccview;
        accountModel = new AccountModelImpl();
    }

    @Override
    public void combineGarvizaAcc(int type,  int account_tpye,String account, String password, String email_smscode, String phone_num_area, String phone_num) {
        // All arguments pass to connectPlugAccount unchanged and in the same order. The returned
        // subscription is not stored, so the request runs until the model's observable completes
        // or errors.
        accountModel.connectPlugAccount( type, account_tpye,account, password, email_smscode, phone_num_area, phone_num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlugConnectEmailOrPhoneResult>() {
                    @Override
                    public void call(PlugConnectEmailOrPhoneResult plugConnectEmailOrPhoneResult) {
                        // The result object is not read; the view only learns that the connect
                        // call succeeded.
                        bindAccview.onCombineGarvizaAcc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A PlatformApiError reaches the view as its error description. Any
                        // other throwable reaches the view as its string form.
                        if (throwable instanceof PlatformApiError)
                            bindAccview.onErrorCombineGarvizaAcc(((PlatformApiError) throwable).getErrorDescription());
                        else
                            bindAccview.onErrorCombineGarvizaAcc(throwable.toString());
                    }
                });
    }
}
