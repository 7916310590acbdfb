/*
 * Wraps a network-info value node that Gson reads from the "networkInfo" key.
 */
package com.garviza.doorbell.bean

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.annotations.SerializedName

data class NetInfoDpResponse(
    @SerializedName("networkInfo")
    var node: DpValueNode<NetInfo>
)
