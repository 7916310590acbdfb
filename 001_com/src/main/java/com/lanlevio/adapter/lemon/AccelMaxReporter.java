/*
 * Reports a shake-triggered click for the owner's ad: it reads the peak acceleration on each of
 * three axes from the ad's shake detector, scales each by 100, rounds it into a macro map and
 * hands the map to the ad's click handler.
 */
package com.lanlevio.adapter.lemon;

import java.util.HashMap;

public final class AccelMaxReporter implements Runnable {
   public final IndexedSource owner;

   @Override
   public final void run() {
      AdInfo2 ad = this.owner.source;
      ShakeDetector shake = ad.shakeController;
      HashMap map = new HashMap();
      map.put("__SLD__", "2");
      // A null detector gives 0 on every axis; a peak of 1.234 gives 123.
      map.put("__X_MAX_ACC__", String.valueOf(Math.round((shake == null ? 0.0F : shake.peakX) * 100.0F)));
      map.put("__Y_MAX_ACC__", String.valueOf(Math.round((shake == null ? 0.0F : shake.peakY) * 100.0F)));
      map.put("__Z_MAX_ACC__", String.valueOf(Math.round((shake != null ? shake.peakZ : 0.0F) * 100.0F)));
      ad.handleClick(map, "摇一摇触发（SLD=2，三轴峰值 ×100 → x=" + map.get("__X_MAX_ACC__") + " y=" + map.get("__Y_MAX_ACC__") + " z=" + map.get("__Z_MAX_ACC__") + "；无触点，坐标宏留空）");
   }

   public AccelMaxReporter(IndexedSource owner) {
      this.owner = owner;
   }
}
