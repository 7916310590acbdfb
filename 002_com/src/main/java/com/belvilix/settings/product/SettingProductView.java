/*
 * Callbacks that push device details or failures for the product settings screen back to the view;
 * success methods carry one string, and most failures carry a Throwable.
 */
package com.belvilix.settings.product;

public interface SettingProductView {

    void onGetProducer(String producer);

    void onGetDeviceDetailError(Throwable throwable);

    void onGetIpAddress(String ip);

    void onGetIpFailed(Throwable throwable);

    void onGetMAC(String mac);

    void onGetRomVer(String version);

    void onGetRomVerError(Throwable throwable);

    void onFirmwaveInfo(String version);

    void onGetSN(String sn);

    void onGetProductType(String productType);

    void onGetProductFailed();
}
