/*
 * Wraps native upgrade calls on a DeviceManager in RxJava Observables that emit this same Upgrade
 * object. setManager or setDeviceManager must run first, because every action and listener
 * registration goes through manager. start turns an unaccepted native result into an error. pause,
 * restore, cancel and confirmUpgrade instead store the result in errorNo for the subscriber to
 * read.
 */
package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * 升级
 */
public class Upgrade {
    private int errorNo;
    private DeviceManager manager;
    private long upgradeTime;
    private String deviceId;


    private Upgrade() {
    }

    public Observable<Upgrade> start() {
        // Observable.just evaluates the native call as soon as start is invoked, not when it is
        // subscribed. Results 0 and 9502 emit this object, and any other becomes an error whose
        // message is the number.
        return Observable.just(manager.native_startUpgrade(0L)).flatMap(new Function<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> apply(Integer errorNo) {
                if (errorNo == 0 || errorNo == 9502) {
                    return Observable.just(Upgrade.this);
                } else {
                    return Observable.error(new Throwable("" + errorNo));
                }
            }
        });
    }

    /**
     * Records the native result in errorNo and re-emits this object, so the single field is
     * overwritten by whichever call emits last.
     */
    private Observable<Upgrade> help(Observable<Integer> observable) {
        return observable.flatMap(new Function<Integer, Observable<Upgrade>>() {
            @Override
            public Observable<Upgrade> apply(Integer errorNo) {
                Upgrade.this.errorNo = errorNo;
                return Observable.just(Upgrade.this);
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
        // Also hands this object to the native confirm call.
        return help(Observable.just(manager.native_confirmUpgrade(0L, Upgrade.this)));
    }

    /**
     * Calls the native destroy step directly, with no Observable and no check of its result.
     */
    public void destroy() {
        manager.native_destroyUpgrade(0L);
    }

    public int getErrorNo() {
        return errorNo;
    }

    public void setManager(DeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Both listeners are registered on the manager, so a null manager throws a
     * NullPointerException here.
     */
    public void setOnProgressListener(OnProgressListener listener) {
        manager.registerUpgradeProgressListener(listener);
    }

    public void setOnUpgradeFailedListener(OnUpgradeFailedListener listener) {
        manager.registerUpgradeFailedListener(listener);
    }

    public long getUpgradeTime() {
        return upgradeTime;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceManager(DeviceManager manager) {
        this.manager = manager;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }
}
