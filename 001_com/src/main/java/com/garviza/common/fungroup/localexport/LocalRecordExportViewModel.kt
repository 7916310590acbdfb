/*
 * Holds the export screen's state and the size checks made before a local record export starts.
 * Callers set startTime and endTime through setTimeRange and fill totalSize (and sizeList) before
 * calling checkCanExport. checkCanExport compares free external storage with totalSize and shows a
 * toast for the first rule that fails. closeLocalConnect sends a close command for a device and
 * only logs the result on the main thread.
 */
package com.garviza.common.fungroup.localexport

import androidx.lifecycle.MutableLiveData

import app.VelravikApplication

import com.garviza.common.R
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.lanlevio.adapter.lemon.CmdApi
import com.lanlevio.adapter.lemon.getAvailableExternalBytes
import com.lanlevio.adapter.lemon.ToastHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class LocalRecordExportViewModel : BaseViewModel() {

    /**
     * 页面状态
     */
    val state = MutableLiveData<SelectionState>(SelectionState.ResumedState)

    val tipLiveData = MutableLiveData<ExportAction>(ExportAction.ExportActionRetry)

    val tag = "LocalRecordExportViewModel"
    var startTime: Long = 0
    var endTime:Long = 0
    var statusText = ""
    var totalSize: Long = 0
    var sizeList: MutableList<Long> = mutableListOf()

    var lastError: String? = null
    var channel: Int = 0

    fun setTimeRange(start: Long, end: Long) {
        this.startTime = start
        this.endTime = end
    }

    /**
     * The rules are checked in order and the first match wins, so the storage rules run before the
     * empty check. For example, with totalSize 3 GiB and 5 GiB free, the first rule (5 < 3) fails,
     * the second (5 < 6) matches and tips_1 is shown. The storage toasts appear even when showTips
     * is false; only the empty and limit toasts depend on it.
     */
    fun checkCanExport(showTips: Boolean): Boolean {
        val availableMemorySize = getAvailableExternalBytes()
        return when {
            availableMemorySize < totalSize -> {
                ToastHelper.showShortWithContext(VelravikApplication.get(), VelravikApplication.get().getString(R.string.export_video_tips_2))
                false
            }

            availableMemorySize < 2 * totalSize -> {
                ToastHelper.showShortWithContext(VelravikApplication.get(), VelravikApplication.get().getString(R.string.export_video_tips_1))
                false
            }
            // Keeps at least 1 GiB free after the export; the constant 1073741824 still fits in
            // Int before it is compared with the Long.
            availableMemorySize - totalSize < (1 * 1024 * 1024 * 1024) -> {
                ToastHelper.showShortWithContext(VelravikApplication.get(), VelravikApplication.get().getString(R.string.export_video_tips_2))
                false
            }

            totalSize.toInt() == 0 -> {
                if (showTips) { ToastHelper.showShortWithContext(VelravikApplication.get(), VelravikApplication.get().getString(R.string.export_error_no_record_tips)) }
                return false
            }

            isExceedingLimit() -> {
                if (showTips) { ToastHelper.showShortWithContext(VelravikApplication.get(), VelravikApplication.get().getString(R.string.export_video_tips_3)) }
                false
            }
            else -> {
                true
            }
        }
    }


    fun closeLocalConnect(deviceId: String, closeTag: String) {
        CmdApi.localClose2(deviceId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                com.garviza.foundation.logger.Log.i(this.tag, "$closeTag closeLocalConnect success")
            }, { throwable ->
                com.garviza.foundation.logger.Log.i(this.tag, "$closeTag" + " closeTagcloseLocalConnect fail", throwable)
            })
    }

    /**
     * The limit is 2 GiB (2^31 bytes), and a totalSize equal to it already counts as over.
     */
    fun isExceedingLimit():Boolean {
        return totalSize >= 2147483648L
    }

    companion object {
        const val DEFAULT_CHANNEL = 1
    }
}
