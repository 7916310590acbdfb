/*
 * Holds a default integer and a time window, and scales the default down over the last half of the
 * window when the AdPoolCache.enabled flag is set.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONObject;

public final class TimeScaledValue {
  public final JSONObject config;
  public final int defaultValue;
  public final long startTime;
  public final long endTime;
  public int lastValue;

  public TimeScaledValue(JSONObject config, int defaultValue, long startTime, long endTime) {
    this.config = config;
    this.defaultValue = defaultValue;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  // Returns the default value, reduced towards half of it once less than half of the time span remains
  public final int valueAt(long time) {
    if (AdPoolCache.enabled) {
      long total = endTime - startTime;
      if (total <= 0) {
        return defaultValue;
      }
      long last = endTime - time;
      double percent = last / (double) total;
      if (percent >= 0.5) {
        return defaultValue;
      }
      if (percent < 0) {
        percent = 0;
      }
      // The factor simplifies to percent plus 0.5: window 0 to 1000, default 100, time 800 gives
      // percent 0.2 and a result of 70; at or past the end the result is 50.
      return (int) Math.round(defaultValue * (percent / 0.5 * 0.5 + 0.5));
    }
    return defaultValue;
  }



}
