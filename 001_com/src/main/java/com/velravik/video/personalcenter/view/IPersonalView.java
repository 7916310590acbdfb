/*
 * View callbacks for the personal page: logout outcome, current country code, user info with a
 * portrait string, and loading indicator toggling.
 */
package com.velravik.video.personalcenter.view;

import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.base.mvp.IBaseView;

public interface IPersonalView extends IBaseView {

    void notifyLogoutState(String busMessage);

    void notifyCurrentCountryCode(CountryCode countryCode);

    void notifyGetUserInfoState(String busMessage,String bitmapByteArray);
    void showloading();
    void hideloading();

}
