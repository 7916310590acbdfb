/*
 * Sends an alias change through the repository and reports the outcome to the view as one string
 * on the main thread. Success gives "SUCCESS", a PlatformApiError gives its error description, and
 * any other failure gives the localized network-error text. The presenter builds its own
 * repository in the constructor and keeps the view in a public field. Each callback rereads that
 * field and reports nothing while it is null.
 */
package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.appalcidae.R;
import com.velravik.sdk.platform.result.v5.userinfo.SetAccountAliasResult;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * {@code AccountAliasContract.Presenter} 的实现：调用服务端改名，
 * 并把成功/失败回调到 {@code AccountAliasContract.View}。
 */
public class AccountAliasPresenter implements AccountAliasContract.Presenter {
    /**
     * Always an AccountAliasRepository, created in the constructor; callers cannot inject a
     * different model.
     */
    public AccountAliasContract.Model model;
    public AccountAliasContract.View view;

    public AccountAliasPresenter(AccountAliasContract.View view){
        this.view = view;
        model = new AccountAliasRepository();
    }

    @Override
    public void setAccountAlias(String alias) {
        // observeOn moves only delivery to the Android main thread; the thread the request itself
        // runs on is decided by whatever the model returns.
        model.setAccountAlias(alias)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<SetAccountAliasResult>(){
                @Override
                public void accept(SetAccountAliasResult setAccountAliasResult) {
                    // The view is read when the callback fires, not when the request starts, so a
                    // view set to null in the meantime is skipped rather than called.
                    if (AccountAliasPresenter.getView(AccountAliasPresenter.this) != null) {
                        AccountAliasPresenter.getView(AccountAliasPresenter.this).onAccountAliasResult("SUCCESS");
                    }
                }
            }, new Consumer<Throwable>(){
                @Override
                public void accept(Throwable throwable) {
                    if (AccountAliasPresenter.getView(AccountAliasPresenter.this) != null) {
                        // Server-side failures carry their own description; every other throwable,
                        // such as an IO failure, collapses to the generic network_error0 string.
                        if (throwable instanceof PlatformApiError) {
                            AccountAliasPresenter.getView(AccountAliasPresenter.this).onAccountAliasResult(((PlatformApiError) throwable).getErrorDescription());
                        } else {
                            AccountAliasPresenter.getView(AccountAliasPresenter.this).onAccountAliasResult(
                                    VelravikApplication.get().getResources().getString(R.string.network_error0)
                            );
                        }
                    }
                }
            });
    }

    /**
     * Static accessor through which both anonymous consumers reach the presenter's view field.
     */
    public static AccountAliasContract.View getView(AccountAliasPresenter accountAliasPresenterImpl) {
        return accountAliasPresenterImpl.view;
    }
}
