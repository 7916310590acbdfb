package com.velravik.video.account.view;

import com.velravik.sdk.platform.result.v5.client.GetRegionCodesResult;

/**
 * View side of the country code list. SelectCountryActivity implements it and passes itself to
 * SelectCountryPresenterImpl.
 */
public interface ISelectCountryView {

    void showLoading();

    void hideLoading();

    void showCountryCodeList(GetRegionCodesResult getRegionCodesResult);

    void showCountryFlagList();

    void showDefaultList();
}
