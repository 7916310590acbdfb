/*
 * RxJava error consumer for calibration that treats one response code as completion and every
 * other error as a failure, which is logged, dismisses the calibration dialog and shows a failure
 * toast.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Application
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer

class CalibrationErrorConsumer(
    private val model: ControlViewModel,
    private val application: Application
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (throwable is BaseCmdResponse) {
            Log.d(model.className, "ptzControl " + throwable.message)
            // Code 20183 goes to onCalibrationCompleted and returns early, so neither the dialog
            // dismissal nor the failure toast runs for it.
            if (throwable.code == 20183) {
                model.onCalibrationCompleted()
                return
            }
        }
        Log.e(model.className, "calibration error", throwable)
        model.dismissCalibrationDialog()
        ToastHelper.showShortRes(application, R.string.setting_calibrating_failed)
    }
}
