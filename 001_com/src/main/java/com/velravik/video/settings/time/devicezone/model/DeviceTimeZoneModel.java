/*
 * Loads a time zone list and an Aqi time zone list as RxJava 1 Observables of strings, each
 * needing an Android Context.
 */
package com.velravik.video.settings.time.devicezone.model;

import android.content.Context;

import java.util.List;

import rx.Observable;

public interface DeviceTimeZoneModel {
    Observable<List<String>> getTimeZones(Context context);

    Observable<List<String>> getAqiTimeZone(Context context);
}
