/*
 * Reads the stored firmware records for one user and device from FirmUpgradeDao, either blocking
 * on the caller's thread or wrapped in an Observable; a third method narrows the lookup by a type
 * number.
 */
package com.velravik.firmupgrade.helper;

import android.content.Context;

import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.entity.DevFirmwaveInfo;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class FirmwaveHelper {
    /**
     * The DAO query runs once per subscription on the RxJava io scheduler, emits the list and
     * completes. An exception thrown by the query, or a null list, which RxJava 3 will not emit,
     * reaches the subscriber's error callback.
     */
    public static Observable<List<DevFirmwaveInfo>> getDevFirmwaveInfoRx(final Context context, final String userName, final String deviceId) {
        return Observable.create(new ObservableOnSubscribe<List<DevFirmwaveInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<DevFirmwaveInfo>> e) {
                List<DevFirmwaveInfo> devFirmwaveInfos = FirmUpgradeDao.queryDevFirmwaveInfos(context, userName, deviceId);
                e.onNext(devFirmwaveInfos);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());

    }

    /**
     * Same query as the Rx form, but it runs on the calling thread and returns the DAO result as
     * it is.
     */
    public static List<DevFirmwaveInfo> getDevFirmwaveInfo(final Context context, final String userName, final String deviceId) {
        return FirmUpgradeDao.queryDevFirmwaveInfos(context, userName, deviceId);

    }

    public static DevFirmwaveInfo getDevFirmwaveInfoByType(final Context context, final String userName, final String deviceId, int type) {
        return FirmUpgradeDao.queryDevFirmwaveInfoByType(context, userName, deviceId, type);

    }
}
