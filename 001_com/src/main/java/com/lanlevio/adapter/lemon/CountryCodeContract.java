package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;

import java.util.List;

/**
 * The country and region list for the phone code picker.
 */
public interface CountryCodeContract {

    interface CountryCodeView extends BaseCallbackView {
        void onGetCountryCodes(List<CountryCode> countryCodes);

        /** An empty message means the cloud gave no list. */
        void onGetCountryCodesFailed(String errorMessage);
    }

    interface CountryCodePresenter {
        void getCountryCodes();
    }
}
