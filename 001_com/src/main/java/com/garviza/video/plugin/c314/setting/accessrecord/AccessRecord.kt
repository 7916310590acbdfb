/*
 * Holds one access-log entry that also serves as a list row, where rvType marks it as a title or
 * an item. Natural ordering compares times in reverse, so sorting puts the latest access at the
 * top.
 */
package com.garviza.video.plugin.c314.setting.accessrecord

 data class AccessRecord(
     val userName: String?,
     var userId: String?,
     val time: Long,
     val terminalDeviceName: String?,
     val operationType: Int?
     ,var rvType:Int = RECYCLE_VIEW_DATA_ITEM_TYPE
    ) : Comparable<AccessRecord> {
     companion object {
         const val RECYCLE_VIEW_DATA_TITLE_TYPE = 0x0
         const val RECYCLE_VIEW_DATA_ITEM_TYPE = 0x1
     }
    var backgroundRes : Int = 0;

    // Newest first
    override operator fun compareTo(other:AccessRecord):Int {
        return other.time.compareTo(this.time)
    }

    override fun toString(): String {
        return "AccessRecord(userName='$userName', userId='$userId', time=$time, terminalDeviceName='$terminalDeviceName', operationType=$operationType, rvType=$rvType)"
    }
}
