package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 蜂窝网络信息
 */
data class CellularNetInfo(
    @SerializedName("ip") val ip: String,
    @SerializedName("ccid") val ccid: String,
    @SerializedName("imsi") val imsi: String,
    @SerializedName("spn_type") val spnType: Int,
    @SerializedName("rsrp") val rsrp: Int,
    @SerializedName("sinr") val sinr: Int,
    @SerializedName("signal_level") val signalLevel: Int
) : Serializable
