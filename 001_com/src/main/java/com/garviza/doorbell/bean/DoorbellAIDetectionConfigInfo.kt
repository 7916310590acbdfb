/*
 * Wraps the aiDetectionConfig node read by Gson; the property is nullable, so callers must handle
 * its absence.
 */
package com.garviza.doorbell.bean

import com.garviza.doorbell.model.DpValueNode
import com.lanlevio.adapter.lemon.Nullable2
import com.google.gson.annotations.SerializedName

data class DoorbellAIDetectionConfigInfo(
    @SerializedName("aiDetectionConfig") @Nullable2 val aiDetectionConfig: DpValueNode<AIDetectionConfig>?
)
