/*
 * Holds one all-day entry; its toString lists chNo before s, e and os.
 */
package com.garviza.oasis.android.bean

data class NasRecordingStateAllDay constructor(
        val s: Long,
        val e: Long,
        val os: Int,
        val chNo: Int
) {
    override fun toString(): String {
        return "NasRecordingStateAllDay(chNo=$chNo, s=$s, e=$e, os=$os)"
    }
}
