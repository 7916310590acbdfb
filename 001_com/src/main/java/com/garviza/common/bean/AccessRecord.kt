/*
 * Holds one access-log entry for a recycler list, where rvType marks it as a data row or a title
 * row; sorting through Comparable puts the newest time first.
 */
package com.garviza.common.bean

data class AccessRecord(
    val userName: String?,
    var userId: String?,
    val time: Long,
    val terminalDeviceName: String?,
    val operationType: Int?,
    var rvType: Int = RECYCLE_VIEW_DATA_ITEM_TYPE
) : Comparable<AccessRecord> {

    /**
     * Drawable resource for the row background, kept outside the constructor so equals, hashCode
     * and toString ignore it.
     */
    var backgroundRes: Int = 0

    /**
     * Orders newest first: time 200 vs 100 compares 100 with 200, giving a negative result, so
     * the later record sorts ahead.
     */
    override fun compareTo(other: AccessRecord): Int {
        return other.time.compareTo(time)
    }

    companion object {
        const val RECYCLE_VIEW_DATA_ITEM_TYPE = 1
        const val RECYCLE_VIEW_DATA_TITLE_TYPE = 0

        const val ACCESS_RECORD_USER_TYPE_OWNER = 1
        const val ACCESS_RECORD_USER_TYPE_SHARE = 2
    }

    override fun toString(): String {
        return "AccessRecord(userName='$userName', userId='$userId', time=$time, terminalDeviceName='$terminalDeviceName', operationType=$operationType, rvType=$rvType)"
    }


}
