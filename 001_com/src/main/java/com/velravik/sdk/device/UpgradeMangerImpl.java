/*
 * Creates upgrade sessions through the DeviceManager and hands each back as an Observable that
 * emits one item or fails.
 */
package com.velravik.sdk.device;

import com.velravik.sdk.device.constant.UpgradeType;
import com.velravik.sdk.device.upgrade.Upgrade;
import com.velravik.sdk.device.upgrade.UpgradeManger;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

class UpgradeMangerImpl implements UpgradeManger{

    public UpgradeMangerImpl(DeviceManager mDeviceManager) {
        this.mDeviceManager = mDeviceManager;
    }
    DeviceManager mDeviceManager;
    @Override
    public Observable<Upgrade> create(String deviceId, String url, UpgradeType type, String token) {
        // The native create runs at once when create() is called, not on subscription. The manager
        // is attached before the check, so failed sessions carry it too. A non-zero error number
        // becomes an error whose message is that number as text, so -2 gives "-2".
        return Observable.just(mDeviceManager.native_upgradeCreate(deviceId,url,type,token))
                .flatMap(new Function<Upgrade, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> apply(Upgrade upgrade) {
                        upgrade.setManager(mDeviceManager);
                        if (0 == upgrade.getErrorNo()){
                            return Observable.just(upgrade);
                        }
                        else {
                            return Observable.error(new Throwable(""+upgrade.getErrorNo()));
                        }
                    }
                });
    }
}
