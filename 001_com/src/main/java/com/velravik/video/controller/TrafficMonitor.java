/*
 * Running byte counter for one tag, with a time unit attached. accumulate adds each reported size
 * to total and reset zeroes it, both under this object's lock. The getters read the field without
 * locking.
 */
package com.velravik.video.controller;

import io.reactivex.rxjava3.disposables.Disposable;

public class TrafficMonitor {
  public String tag;
  public long total;
  public long lastTotal;
  public Unit unit;
  public Disposable subscription;

  public enum Unit {
    @SuppressWarnings("unused")
    MILLIS_SECOND(1),
    /**
     * DAY is 24*60*60*1000 = 86,400,000 ms, which fits in an int before being widened to long.
     */
    SECOND(1000), MINUTE(60 * 1000), HOUR(60 * 60 * 1000), DAY(24 * 60 * 60 * 1000),
    ;

    private long millis;

    Unit(long millis) {
      this.millis = millis;
    }

    public long value() {
      return millis;
    }
  }

  public TrafficMonitor(String tag, TrafficMonitor.Unit unit) {
    this.tag = tag;
    this.total = 0;
    this.lastTotal = 0;
    this.unit = unit;
  }

  public static TrafficMonitor ofSecond(String tag) {
    return of(tag, TrafficMonitor.Unit.SECOND);
  }

  public static TrafficMonitor of(String tag, TrafficMonitor.Unit unit) {
    return new TrafficMonitor(tag, unit);
  }


  /**
   * 累加新的流量
   *
   * @param timestamp 回调时间戳
   * @param size      每次新增流量
   */
  public synchronized long accumulate(long timestamp, long size) {
    // Returns the new total, e.g. totals of 1000 then an added 500 give 1500.
    long accumulateSize = total + size;
    total = accumulateSize;
    return total;
  }

  /**
   * 统计数据重置
   */
  public synchronized void reset() {
    total = 0;
  }

  public long getTotal() {
    return total;
  }

  public long getTotalSnapshot() {
    return this.total;
  }
}
