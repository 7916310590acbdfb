/*
 * RxJava error consumer for a pan-tilt command sent before calibration: one response code still
 * starts calibration with the stored activity and index, and other response codes are only logged.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Activity
import com.garviza.foundation.logger.Log
import com.velravik.sdk.device.service.BaseCmdResponse
import io.reactivex.rxjava3.functions.Consumer

class PtzCalibrationFailureConsumer(
    private val model: ControlViewModel,
    private val activity: Activity,
    private val index: Int
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Throwables that are not BaseCmdResponse are ignored without any log.
        if (throwable is BaseCmdResponse) {
            Log.d("registerPanorama", "ptzControl " + throwable.message)
            if (throwable.code == 20183) {
                model.startCalibration(activity, index)
            } else {
                Log.e(model.className, "setAutomaticCalibrationStatus fail", throwable)
            }
        }
    }
}
