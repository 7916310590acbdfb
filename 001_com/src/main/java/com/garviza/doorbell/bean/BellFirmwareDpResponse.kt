/*
 * Wraps the firmwareVersion data-point value, a DpValueNode holding an array of BellFirmware
 * entries. The node may be null.
 */
package com.garviza.doorbell.bean

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.annotations.SerializedName

data class BellFirmwareDpResponse(
    @SerializedName("firmwareVersion")
    var node: DpValueNode<Array<BellFirmware>>?
) {
    override fun toString(): String {
        return "BellFirmwareDpResponse(node=$node)"
    }
}
