package com.garviza.common.fungroup.home

import com.garviza.common.bean.CalreRioInfo
import com.velravik.sdk.platform.entity.v3.PushMsg

sealed class CloudDataState<out T> {
    data class CloudDataViewResult(val mergePushMsgList: List<PushMsg>,
                                   val allPushMsgList: List<PushMsg>,
                                   val cloudInfoList: List<CalreRioInfo>) : CloudDataState<Nothing>()

    object Empty : CloudDataState<Nothing>()

    object Loading : CloudDataState<Nothing>()

    object Failed : CloudDataState<Nothing>()
}
