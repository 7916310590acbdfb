/*
 * Holds a LivePlayModel for the current device, created and initialized at construction. A failure
 * to get the device id aborts construction with IllegalStateException. resumeLive2 restarts
 * playback through the model. onLiveReady sets the shared live-ready flag on PlayLiveModel, then
 * invokes the model's onStop callback only if one is set.
 */
package com.garviza.doorbell.model

import android.app.Application
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.mvvm.viewmodel.BaseDoublePlayerViewModel
import com.lanlevio.adapter.lemon.LivePlayModel
import com.lanlevio.adapter.lemon.PlayLiveModel

class MPBizLivePlayViewModel(app: Application) : BaseDoublePlayerViewModel<LivePlayModel>(app) {

    init {
        val deviceId = try {
            getDeviceId()
        } catch (e: Exception) {
            throw IllegalStateException("illegal deviceId when init PlayLiveViewModel, caused by: ${e.message}", e)
        }

        playModel = LivePlayModel(app.applicationContext, deviceId)

        playModel.initialize()
    }

    /**
     * 恢复直播
     */
    fun resumeLive2() {
        Log.i(className, "resumeLive()")
        playModel.startPlayback()
    }

    fun onLiveReady() {
        PlayLiveModel.getLiveReadyFlag().set(true)
        playModel.onStop?.invoke()
    }
}
