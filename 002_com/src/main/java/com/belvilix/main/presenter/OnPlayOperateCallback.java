package com.belvilix.main.presenter;

import com.velravik.sdk.device.constant.FlipType;

/**
 * Callback that reports a flip type to the player side.
 */
public interface OnPlayOperateCallback {
    void onFlipType(FlipType type);
}
