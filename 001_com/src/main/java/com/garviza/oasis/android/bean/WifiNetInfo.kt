/*
 * Gson-mapped Wi-Fi connection details. Because the class implements java.io.Serializable, any
 * field added later must also be serializable; all current fields are String or Int.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WifiNetInfo(
    @SerializedName("ip")
    val ip: String,
    @SerializedName("gateway")
    val gateway: String,
    @SerializedName("netmask")
    val netmask: String,
    @SerializedName("essid")
    val essid: String,
    @SerializedName("auth_key")
    val auth_key: String,
    @SerializedName("enc_type")
    val enc_type: Int,
    @SerializedName("quality")
    val quality: Int,
    @SerializedName("bssid")
    val bssid: String,
    @SerializedName("rssi")
    val rssi: Int,
    @SerializedName("freq")
    val wifi_freq: Int,
    @SerializedName("signal_level")
    val signalLevel: Int
) : Serializable
