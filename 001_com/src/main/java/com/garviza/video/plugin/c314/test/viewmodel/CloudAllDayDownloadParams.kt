/*
 * Bundles a time value, a list of CalreRioInfo entries and a year, mouth and day into one mutable
 * data holder.
 */
package com.garviza.video.plugin.c314.test.viewmodel

import com.garviza.common.bean.CalreRioInfo
import java.util.ArrayList

data class CloudAllDayDownloadParams(var currentTime: Int,
                                     var cloudAllDays: ArrayList<CalreRioInfo>,
                                     var year: Int,
                                     var mouth: Int,
                                     var day: Int)
