/*
 * Suspend callable run after a preset point is removed: it recounts one channel's points from the
 * shared visitPoints list, posts that count, and removes the point from that channel's adapter.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2

class RemovePspPointUpdater(
    private val model: ControlViewModel,
    private val pspChn: Int,
    private val visitPoint: VisitPointV2?
) {
    suspend operator fun invoke() {
        val list = ControlViewModel.visitPoints.filter {
            it.pspInfo != null && it.pspInfo?.pspChn == pspChn
        }
        Log.i(model.className, "updatePspPoints pspChn=$pspChn visitPoints=$list")
        model.pspCountLiveData.postValue(list.size)

        visitPoint?.let {
            // Channel 1 uses pspAdapterChannel1; any other channel value goes to
            // pspAdapterChannel2.
            if (pspChn == 1) {
                model.pspAdapterChannel1.removePspPoint(it)
            } else {
                model.pspAdapterChannel2.removePspPoint(it)
            }
        }
    }
}
