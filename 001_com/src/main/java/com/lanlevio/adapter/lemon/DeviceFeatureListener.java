package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.device.Feature;

import java.util.Set;

/**
 * Receives a product's feature set; features is null when the request failed.
 */
public interface DeviceFeatureListener {
    void onDeviceFeatures(boolean isSupport5G, Set<Feature> features);
}
