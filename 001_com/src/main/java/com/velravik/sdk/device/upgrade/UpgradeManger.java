package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.constant.UpgradeType;

import io.reactivex.rxjava3.core.Observable;

/**
 * Starts firmware upgrades of devices.
 */
public interface UpgradeManger {
    Observable<Upgrade> create(String deviceId, String url, UpgradeType type, String token);
}
