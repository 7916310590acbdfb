/*
 * Holds a single mutable integer status as a BoundaryAlarmStateActionParamsBase subtype, compared
 * by value.
 */
package com.garviza.oasis.android.vm

data class BoundaryAlarmStateActionParamsStatus(
        var status: Int
) : BoundaryAlarmStateActionParamsBase()
