/*
 * Connects an email or phone account through the repository and reports the outcome to a
 * LoginView.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.result.v5.thirdlogin.PlugConnectEmailOrPhoneResult;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class LoginPresenter implements LoginContract {

    public LoginView view;

    public VelravikDeviceRepository repository;

    /**
     * The presenter builds its own repository, so every presenter talks to a new
     * VelravikDeviceRepository.
     */
    public LoginPresenter(LoginView view) {
        this.view = view;
        repository = new VelravikDeviceRepository();
    }

    @Override
    public void loginByEmailOrPhone(int target_type, int target_nation_code, String target_account, String password, String nick_name, String head_img, String time_zone) {
        // The repository call's result is delivered on the Android main thread, so both callbacks
        // may touch the view directly.
        repository.connectEmailOrPhone(target_type, target_nation_code, target_account, password, nick_name, head_img, time_zone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PlugConnectEmailOrPhoneResult>() {
                    @Override
                    public void accept(PlugConnectEmailOrPhoneResult plugConnectEmailOrPhoneResult) throws Throwable {
                        // The result object is not read; success only tells the view the
                        // connection worked.
                        view.onConnectSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Platform errors show their error description; any other throwable shows
                        // its message, or its toString when the message is null, so showError
                        // always gets text.
                        if(throwable instanceof PlatformApiError){
                            PlatformApiError e = (PlatformApiError) throwable;
                            view.showError(e.getErrorDescription());

                        } else {
                            view.showError(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                        }
                    }
                });
    }
}
