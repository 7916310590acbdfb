/*
 * Bundles a PspInfoV2 with an isFromPtz flag as data for adding a point.
 */
package com.garviza.common.bean.action

import com.velravik.sdk.device.bean.PspInfoV2

data class AddPspPointActionData(
        val pspInfo:PspInfoV2,
        val isFromPtz:Boolean,
)
