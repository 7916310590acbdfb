/*
 * Reports through the callback whether cached export parameters exist for the device, which tells
 * the caller that an interrupted export can be resumed.
 */
package com.garviza.common.task.local

import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.velravik.sdk.utils.device.ProductFeature

class LocalRecordCheckInCompletedTask(
    owner: LifecycleOwner,
    var deviceId: String,
    val resultCallback: ((Boolean) -> Unit)
) :
    AbsLocalExportTask<Result>(owner) {
    override fun call(): Result? {
        val params = LocalRecordExportTask.getCacheExportParam(
            deviceId,
            ProductFeature.get().isDoubleDev
        )
        Log.e(TAG, "call:cacheExportParam = <" + params + ">")
        // This runs on whichever thread executes call(), so callers that touch the UI must switch
        // threads.
        resultCallback.invoke(
            params.isNotEmpty()
        )
        return isResult.value
    }
}
