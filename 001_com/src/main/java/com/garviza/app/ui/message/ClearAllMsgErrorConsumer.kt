/*
 * Failure handler for clearing all device messages: it dismisses loading, shows a delete-failed
 * toast and logs the error, leaving the list and views as they were.
 */
package com.garviza.app.ui.message

import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import io.reactivex.rxjava3.functions.Consumer

class ClearAllMsgErrorConsumer(private val activity: DevMessageActivity) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        activity.apply {
            cancelLoading()
            ToastHelper.showShortRes(activity, R.string.delete_fail)
            Log.e(TAG, "clearAllDeviceMsg failed", it)
        }
    }
}
