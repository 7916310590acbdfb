package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;

/**
 * Sends the Wi-Fi credentials to a device over airlink.
 */
public interface AirLinkPresenter {
    void startPairing();

    void submitWifi(WifiInfoEntity wifiInfoEntity);
}
