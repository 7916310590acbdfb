/*
 * After a visit point is added, posts how many entries in the shared ControlViewModel.visitPoints
 * belong to the channel, appends the point to that channel's adapter, and toasts success for
 * PTZ-originated points.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2

fun updatePspPoints(model: ControlViewModel, pspChn: Int, visitPoint: VisitPointV2, isFromPtz: Boolean) {
    val visitPoints = ControlViewModel.visitPoints.filter {
        it.pspInfo?.pspChn == pspChn
    }
    Log.i(model.className, "updatePspPoints pspChn=$pspChn visitPoints=$visitPoints")
    model.pspCountLiveData.postValue(visitPoints.size)
    // Only channel 1 uses the first adapter; any other value, e.g. 0 or 3, uses the second.
    if (pspChn == 1) {
        model.pspAdapterChannel1.appendPspPoint(visitPoint)
    } else {
        model.pspAdapterChannel2.appendPspPoint(visitPoint)
    }
    if (isFromPtz) {
        val appContext = VelravikApplication.get().applicationContext
        ToastHelper.showShortRes(appContext, R.string.add_psp_success)
    }
}
