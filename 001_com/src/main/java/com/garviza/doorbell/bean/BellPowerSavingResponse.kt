/*
 * Gson reads the JSON key doorbellWorkMode into a DpValueNode carrying PowerSavingState.
 */
package com.garviza.doorbell.bean

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.annotations.SerializedName

data class BellPowerSavingResponse(
    @SerializedName("doorbellWorkMode")
    var node: DpValueNode<PowerSavingState>
)
