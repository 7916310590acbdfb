package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.appalcidae.R;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Last step of registration (type 1) and of a password reset (type 2): the password for the
 * account whose code was verified.
 */
public class RegisterPasswordPresenter extends BasePresenter<AccountCheckContract.AccountView>
        implements AccountCheckContract.VerifyHandler {

    /** 8 to 32 characters with at least one letter and one digit. */
    private static final String PASSWORD_RULE = "^(?=.*[A-Za-z])(?=.*\\d).{8,32}$";

    public RegisterPasswordPresenter(AccountCheckContract.AccountView view) {
        super(view);
    }

    /** -1 for an empty password, 0 for a valid one, else the string id of the rule it breaks. */
    @Override
    public int getCodeStatus(String password) {
        if (TextUtils.isEmpty(password)) {
            return -1;
        }
        return password.matches(PASSWORD_RULE) ? 0 : R.string.set_pwd_hint;
    }

    @Override
    public void submitVerification(String account, String password, String code, String phoneCode, int type) {
        view.loading();
        io.reactivex.rxjava3.core.Observable<?> request = type == 2
                ? AppAccountService.getInstance().forgetPassword(1, account, password)
                : AppAccountService.getInstance().checkUserReg(1, account, code, phoneCode, "", password, "", false);
        addDisposable(request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onResult("SUCCESS"), throwable -> onResult(throwable instanceof PlatformApiError
                        ? ((PlatformApiError) throwable).getErrorDescription()
                        : VelravikApplication.get().getString(R.string.network_error0))));
    }

    private void onResult(String result) {
        if (view == null) {
            return;
        }
        view.cancelLoading();
        view.showAccountError(result);
    }
}
