package com.lanlevio.adapter.lemon;

import app.VelravikApplication;

import com.garviza.appalcidae.R;
import com.velravik.sdk.throwable.PlatformApiError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads the region codes from the cloud (RegionCodeSource, names in the phone's language).
 */
public class CountryCodePresenterImpl extends BasePresenter<CountryCodeContract.CountryCodeView>
        implements CountryCodeContract.CountryCodePresenter {

    private final RegionCodeSource source = new RegionCodeSource();

    public CountryCodePresenterImpl(CountryCodeContract.CountryCodeView view) {
        super(view);
    }

    @Override
    public void getCountryCodes() {
        view.loading();
        addDisposable(source.getRegionCodes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (view != null) {
                        view.cancelLoading();
                        view.onGetCountryCodes(result.getCountryCodes());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.cancelLoading();
                        view.onGetCountryCodesFailed(throwable instanceof PlatformApiError
                                ? ((PlatformApiError) throwable).getErrorDescription()
                                : VelravikApplication.get().getString(R.string.network_error0));
                    }
                }));
    }
}
