package com.velravik.video.adddevice.presenter;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;

/**
 * The phone's current Wi-Fi for the add-device screens, and the check of what the user typed.
 */
public interface IWifiSettingPresenter {
    String getSSID();

    void loadCurrentWifiInfo();

    boolean verifyWifiInfo(WifiInfoEntity wifiInfoEntity);
}
