/*
 * Reads stored upgrade status codes from FirmUpgradeDao, for one device either blocking or as an
 * Observable, or for many devices as a map keyed by device ID.
 */
package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class UpgradeStatusHelper {

    /**
     * Queries once per subscription on the io scheduler, emits the single int status, then
     * completes; a query exception goes to the subscriber's error callback.
     */
    public static Observable<Integer> getUpgradeStatusRx(final Context context, final String deviceId) {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> e) {
                int status = FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
                e.onNext(status);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * One call covers the whole ID list; the map comes straight from the DAO.
     */
    public static Map<String, Integer> getDevsUpgradeStatus(final Context context, List<String> deviceIds) {
        return FirmUpgradeDao.getDevsUpgradeStatus(context, deviceIds);
    }

    public static int getUpgradeStatus(final Context context, final String deviceId) {
        return FirmUpgradeDao.getDevUpgradeStatus(context, deviceId);
    }
}
