package com.garviza.app.ui.message

import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import io.reactivex.rxjava3.functions.Consumer

/**
 * Dismisses loading and shows the failure. The list and edit mode are left untouched.
 */
class DeleteMsgsErrorConsumer(private val activity: DevMessageActivity) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        activity.cancelLoading()
        ToastHelper.showShortRes(activity, R.string.delete_fail)
        Log.i(activity.TAG, "deleteMsgs", t)
    }
}
