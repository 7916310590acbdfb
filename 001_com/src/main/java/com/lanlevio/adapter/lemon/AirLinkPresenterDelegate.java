/*
 * Forwards AirLink pairing calls to a fixed AirLinkModelImpl: starting pairing maps to
 * onConnecting, and submitted Wi-Fi details go to onWifiInfoReceived.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.garviza.app.ui.adddevice.mvp.airlink.AirLinkModelImpl;

public class AirLinkPresenterDelegate implements AirLinkPresenter {
    public WifiConnectionListener airLinkPresenter = new AirLinkModelImpl();

    @Override
    public void startPairing() {
        airLinkPresenter.onConnecting();
    }

    @Override
    public void submitWifi(WifiInfoEntity wifiInfoEntity) {
        airLinkPresenter.onWifiInfoReceived(wifiInfoEntity);
    }
}
