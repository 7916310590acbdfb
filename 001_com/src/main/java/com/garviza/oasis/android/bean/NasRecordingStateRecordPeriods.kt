/*
 * Action parameter type holding y, m, tzOffset, an Int dateTimeUtc and a Boolean array isExisted.
 */
package com.garviza.oasis.android.bean

data class NasRecordingStateRecordPeriods constructor(
        val y: Int,
        val m: Int,
        val tzOffset: Float,
        val dateTimeUtc: Int,
        val isExisted: Array<Boolean>
) : NasStateActionParamsBase() {
    /**
     * Uses contentToString so the output shows each array element instead of the array's identity.
     */
    override fun toString(): String {
        return "NasRecordingStateRecordPeriods(dateTimeUtc=$dateTimeUtc, y=$y, m=$m, tzOffset=$tzOffset, isExisted=${isExisted.contentToString()})"
    }
}
