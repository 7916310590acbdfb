/*
 * Gson model for a SIM: ccid can be reassigned, while imsi and spnType stay read-only.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class SimInfo(
    @SerializedName("ccid")
    var ccid: String,
    @SerializedName("imsi")
    val imsi: String,
    @SerializedName("spn_type")
    val spnType: Int
)
