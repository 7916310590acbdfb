/*
 * Groups the PIR plan and AI detection config nodes, read by Gson under doorbellPirPlan and
 * aiDetectionConfig.
 */
package com.garviza.doorbell.bean

import com.garviza.doorbell.model.DpValueNode
import com.lanlevio.adapter.lemon.Nullable2
import com.google.gson.annotations.SerializedName

/**
 * Either node may be null.
 */
data class DoorbellDetectionSettingInfo(
    @SerializedName("doorbellPirPlan") @Nullable2 val doorbellPirPlan: DpValueNode<PIRPlanDpNodeValue>?,
    @SerializedName("aiDetectionConfig") @Nullable2 val aiDetectionConfig: DpValueNode<AIDetectionConfig>?
)
