/*
 * Checks the SD card status for one device as a prioritised local export task and maps the
 * SdcardViewModel status reply onto a Result. The subscription is passed to the view model's
 * saveDisposable.
 */
package com.garviza.video.plugin.c314.setting.viewmodel.task

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.garviza.oasis.android.vm.SdcardViewModel

class SDExportStatusTask(
    owner: LifecycleOwner,
    var deviceId: String,
    callback: ((Boolean) -> Unit)?,
    priority: Int
) : AbsLocalExportTask<Result>(owner, priority, callback) {
    private val sdcardViewModel = SdcardViewModel(deviceId)

    /**
     * Returns whatever result holds when subscribe returns; callbacks that fire later change the
     * field but not this return value.
     */
    override fun call(): Result {
        sdcardViewModel.saveDisposable(
            sdcardViewModel.getSDStatusV2(false)
                .subscribe({
                    Log.i(TAG, "getSdcStatus success $it")
                    // Status 2 only turns Loading into Success, so an earlier Cancel or Fail is
                    // kept. Any other status, or an error, sets Fail.
                    if (it.status == 2) {
                        if (result == Result.Loading) {
                            result = Result.Success
                        }
                    } else {
                        result = Result.Fail
                        Log.i(TAG, "getSdcStatus status error ${it.status}")
                    }
                }, {
                    Log.e(TAG, "getSdcStatus error $it");
                    result = Result.Fail
                })
        )
        return result
    }
}
