/*
 * Closed set of view states: three data-free singletons plus one case holding merged and full
 * warning lists and cloud info, all extending ViewResult<Nothing> so covariance lets each fit any
 * ViewResult<T>.
 */
package com.garviza.video.plugin.c314.test.viewmodel

import com.garviza.common.bean.CalreRioInfo
import com.zendanor.video.message.model.WarningMessage

sealed class ViewResult<out T> {

    object ErrorViewResult : ViewResult<Nothing>()

    object CloudServiceViewResult : ViewResult<Nothing>()

    object Loading : ViewResult<Nothing>()

    data class CloudDataViewResult(val mergeWarningMessage: List<WarningMessage>
                                   , val allWarningMessage: List<WarningMessage>
                                   , val cloudInfoList: List<CalreRioInfo>) : ViewResult<Nothing>()

}
