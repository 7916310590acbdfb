/*
 * Describes one Wi-Fi network entry; every field defaults to empty or zero, and only pwd can be
 * reassigned.
 */
package com.garviza.doorbell.bean

data class BellWifiListInfo(
    val ssid: String = "",
    val bssid: String = "",
    val rssi: Int = 0,
    val enc_type: Int = 0,
    val freq: Int = 0,
    val channel: Int = 0,
    var pwd: String = ""
)
