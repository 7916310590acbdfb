/*
 * Describes a time block that sorts by its start and reports whether a given time falls inside it.
 */
package com.bean.info

class VideoBlockInfo : Comparable<VideoBlockInfo> {
    var startTime: Long = 0
    var endTime: Long = 0
    var timeLen: Long = 0
    override fun compareTo(other: VideoBlockInfo): Int {
        // Compares whole thousands of startTime, so 1200 versus 1900 gives 0 and counts as equal.
        return (startTime / 1000 - other.startTime / 1000).toInt()
    }

    fun isInVideoBlock(time: Long): Boolean {
        return time < endTime && startTime <= time
    }

    override fun toString(): String {
        return "VideoBlockInfo(startTime=$startTime, endTime=$endTime, timeLen=$timeLen)"
    }


}
