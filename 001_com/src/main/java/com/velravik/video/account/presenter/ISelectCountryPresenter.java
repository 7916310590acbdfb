package com.velravik.video.account.presenter;

/**
 * Loads the country lists; results go to the ISelectCountryView.
 */
public interface ISelectCountryPresenter {

    void getCountryCodeList();

    void getCountryFlagList();

    void getCurrentCountry();
}
