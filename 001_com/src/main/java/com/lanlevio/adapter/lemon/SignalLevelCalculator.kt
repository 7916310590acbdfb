/*
 * Maps raw signal readings to quality levels and bar percentages using fixed thresholds.
 * combineSignalLevel grades rssi and snr separately and keeps the larger level number, while the
 * two percent functions step the reading in bands of 20.
 */
package com.lanlevio.adapter.lemon

import com.garviza.oasis.android.bean.NetSignalLevel

object SignalLevelCalculator {

  fun combineSignalLevel(rssi: Int, snr: Int): Int {
    var rssiQuality: Int = NetSignalLevel.QUALITY_UNKNOWN.level
    var snrQuality: Int = NetSignalLevel.QUALITY_UNKNOWN.level
    rssiQuality = when {
      rssi >= -84 -> {
        NetSignalLevel.QUALITY_EXCELLENT.level
      }
      rssi >= -94 -> {
        NetSignalLevel.QUALITY_GOOD.level
      }
      rssi >= -104 -> {
        NetSignalLevel.QUALITY_FAIR.level
      }
      rssi >= -114 -> {
        NetSignalLevel.QUALITY_POOR.level
      }
      else -> {
        NetSignalLevel.QUALITY_NO_SERVICE.level
      }
    }
    snrQuality = when {
      snr >= 21 -> {
        NetSignalLevel.QUALITY_EXCELLENT.level
      }
      snr >= 16 -> {
        NetSignalLevel.QUALITY_GOOD.level
      }
      snr >= 6 -> {
        NetSignalLevel.QUALITY_FAIR.level
      }
      snr >= -4 -> {
        NetSignalLevel.QUALITY_POOR.level
      }
      else -> {
        NetSignalLevel.QUALITY_NO_SERVICE.level
      }
    }
    // The larger level number wins, so the result depends on how NetSignalLevel numbers its
    // levels; example: rssi -90 grades GOOD and snr 10 grades FAIR, and getQuality receives
    // whichever of the two level numbers is larger.
    return NetSignalLevel.getQuality(Math.max(snrQuality, rssiQuality))
  }

  fun wifiSignalPercent(rssi: Int): Int {
    return when {
      rssi >= -65 -> {
        100
      }
      // The closed ranges with the two open ends cover every integer between the bounds; example:
      // -70 gives 80 and -89 gives 20.
      rssi in -75..-66 -> {
        80
      }
      rssi in -82..-76 -> {
        60
      }
      rssi in -88..-83 -> {
        40
      }
      rssi <= -89 -> {
        20
      }
      else -> {
        0
      }
    }
  }

  fun cellSignalPercent(rssi: Int): Int {
    return when {
      // Any value below -115 still gets 20, so the result never drops to 0; example: -100 fails
      // -95 but passes -105, giving 60.
      rssi >= -85 -> {
        100
      }
      rssi >= -95 -> {
        80
      }
      rssi >= -105 -> {
        60
      }
      rssi >= -115 -> {
        40
      }
      else -> {
        20
      }
    }
  }
}
