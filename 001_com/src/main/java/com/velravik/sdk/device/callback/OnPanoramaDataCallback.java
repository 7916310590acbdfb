package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.callback.data.OnExtendDataCallback;

/**
 * Receives the panorama picture data a device sends after DrawPanoramic; it arrives as extend
 * data.
 */
public interface OnPanoramaDataCallback extends OnExtendDataCallback {
}
