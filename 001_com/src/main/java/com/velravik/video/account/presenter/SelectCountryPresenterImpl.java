/*
 * Loads the region code list for the country picker and passes it to ISelectCountryView, showing a
 * toast when the request fails. The view is held in a plain field instead of through
 * BasePresenter.
 */
package com.velravik.video.account.presenter;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.account.model.ObtainCountryModelImpl;
import com.velravik.video.account.view.ISelectCountryView;
import com.zendanor.video.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectCountryPresenterImpl implements ISelectCountryPresenter {

    private ObtainCountryModelImpl obtainCountryModel;
    private ISelectCountryView selectCountryView;

    public SelectCountryPresenterImpl(ISelectCountryView iSelectCountryView) {
        selectCountryView = iSelectCountryView;
        obtainCountryModel = new ObtainCountryModelImpl();
    }

    /**
     * Shows loading, requests the list on the io scheduler and handles the result on the main
     * thread. Success hides loading and shows the list only while the view field is non-null.
     * Failure always hides loading, then toasts the PlatformApiError description or, for any other
     * error, the generic network_error0 string.
     */
    @Override
    public void getCountryCodeList() {
        selectCountryView.showLoading();
        obtainCountryModel.obtainCountryCodelist()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<GetRegionCodesResult>() {
                                @Override
                                public void call(GetRegionCodesResult result) {
                                    if (selectCountryView != null) {
                                        selectCountryView.hideLoading();
                                        selectCountryView.showCountryCodeList(result);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    selectCountryView.hideLoading();
                                    if (throwable instanceof PlatformApiError) {
                                        PlatformApiError error = (PlatformApiError)throwable;
                                        ToastUtil.showToast(HQApplication.mContext,error.getErrorDescription());
                                    } else {
                                        ToastUtil.showToast(HQApplication.mContext,HQApplication.get().getResources().getString(R.string.network_error0));
                                    }
                                }
                            });
    }

    @Override
    public void getCountryFlagList() {

    }

    @Override
    public void getCurrentCountry() {

    }

}
