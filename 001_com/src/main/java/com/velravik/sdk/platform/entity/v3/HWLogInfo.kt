/*
 * Holds one log or fault report as an immutable record mapped by Gson, each JSON key identical to
 * its property name.
 */
package com.velravik.sdk.platform.entity.v3

import com.google.gson.annotations.SerializedName

/**
 * Only logReportType is numeric; questionTime and the rest stay raw strings, unparsed and
 * unchecked.
 */
data class HWLogInfo(@SerializedName("questionNumber")
                     val questionNumber: String,
                     @SerializedName("faultNumber")
                     val faultNumber: String,
                     @SerializedName("functionName")
                     val functionName: String,
                     @SerializedName("logReportType")
                     val logReportType: Int,
                     @SerializedName("pidType")
                     val pidType: String,
                     @SerializedName("questionTime")
                     val questionTime: String,
                     @SerializedName("questionDescription")
                     val questionDescription: String) {
}
