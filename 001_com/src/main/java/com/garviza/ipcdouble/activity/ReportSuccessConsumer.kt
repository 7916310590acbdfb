/*
 * Consumer for a successful report signal: it ignores the value, logs, shows a feedback-success
 * toast and hides the play status view's error text.
 */
package com.garviza.ipcdouble.activity

import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.lanlevio.adapter.lemon.ToastHelper

import io.reactivex.rxjava3.functions.Consumer

class ReportSuccessConsumer(private val activity: DoubleRecordVideoActivity) :
    Consumer<Any> {
    override fun accept(it: Any) {
        Log.i(activity.TAG, "reportErrorMsg success")
        ToastHelper.showShortRes(activity, R.string.text_feed_back_success)
        activity.binding.playStatusView.setErrorTextVisible(false)
    }
}
