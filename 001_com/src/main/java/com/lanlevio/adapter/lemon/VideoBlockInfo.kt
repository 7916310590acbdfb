/*
 * A recorded video block on one channel, ordered by start second and tested for whether a time
 * point falls in its half-open [startTime, endTime) range.
 */
package com.lanlevio.adapter.lemon

class VideoBlockInfo : Comparable<VideoBlockInfo>{
    var channel = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var timeLen: Long = 0

    override fun compareTo(other: VideoBlockInfo): Int {
        // Both start times are truncated to seconds before subtracting, so blocks starting within
        // the same second compare equal; 1999 and 1000 give 0.
        val offset = startTime / 1000 - other.startTime / 1000
        return offset.toInt()
    }

    /**
     * @param time 对时时间戳
     * @return 该录像块是否刚好包含所给对时时间点
     */
    fun containsTime(time: Long): Boolean {
        return startTime <= time && time < endTime
    }

    /**
     * @param time 对时时间戳
     * @param channel 通道号
     * @return 该录像块是否刚好包含所给对时时间点
     */
    fun containsTimeOnChannel(time: Long, channel: Int): Boolean {
        return containsTime(time) && channel == this.channel
    }

    override fun toString(): String {
        return "VideoBlockInfo(channel=$channel, startTime=$startTime, endTime=$endTime, timeLen=$timeLen)"
    }


}
