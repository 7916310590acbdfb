/*
 * Handles a successful auto-update status call by logging one warning-level line; the
 * SetAutoUpdateStatusResult is cast but never read.
 */
package com.garviza.app.ui.settings.manager

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.result.device.SetAutoUpdateStatusResult
import io.reactivex.rxjava3.functions.Consumer

class AutoUpdateSuccessConsumer<T : Any>(val activity: AppFirmwareUpgradeActivity) :
    Consumer<T> {

    override fun accept(t: T) {
        // The cast allows a null result, and onAutoUpdateSuccess ignores the value.
        onAutoUpdateSuccess(t as SetAutoUpdateStatusResult?)
    }

    fun onAutoUpdateSuccess(result: SetAutoUpdateStatusResult?) {
        Log.w(activity.TAG, "setAutoUpdateStatus success")
    }
}
