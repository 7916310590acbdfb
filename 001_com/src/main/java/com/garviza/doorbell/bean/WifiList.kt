/*
 * Gson wrapper that maps the JSON "ap_list" array onto a list of Wi-Fi entries.
 */
package com.garviza.doorbell.bean

import com.google.gson.annotations.SerializedName

data class WifiList(@SerializedName("ap_list") val wifiList: List<BellWifiListInfo>)
