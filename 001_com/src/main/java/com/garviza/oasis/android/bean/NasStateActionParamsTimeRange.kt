/*
 * Pairs start and end time strings as mutable action parameters, with no format check here.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsTimeRange(
    var startTime: String,
    var endTime: String
) : NasStateActionParamsBase()
