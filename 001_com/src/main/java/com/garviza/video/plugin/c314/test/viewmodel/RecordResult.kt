/*
 * Sealed states of a record load: loading, retry, online, offline, sleep, SD card or format errors
 * with an Int code, and LoadData, whose response is typed Any, so callers must cast it.
 */
package com.garviza.video.plugin.c314.test.viewmodel

sealed class RecordResult<T> {
    object Loading : RecordResult<Nothing>()

    data class SDCardException(val errorCode: Int) : RecordResult<Int>()

    object Retry : RecordResult<Nothing>()

    object Offline : RecordResult<Nothing>()

    object Sleep : RecordResult<Nothing>()

    object Online : RecordResult<Nothing>()

    //success
    data class LoadData(val response: Any) : RecordResult<Nothing>()

    data class Format(val errorCode: Int) : RecordResult<Int>()
}
