/*
 * View callbacks for the splash screen, implemented by SplashActivity: splash image, loading
 * dialog, auto-login result or error, and region and country codes.
 */
package com.velravik.video.account.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.v5.RegionCode;
import com.velravik.video.base.mvp.IBaseView;

public interface ISplashView extends IBaseView {

    void showSplash();

    void showloading();

    void hideloading();

    void notifyAutoLoginResult(String result);

    void onAutoLoginError();

    void notifyCurrentRegionCode(RegionCode regionCode);

    void noyifyCurrentCountryCode(CountryCode countryCode);

}
