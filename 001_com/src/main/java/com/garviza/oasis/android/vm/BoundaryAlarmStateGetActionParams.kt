/*
 * Holds one mutable integer ch_no as a BoundaryAlarmStateActionParamsBase subtype, with generated
 * equality and copy.
 */
package com.garviza.oasis.android.vm

data class BoundaryAlarmStateGetActionParams(
        var ch_no: Int
) : BoundaryAlarmStateActionParamsBase()
