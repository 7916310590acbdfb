/*
 * Holds LiveData for record screens and folds SD card status reports into the pager state.
 * updatePagerResult reads the current pagerResultLiveData value. When that value is a standard or
 * non-standard SD state, it posts a fresh instance of the same kind carrying the reported flag,
 * and it also posts the flag to standardSdLiveData. getCurrentPagerTag reads
 * currentPagerStateLiveData, which is a separate holder from pagerResultLiveData.
 */
package com.garviza.common.fungroup.home

import androidx.lifecycle.MutableLiveData
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.livedata.IgnoreFirstLiveData
import com.garviza.oasis.android.bean.SDStatusV2
import com.lanlevio.adapter.lemon.FileListParams
import com.lanlevio.adapter.lemon.DownloadAction
import com.lanlevio.adapter.lemon.ScreenshotState
import com.lanlevio.adapter.lemon.DownloadState
import com.lanlevio.adapter.lemon.CloudPlayEvent
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.video.constant.DownLoadResult

class RecordViewModel : BaseMessageRecordViewModel() {
    val calreRioLiveData = MutableLiveData<DownloadAction>()
    val fileListLiveData = MutableLiveData<FileListParams>()
    val resultLiveData = MutableLiveData<DownloadState>()
    val downloadResultLiveData = MutableLiveData<DownLoadResult>()
    val messageLiveData = MutableLiveData<ScreenshotState>()
    val pageIndexLiveData = MutableLiveData<Int>()
    val pagerResultLiveData = MutableLiveData<PagerState<*>>()
    val currentPagerStateLiveData = MutableLiveData<PagerState<*>>()
    val checkedLiveData = MutableLiveData<Boolean>()
    var timestampLiveData = MutableLiveData<Long>()
    /**
     * Starts at -1, matching the PagerState default, until a status report posts 1 or 0.
     */
    val standardSdLiveData = MutableLiveData<Int>(-1)
    var selectionLiveData = MutableLiveData<Boolean>()

    val pushTypeLiveData = MutableLiveData(PushMsgType.ALL)

    val playParamsLiveData = MutableLiveData<CloudPlayEvent>()

    var selectedPosition = 0

    val pushListLiveData = MutableLiveData<Pair<List<PushMsgType>, Int>>()

    val pushTypeFilterLiveData = IgnoreFirstLiveData(PushMsgType.ALL)

    val filteredPushListLiveData = MutableLiveData<Pair<List<PushMsgType>, Int>>()

    fun updatePagerResult(response: Any) {
        Log.i(tag, "updatePagerResult pagerResult.getValue() " + pagerResultLiveData.value.toString() + " " + response.toString())
        if (response is SDStatusV2) {
            val sdStatus = response
            // A report with any other status, or with an isStandardSD other than 0 or 1, changes
            // nothing.
            if (sdStatus.status == 2) {
                if (sdStatus.isStandardSD == 1) {
                    standardSdLiveData.postValue(1)
                    // Posts are asynchronous, so this check sees the last value already delivered,
                    // not one still pending. An Idle, Loading, Failed, Completed or null state is
                    // left as is, while standardSdLiveData still updates.
                    if (pagerResultLiveData.value is PagerState.StandardSdState) {
                        pagerResultLiveData.postValue(PagerState.StandardSdState(1))
                    } else if (pagerResultLiveData.value is PagerState.NonStandardSdState) {
                        pagerResultLiveData.postValue(PagerState.NonStandardSdState(1))
                    }
                } else if (sdStatus.isStandardSD == 0) {
                    standardSdLiveData.postValue(0)
                    if (pagerResultLiveData.value is PagerState.StandardSdState) {
                        pagerResultLiveData.postValue(PagerState.StandardSdState(0))
                    } else if (pagerResultLiveData.value is PagerState.NonStandardSdState) {
                        pagerResultLiveData.postValue(PagerState.NonStandardSdState(0))
                    }
                }
            }
        }
    }

    fun getCurrentPagerTag(): Int {
        // Falls back to 0, the Idle tag, when no state has been set yet.
        return currentPagerStateLiveData.value?.tag ?: 0
    }
}
