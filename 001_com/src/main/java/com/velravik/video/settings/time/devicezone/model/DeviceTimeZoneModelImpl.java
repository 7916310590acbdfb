package com.velravik.video.settings.time.devicezone.model;

import android.content.Context;

import com.garviza.smarthome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

import rx.Observable;

/**
 * Zone lists for the picker. Plain devices get the distinct GMT offsets known to the system,
 * "GMT+08:00" style and sorted; AQI (SYLPH) devices get the numbered time_zone array
 * ("<number> <label>").
 */
public class DeviceTimeZoneModelImpl implements DeviceTimeZoneModel {

    @Override
    public Observable<List<String>> getTimeZones(Context context) {
        TreeSet<Integer> offsets = new TreeSet<>();
        for (String id : TimeZone.getAvailableIDs()) {
            offsets.add(TimeZone.getTimeZone(id).getRawOffset() / 60000);
        }
        List<String> zones = new ArrayList<>();
        for (int minutes : offsets) {
            zones.add(String.format(java.util.Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
        }
        return Observable.just(zones);
    }

    @Override
    public Observable<List<String>> getAqiTimeZone(Context context) {
        return Observable.just(Arrays.asList(context.getResources().getStringArray(R.array.time_zone)));
    }
}
