/*
 * Holds a mutable list of Region values as a BoundaryAlarmStateActionParamsBase subtype, with
 * value-based equality.
 */
package com.garviza.oasis.android.vm

import com.velravik.sdk.device.bean.Region

data class BoundaryAlarmStateActionParamsRect(
        var rects: List<Region>
) : BoundaryAlarmStateActionParamsBase()
