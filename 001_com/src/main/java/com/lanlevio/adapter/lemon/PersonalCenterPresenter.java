package com.lanlevio.adapter.lemon;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.velravik.sdk.platform.constant.countrycode.Language;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.service.v5.ClientService;

import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Personal centre: loads the account's details (onInput), logs out (onSubmit; the view's
 * showError then leaves for the login screen, whether or not the server call worked, as the
 * service drops the local caches either way) and finds the default country code.
 */
public class PersonalCenterPresenter implements AccountContract.Presenter {
    private static final String TAG = "PersonalCenterPresenter";
    private final AccountContract.View2 view;

    public PersonalCenterPresenter(AccountContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onInput(String account) {
        AppAccountService.getInstance().getUserInfo(1, account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.showUser(result.getUserInfo()),
                        throwable -> Log.e(TAG, "getUserInfo error", throwable));
    }

    @Override
    public void onSubmit() {
        view.showLoading();
        AppAccountService.getInstance().logout(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    UMManager.getInstance().logOut();
                    view.hideLoading();
                    view.showError("SUCCESS");
                }, throwable -> {
                    view.hideLoading();
                    view.showError(throwable.getMessage());
                });
    }

    @Override
    public void getCurrentCountryCode() {
        Language language = "zh".equals(Locale.getDefault().getLanguage()) ? Language.CHINESE : Language.ENGLISH;
        ClientService.getService().getRegionCodes(1, language)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    for (CountryCode countryCode : result.getCountryCodes()) {
                        if (countryCode.isDefault()) {
                            view.showCountryCode(countryCode);
                        }
                    }
                }, throwable -> Log.e(TAG, "getRegionCodes error", throwable));
    }
}
