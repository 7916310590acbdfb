/*
 * Reports whether the current device is an owner device according to ProductFeature. It posts
 * Success or Fail to isResult and returns the same verdict, and any exception yields Fail.
 */
package com.garviza.common.task.local

import androidx.lifecycle.LifecycleOwner
import com.velravik.sdk.utils.device.ProductFeature

class LocalRecordPermissionTask(
    owner: LifecycleOwner,
    callback: ((isSuccess: Boolean) -> Unit)?,
    priority: Int
) : AbsLocalExportTask<Result>(owner, priority, callback) {
    override fun call(): Result? {
        // The Fail default is what gets returned if the feature lookup throws.
        var result: Result = Result.Fail
        try {
            result = if (ProductFeature.get().isOwnerDevice) Result.Success else Result.Fail
            isResult.postValue(result)
        } catch (e: Exception) {
            isResult.postValue(Result.Fail)
            e.printStackTrace()
        }
        return result
    }
}
