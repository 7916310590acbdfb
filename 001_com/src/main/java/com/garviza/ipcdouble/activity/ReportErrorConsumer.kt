/*
 * Rx consumer for a failed error report. It logs the throwable, then shows a no-network toast when
 * the network type is NOME. Otherwise it hides the error text in the play status view.
 */
package com.garviza.ipcdouble.activity

import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.fenravio.libijkplayer.networkmonitor.NetUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.fenravio.libijkplayer.networkmonitor.NetType

import io.reactivex.rxjava3.functions.Consumer

class ReportErrorConsumer : Consumer<Any> {
    private var activity: DoubleRecordVideoActivity

    constructor(activity: DoubleRecordVideoActivity) {
        this.activity = activity
    }

    fun handleReportError(throwable: Throwable) {
        Log.e(activity.TAG, ("reportErrorMsg error," + throwable).toString())
        if (NetUtil.getNetType(activity) == NetType.NOME) {
            ToastHelper.showShortRes(activity, R.string.no_net2)
        } else {
            activity.binding.playStatusView.setErrorTextVisible(false)
        }
    }

    override fun accept(throwable: Any) {
        // Any item that is not a Throwable throws ClassCastException here.
        handleReportError(throwable as Throwable)
    }
}
