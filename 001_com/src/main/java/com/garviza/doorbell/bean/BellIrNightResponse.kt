/*
 * Gson reads the JSON key nightVisionConfig into a DpValueNode carrying IrNightCfg.
 */
package com.garviza.doorbell.bean

import com.garviza.doorbell.model.DpValueNode
import com.google.gson.annotations.SerializedName

data class BellIrNightResponse(
    @SerializedName("nightVisionConfig")
    var node: DpValueNode<IrNightCfg>
)
