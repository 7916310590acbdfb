/*
 * Builds a DeviceNetworkInfoListener from a NetInfoView and an extra string.
 */
package com.lanlevio.adapter.lemon;

public interface PresenterFactory {

    DeviceNetworkInfoListener createPresenter(NetInfoView message, String extend);
}
