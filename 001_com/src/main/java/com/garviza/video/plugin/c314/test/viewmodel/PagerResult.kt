/*
 * Four sealed pager cases, each a data class whose tag defaults to a distinct number from 0 to 3.
 */
package com.garviza.video.plugin.c314.test.viewmodel

sealed class PagerResult<T> {
    data class CloudMessagePager(val tag:Int=0) : PagerResult<Int>()

    data class LocalMessagePager(val tag:Int=1) : PagerResult<Int>()

    data class CalreRioPager(val tag:Int=2) : PagerResult<Int>()

    data  class LocalRecordPager(val tag:Int=3) : PagerResult<Int>()
}
