package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.appalcidae.R;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Asks the cloud to send a code to the phone or email that is to be bound.
 */
public class SendCodePresenterImpl extends BasePresenter<SendCodeContract.CodeView> implements SendCodeContract.CodePresenter {

    public SendCodePresenterImpl(SendCodeContract.CodeView view) {
        super(view);
    }

    @Override
    public void sendCode(int userType, String phoneCode, String account) {
        view.loading();
        addDisposable(AppAccountService.getInstance()
                .checkEmailOrPhone(1, account, phoneCode)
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
        view.onCodeSent(result);
    }
}
