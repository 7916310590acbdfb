/*
 * A Serializable network snapshot mapped by Gson: an integer status plus nested cellular module
 * details and wifi details.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NetWorkInfo(
    @SerializedName("status")
    val status: Int,

    /**
     * 模组相关参数
     */
    @SerializedName("cellular_net_info")
    val cellularNetInfo: CellularNetInfo,


    /**
     * wifi的相关参数
     */
    @SerializedName("wifi_net_info")
    val wifiNetInfo: WifiNetInfo,
    ) : Serializable
