/*
 * Single callback that receives a UniqueId together with a Device.
 */
package com.velravik.player.listener;

import com.velravik.player.content.UniqueId;
import com.velravik.sdk.platform.entity.device.Device;

public interface OnFishHandle {

    void handleFish(UniqueId uniqueId, Device device);
}
