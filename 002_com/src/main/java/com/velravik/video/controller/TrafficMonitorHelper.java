/*
 * Keeps four TrafficMonitor instances for one device, for second, minute, hour and day, stored in
 * that list order, and adds each reported byte count to all of them. startMonitor starts an RxJava
 * interval that, every second on the Android main thread, reports the formatted per-second total
 * to a listener and then clears every monitor. stopMonitor cancels the interval and clears the
 * stats. The getters pick monitors by list position, so registerMonitor's order must match their
 * switch cases. addTrafficStat and the periodic tick both lock on this helper.
 */
package com.velravik.video.controller;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 统计工具类
 */

public class TrafficMonitorHelper {

    private Context mCtx;
    private String mId;
    /**
     * Non-null while the interval runs; startMonitor creates it only once, and stopMonitor resets
     * it so a later start creates a new one.
     */
    private Subscription mSubscribe;
    /**
     * Index 0 is second, 1 minute, 2 hour and 3 day, as the getters assume.
     */
    private ArrayList<TrafficMonitor> monitors;
    private OnTrafficMonitorListener mOnTrafficListener;

    public static TrafficMonitorHelper newTrafficMonitorHelper(Context ctx, String deviceId) {
        return new TrafficMonitorHelper(ctx, deviceId);
    }

    public TrafficMonitorHelper(Context ctx, String deviceId) {
        mCtx = ctx;
        mId = deviceId;
        // Built in the constructor, so addTrafficStat works before startMonitor is ever called.
        registerMonitor(mId);
    }

    /**
     * The first tick fires after 1000 ms and then every 1000 ms; a call while already running only
     * swaps the listener.
     */
    public void startMonitor(String deviceId, OnTrafficMonitorListener listener) {
        mOnTrafficListener = listener;
        if (mSubscribe == null) {
            mSubscribe = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {

                        @Override
                        public void call(Long aLong) {
                            // Holding the same lock as addTrafficStat makes read-then-clear one
                            // step, so no byte count is added between the report and the reset.
                            synchronized (TrafficMonitorHelper.this) {
                                if (mOnTrafficListener != null) {
                                    mOnTrafficListener.onTrafficStatistics(mId, getPrettyTrafficStat(TrafficMonitor.Unit.SECOND));
                                }
                                // Clears all four monitors on every tick, not only the per-second
                                // one.
                                cleanTrafficStat();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Unsubscribes first, so no tick can report after the listener is cleared, then resets every
     * monitor's stats.
     */
    public void stopMonitor(String deviceId) {
        mOnTrafficListener = null;
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = null;
        if (monitors != null) {
            for (TrafficMonitor monitor : monitors) {
                monitor.cleanTrafficStat();
            }
        }
    }

    private void registerMonitor(String deviceId) {
        this.monitors = new ArrayList<>();
        monitors.add(generateSecondMonitor(deviceId));
        monitors.add(generateMinuteMonitor(deviceId));
        monitors.add(generateHourMonitor(deviceId));
        monitors.add(generateDayMonitor(deviceId));
    }

    public synchronized void addTrafficStat(long timeStamp, long size) {
        for (TrafficMonitor monitor : monitors) {
            addTrafficStat(monitor, timeStamp, size);
        }
    }

    /**
     * Picks a monitor by list position; any unit outside the four cases yields 0.
     */
    public long getTrafficStat(TrafficMonitor.Unit unit) {
        switch (unit) {
            case SECOND:
                return monitors.get(0).getTrafficStat();
            case MINUTE:
                 return monitors.get(1).getTrafficStat();
            case HOUR:
                return monitors.get(2).getTrafficStat();
            case DAY:
                return monitors.get(3).getTrafficStat();
            default:
                return 0;
        }
    }

    public long getTrafficStatNow(TrafficMonitor.Unit unit) {
        switch (unit) {
            case SECOND:
                return monitors.get(0).getTrafficStatNow();
            case MINUTE:
                return monitors.get(1).getTrafficStatNow();
            case HOUR:
                return monitors.get(2).getTrafficStatNow();
            case DAY:
                return monitors.get(3).getTrafficStatNow();
            default:
                return 0;
        }
    }

    /**
     * Always appends "/s" whatever the unit, e.g. a total of 2048 gives "2.00KB/s".
     */
    public String getPrettyTrafficStat(TrafficMonitor.Unit unit) {
        return sizeConverter(getTrafficStat(unit)) + "/s";
    }

    public void cleanTrafficStat() {
        for (TrafficMonitor monitor : monitors) {
            monitor.cleanTrafficStat();
        }
    }

    /**
     * Uses binary steps: below 1024 in bytes, below 1048576 in KB, below 1024 MB in MB, else GB.
     * With the "#.00" pattern, 1536 gives "1.50KB" and 512 gives "512.00B"; exactly 0 returns
     * "0B".
     */
    public static String sizeConverter(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            return decimalFormat.format((double) size) + "B";
        } else if (size < 1048576) {
            return decimalFormat.format(size / (double) 1024) + "KB";
        } else if (size < 1048576l * 1024) {
            return decimalFormat.format(size / (double) (1048576)) + "MB";
        } else {
            return decimalFormat.format(size / (double) (1048576l * 1024)) + "GB";
        }
    }

    private void addTrafficStat(TrafficMonitor monitor, long timeStamp, long size) {
        monitor.addTrafficStat(timeStamp, size);
    }

    public TrafficMonitor generateSecondMonitor(String deviceId) {
        return TrafficMonitor.get(deviceId, TrafficMonitor.Unit.SECOND);
    }

    public TrafficMonitor generateMinuteMonitor(String deviceId) {
        return TrafficMonitor.get(deviceId, TrafficMonitor.Unit.MINUTE);
    }

    public TrafficMonitor generateHourMonitor(String deviceId) {
        return TrafficMonitor.get(deviceId, TrafficMonitor.Unit.HOUR);
    }

    public TrafficMonitor generateDayMonitor(String deviceId) {
        return TrafficMonitor.get(deviceId, TrafficMonitor.Unit.DAY);
    }

    public interface OnTrafficMonitorListener {
        void onTrafficStatistics(String devId, String trafficSpeedStr);
    }
}
