/*
 * Exposes upgrade control operations on a DeviceManager's native methods as RxJava Observables
 * that emit this same Upgrade object. A manager must be set through setDeviceManager or setManager
 * before any other method runs, because every call goes straight to it. start turns its native
 * result code into either success or an error. pause, restore, cancel and confirmUpgrade instead
 * store the code in errorNo and always emit, so callers must read getErrorNo to learn whether
 * those calls failed.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;

import rx.Observable;
import rx.functions.Func1;

public class Upgrade {
    private int errorNo;
    private DeviceManager manager;

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    /**
     * With a private constructor, code outside this class cannot create an Upgrade with new.
     */
    private Upgrade() {
    }

    private String deviceId;

    public void setDeviceManager(DeviceManager deviceManager) {
        this.manager = deviceManager;
    }

    private long upgradeTime;

    public void setOnProgressListener(OnProgressListener listener) {
        // Listeners are not kept here but registered on the manager, so a null manager fails at
        // this point.
        manager.registerUpgradeProgressListener(listener);
    }


    public void setOnUpgradeFailedListener(OnUpgradeFailedListener listener) {
        manager.registerUpgradeFailedListener(listener);
    }

    public long getUpgradeTime() {
        return upgradeTime;
    }

    public Observable<Upgrade> start() {
        // The native call runs as soon as start() is called, not when the Observable is
        // subscribed, because Observable.just takes an already computed value.
        return Observable.just(manager.native_startUpgrade(0L))
                .flatMap(new Func1<Integer, Observable<Upgrade>>() {
                    @Override
                    public Observable<Upgrade> call(Integer errCode) {
                        // Codes 0 and 9502 both count as success. Any other code becomes an error
                        // whose message is the decimal code, so 7 gives Throwable("7").
                        if (errCode == 0 || errCode == 9502) {
                            return Observable.just(Upgrade.this);
                        } else {
                            return Observable.error(new Throwable("" + errCode));
                        }
                    }
                });
    }

    public Observable<Upgrade> pause() {
        return help(Observable.just(manager.native_pauseUpgrade(0L)));
    }

    public Observable<Upgrade> restore() {
        return help(Observable.just(manager.native_restoreUpgrade(0L)));
    }

    public Observable<Upgrade> cancel() {
        return help(Observable.just(manager.native_cancelUpgrade(0L)));
    }

    public Observable<Upgrade> confirmUpgrade() {
        return help(Observable.just(manager.native_confirmUpgrade(0L, this)));
    }

    public void destroy() {
        manager.native_destroyUpgrade(0L);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Copies whatever code o emits into errorNo and then emits this object. A nonzero code
     * therefore still reaches onNext and never reaches onError.
     */
    private Observable<Upgrade> help(Observable<Integer> o) {
        return o.flatMap(new Func1<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> call(Integer errorNo) {
                Upgrade.this.errorNo = errorNo;
                return Observable.just(Upgrade.this);
            }
        });
    }

    public void setManager(DeviceManager manager) {
        this.manager = manager;
    }
}
