/*
 * Gson model of a network reply that holds raw integer codes and the current SIM's details.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class NetworkBaseResponse(
    @SerializedName("mode")
    var mode: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("is_set_module_enabled")
    val enable: Int,
    @SerializedName("is_set_mode")
    val isSet: Int,
    @SerializedName("is_support_switch_sim")
    val isSupportSwitchSim: Int,
    @SerializedName("cloud_mode")
    val cloudStatus: Int,
    @SerializedName("is_support_high_bps")
    val isSupportHighBps: Int,
    @SerializedName("current_cellular_info")
    val currentSim: SimInfo
)
