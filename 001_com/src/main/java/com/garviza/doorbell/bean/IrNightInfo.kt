/*
 * Holds one channel's IR night mode and sensitivity; Gson maps channel to ch_no.
 */
package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

data class IrNightInfo(
    @SerializedName("ch_no")
    var channel: Int,
    var mode: Int,
    var sensitivity: Int
)
