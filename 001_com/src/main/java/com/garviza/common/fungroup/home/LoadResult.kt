/*
 * Load outcomes as a sealed type: only FormatError and SdCardError carry an error code, and
 * LoadData wraps a response of any type.
 */
package com.garviza.common.fungroup.home

sealed class LoadResult<T> {
    object Empty : LoadResult<Nothing>()

    object Started : LoadResult<Nothing>()

    object Finished : LoadResult<Nothing>()

    object Cancelled : LoadResult<Nothing>()

    object Timeout : LoadResult<Nothing>()

    object Unknown : LoadResult<Nothing>()

    data class FormatError(val code: Int) : LoadResult<Int>()

    data class SdCardError(val code: Int) : LoadResult<Int>()

    data class LoadData(val response: Any) : LoadResult<Nothing>()
}
