/*
 * Gathers a device's stream traffic and reports it once per second. addTrafficStat adds each byte
 * count to four TrafficMonitor counters (second, minute, hour, day, in that list order) and counts
 * samples. A main-thread Rx timer then passes the formatted per-second total and the sample count
 * to the listener and zeroes every counter, so all four hold only bytes since the last tick.
 * Reporting and resetting run under the same lock as addTrafficStat. startMonitor and
 * startMonitorIfStop start the timer; stopMonitor disposes it and clears the listener.
 */
package com.velravik.video.controller;

import android.content.Context;

import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 流量的监测
 */
public class TrafficMonitorHelper {

  public final static String TAG = "TrafficMonitorHelper";

  /**
   * DecimalFormat is not thread-safe, so sizeConverter locks on it; "#.00" always prints two
   * decimals.
   */
  public final static DecimalFormat decimalFormat = new DecimalFormat("#.00");
  public Context context;
  public TrafficListener listener;
  public String deviceId;
  /**
   * 采样次数
   */
  public int sampleCount;

  /**
   * 摄像头数,流量按此平均
   */
  public int cameraNum = 1;

  public Disposable subscription;
  public ArrayList<TrafficMonitor> monitors;

  public TrafficMonitorHelper(Context context, String deviceId) {
    this.context = context;
    this.deviceId = deviceId;
    initMonitors(deviceId);
  }

  public static TrafficMonitorHelper newTrafficMonitorHelper(@Nullable Context context, String deviceId) {
    return new TrafficMonitorHelper(context, deviceId);
  }

  /**
   * The list order is fixed: getTrafficStat and getTrafficStatNow read index 0 as second, 1 as
   * minute, 2 as hour and 3 as day.
   */
  public final void initMonitors(String deviceId) {
    monitors = new ArrayList<>();
    monitors.add(generateSecondMonitor(deviceId));
    monitors.add(generateMinuteMonitor(deviceId));
    monitors.add(generateHourMonitor(deviceId));
    monitors.add(generateDayMonitor(deviceId));
  }


  public TrafficMonitor generateDayMonitor(String deviceId) {
    return TrafficMonitor.of(deviceId, TrafficMonitor.Unit.DAY);
  }

  public TrafficMonitor generateHourMonitor(String deviceId) {
    return TrafficMonitor.of(deviceId, TrafficMonitor.Unit.HOUR);
  }

  public TrafficMonitor generateMinuteMonitor(String deviceId) {
    return TrafficMonitor.of(deviceId, TrafficMonitor.Unit.MINUTE);
  }

  public TrafficMonitor generateSecondMonitor(String deviceId) {
    return TrafficMonitor.of(deviceId, TrafficMonitor.Unit.SECOND);
  }

  public final void addToMonitor(TrafficMonitor monitor, long timestamp, long traffic) {
    monitor.accumulate(timestamp, traffic);
  }

  /**
   * 使每一个monitor都进行traffic的累加
   */
  public synchronized void addTrafficStat(long now, long traffic) {
    for (TrafficMonitor monitor : monitors) {
      addToMonitor(monitor, now, traffic);
    }
    sampleCount++;
  }

  /**
   * Timer callback for startTicker: reports the sample count divided by cameraNum, e.g. 30 samples
   * with 2 cameras gives 15, then zeroes everything.
   */
  private synchronized void onTick(Long aLong) throws Throwable {
    if (this.listener != null) {
      this.listener.onTraffic(deviceId, getPrettyTrafficStat(TrafficMonitor.Unit.SECOND),
          sampleCount / cameraNum);
    } else {
      Log.e(TAG, "call:mOnTrafficListener = < null >");
    }
    cleanTrafficStat();
  }

  public final void startTicker() {
    // Overwrites subscription without disposing the old one; startMonitorIfStop calls this only
    // when there is none or it is disposed.
    subscription = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onTick, e -> Log.e(TAG, "e:" + e.getMessage()));
  }

  /**
   * 开启回调,每秒回调一次
   */
  public void startMonitor(String deviceId, TrafficListener listener) {
    this.listener = listener;//监听器对象

    // A disposed but non-null subscription is not restarted here; stopMonitor nulls it so a later
    // call starts again. Unlike onTick, this path reports the raw sample count.
    if (subscription == null) {
      subscription = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)//每1s执行一次
          .observeOn(AndroidSchedulers.mainThread())//返回主线程
          .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Throwable {
              // Report and reset under the lock addTrafficStat takes, so no bytes slip in between.
              synchronized (TrafficMonitorHelper.this) {
                //回调当前每秒流量和采样次数
                if (TrafficMonitorHelper.this.listener != null) {
                  TrafficMonitorHelper.this.listener
                      .onTraffic(TrafficMonitorHelper.this.deviceId, getPrettyTrafficStat(TrafficMonitor.Unit.SECOND),
                          sampleCount);
                } else {
                  Log.e(TAG, "call:mOnTrafficListener = <" + TrafficMonitorHelper.this.listener + ">");
                }
                cleanTrafficStat();//完成调用并且进行复位
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
              Log.e(TAG, "e:" + throwable.getMessage());
            }
          });
    }

  }

  public void startMonitorIfStop(TrafficListener listener) {
    if (listener == null) {
      Log.e(TAG, "startMonitorIfStop: listener = < null >");
      return;
    }
    // Swaps in the new listener even while a timer is running, so the next tick reports to it.
    if (this.listener != listener) {
      this.listener = listener;
    }
    if (subscription == null) {
      Log.e(TAG, "startMonitorIfStop: mSubscribe = < null >");
      startTicker();
    } else {
      if (subscription.isDisposed()) {
        Log.e(TAG, "startMonitorIfStop: stopped restart");
        startTicker();
      }
      Log.e(TAG, "startMonitorIfStop: mSubscribe != null");
    }

  }

  /**
   * 停止,清空listener和subscription并重置所有monitor
   */
  public void stopMonitor(String deviceId) {
    // deviceId is only logged; every counter is reset, but sampleCount is left as it is.
    Log.i(TAG, "stopMonitor:" + deviceId);
    listener = null;
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();//注销
    }
    subscription = null;
    if (monitors != null) {
      for (TrafficMonitor monitor : monitors) {
        monitor.reset();//置零
      }
    }
  }

  /**
   * Not synchronized itself; both tick paths call it while holding this object's lock.
   */
  public void cleanTrafficStat() {
    for (TrafficMonitor monitor : monitors) {
      monitor.reset();
    }
    sampleCount = 0;
  }

  public void setCameraNum(int cameraNum) {
    this.cameraNum = cameraNum;
  }

  public int getCameraNum() {
    return cameraNum;
  }

  /**
   * Integer division by cameraNum, e.g. 3000 bytes over 2 cameras is 1500; MILLIS_SECOND matches
   * no case and gives 0.
   */
  public long getTrafficStat(TrafficMonitor.Unit unit) {
    switch (unit) {//单位为B不是Kb
      case SECOND:
        return monitors.get(0).getTotal() / cameraNum;
      case MINUTE:
        return monitors.get(1).getTotal() / cameraNum;
      case HOUR:
        return monitors.get(2).getTotal() / cameraNum;
      case DAY:
        return monitors.get(3).getTotal() / cameraNum;
    }
    return 0;
  }

  /**
   * Same lookup as getTrafficStat, without dividing by cameraNum.
   */
  public long getTrafficStatNow(TrafficMonitor.Unit unit) {
    switch (unit) {
      case SECOND:
        return monitors.get(0).getTotalSnapshot();
      case MINUTE:
        return monitors.get(1).getTotalSnapshot();
      case HOUR:
        return monitors.get(2).getTotalSnapshot();
      case DAY:
        return monitors.get(3).getTotalSnapshot();
    }
    return 0;
  }

  public String getPrettyTrafficStat(TrafficMonitor.Unit unit) {
    // Appends "/s" whatever the unit is; both tick paths pass SECOND.
    return TrafficMonitorHelper.sizeConverter(getTrafficStat(unit)) + "/s";
  }

  public interface TrafficListener {
    void onTraffic(String tag, String traffic, int bitrate);
  }

  /** Older listener form: its callers implement the (id, traffic) or the (id, traffic, bitrate) report. */
  public interface OnTrafficMonitorListener extends TrafficListener {
    default void onTrafficStatistics(String devId, String traffic) {
    }

    default void onTrafficStatistics(String devId, String traffic, int bitrate) {
      onTrafficStatistics(devId, traffic);
    }

    /**
     * Call chain: onTraffic, then the three-argument onTrafficStatistics, then by default the
     * two-argument one; if neither is overridden the report is ignored.
     */
    @Override
    default void onTraffic(String tag, String traffic, int bitrate) {
      onTrafficStatistics(tag, traffic, bitrate);
    }
  }

  /**
   * Thresholds are powers of 1024: 1536 gives 1.5, printed "1.50KB"; 500 gives "500.00B"; zero is
   * special-cased as "0B".
   */
  public static String sizeConverter(long size) {
    synchronized (decimalFormat) {
      if (size == 0) {
        return "0B";
      } else if (size < 1024) {
        return decimalFormat.format((double) size) + "B";
      } else if (size < 1024 * 1024) {
        return decimalFormat.format((double) size / (double) (1024)) + "KB";
      } else if (size < 1024 * 1024 * 1024) {
        return decimalFormat.format((double) size / (double) (1024 * 1024)) + "MB";
      } else {
        return decimalFormat.format((double) size / (double) (1024 * 1024 * 1024)) + "GB";
      }
    }
  }

}
