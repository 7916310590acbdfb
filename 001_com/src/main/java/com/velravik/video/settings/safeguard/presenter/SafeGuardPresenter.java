/*
 * Contract for loading a device channel's safeguard plan into a SafeGuardDetail and saving an
 * edited one back.
 */
package com.velravik.video.settings.safeguard.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.settings.safeguard.model.SafeGuardDetail;

public interface SafeGuardPresenter {
    void obtainSafeGuardDetail(int channelid,Device device);
    void setSafeGuardDetail(int channelid, Device device, SafeGuardDetail safeGuardDetail);
}
