/*
 * Cloud data load states: Empty, Loading and Failed carry nothing, while CloudDataResult holds
 * merged and full push lists plus calreRio entries.
 */
package com.garviza.common.fungroup.home

import com.garviza.common.bean.CalreRioInfo
import com.velravik.sdk.platform.entity.v3.PushMsg

sealed class CloudDataState<out T> {
    data class CloudDataResult(val mergedPushList: List<PushMsg>,
                               val allPushList: List<PushMsg>,
                               val calreRioList: List<CalreRioInfo>) : CloudDataState<Nothing>()

    object Empty : CloudDataState<Nothing>()

    object Loading : CloudDataState<Nothing>()

    object Failed : CloudDataState<Nothing>()
}
