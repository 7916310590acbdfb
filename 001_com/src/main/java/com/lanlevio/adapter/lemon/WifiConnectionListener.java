/*
 * Callback interface extending BaseRegView, notified on connecting and when a WifiInfoEntity
 * arrives.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;

public interface WifiConnectionListener extends BaseRegView {

    void onConnecting();

    void onWifiInfoReceived(WifiInfoEntity entity);
}
