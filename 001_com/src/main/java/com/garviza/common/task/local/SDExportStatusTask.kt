/*
 * Checks the SD card status of one device through SdcardViewModel and maps it to a Result. Status
 * 2 gives Success, and any other status or an error gives Fail. The subscription is handed to the
 * view model through saveDisposable rather than held here.
 */
package com.garviza.common.task.local

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.garviza.oasis.android.vm.SdcardViewModel

class SDExportStatusTask(owner: LifecycleOwner, deviceId: String, callback: ((Boolean) -> Unit)?, priority: Int)
    : AbsLocalExportTask<Result>(owner, priority, callback) {

    var deviceId: String = deviceId

    private val sdcardViewModel = SdcardViewModel(deviceId)

    override fun call(): Result {
        sdcardViewModel.saveDisposable(sdcardViewModel.getSDStatusV2(false).subscribe({
            Log.i(TAG, "getSdcStatus success $it")
            if (it.status == 2) {
                // Success only replaces Loading, so an earlier Fail is not overwritten.
                if (result == Result.Loading) {
                    result = Result.Success
                }
            } else {
                //sdc exception
                result = Result.Fail
                Log.i(TAG, "getSdcStatus status error ${it.status}")
            }
        }, {
            Log.e(TAG, "getSdcStatus error $it")
            result = Result.Fail
        }))

        // Returns result as it stands right after subscribing. A callback that arrives later
        // changes the field but not this return value.
        return result
    }

}
