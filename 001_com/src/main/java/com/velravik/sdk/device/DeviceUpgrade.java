/*
 * Declares creating an Upgrade for a device id, emitted through an Observable.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.upgrade.Upgrade;

import io.reactivex.rxjava3.core.Observable;

public interface DeviceUpgrade {

	Observable<Upgrade> create(String deviceId);

}
