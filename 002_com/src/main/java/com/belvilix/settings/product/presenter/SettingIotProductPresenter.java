/*
 * Declares the three device-detail loads a product settings presenter must offer.
 */
package com.belvilix.settings.product.presenter;

public interface SettingIotProductPresenter {

    void loadInfos(String devId);

    void checkFirmwave(String devId);

    void loadNetInfo(String devId);
}
