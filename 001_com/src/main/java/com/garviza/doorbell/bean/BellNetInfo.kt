/*
 * Holds a doorbell's network details, read from snake_case JSON keys, and grades them in two
 * independent ways: netState marks offline or unstable status, while rssi is graded against fixed
 * ranges.
 */
package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

data class BellNetInfo(
    val ssid: String,
    val bssid: String,
    @SerializedName("ip_address")
    val ipAddress: String,
    @SerializedName("ip_mask")
    val ipMask: String,
    @SerializedName("dns_ip")
    val dnsIp: String,
    @SerializedName("dns_ip_secondary")
    val dnsIpSecondary: String,

    val rssi: Int,
    @SerializedName("frequency_type")
    val frequencyType: Int,
    var netState: NetState = NetState.GOOD
) {
    val isOffline get() = netState == NetState.OFFLINE

    val isUnstable get() = netState == NetState.UNSTABLE

    enum class NetState {
        GOOD, NORMAL, BAD, OFFLINE, UNSTABLE, UNKNOWN
    }

    companion object {
        /**
         * EMPTY_INFO has blank strings, zero numbers and UNKNOWN state, so neither isOffline nor
         * isUnstable holds for it.
         */
        val EMPTY_INFO = BellNetInfo("", "", "", "",
            "", "", 0, 0, NetState.UNKNOWN)

        // RSSI ranges (dBm) used to grade the signal quality
        val NET_STATE_GOOD_RANGE = IntRange(-54,Int.MAX_VALUE)
        val NET_STATE_NORMAL_RANGE = IntRange(-64, -55)
        val NET_STATE_BAD_RANGE = IntRange(Int.MIN_VALUE, -65)
    }

    /**
     * The three ranges meet without gap or overlap, so any rssi gets exactly one grade; for
     * example, -60 is normal and -65 is bad.
     */
    val isGood get() = this.rssi in NET_STATE_GOOD_RANGE
    val isNormal get() = this.rssi in NET_STATE_NORMAL_RANGE
    val isBad get() = this.rssi in NET_STATE_BAD_RANGE
}
