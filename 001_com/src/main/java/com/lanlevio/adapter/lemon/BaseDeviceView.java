package com.lanlevio.adapter.lemon;

/**
 * Marker interface that the device presenter contracts extend (PairView, PlaybackView, DeviceListView,
 * DeviceNetworkInfoListener ...); it declares no methods.
 */
public interface BaseDeviceView {
}
