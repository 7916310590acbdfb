package com.lanlevio.adapter.lemon

import com.garviza.common.bean.CalreRioInfo

/**
 * What the local (SD card) record screen is showing: the play position in milliseconds and that
 * day's records, for the export screens opened from it. Until the record screen updates it, the
 * play time is now and the list is empty.
 */
object LocalRecordHelper {
    private var playTime = 0L
    private val records = ArrayList<CalreRioInfo>()

    @JvmStatic
    fun update(playTimeMillis: Long, recordList: List<CalreRioInfo>) {
        playTime = playTimeMillis
        records.clear()
        records.addAll(recordList)
    }

    @JvmStatic
    fun getPlayTime(): Long = if (playTime > 0) playTime else System.currentTimeMillis()

    @JvmStatic
    fun playTimestamp(): Long = getPlayTime()

    @JvmStatic
    fun currentTime(): Long = getPlayTime()

    @JvmStatic
    fun findAllRecordList(): List<CalreRioInfo> = records
}
