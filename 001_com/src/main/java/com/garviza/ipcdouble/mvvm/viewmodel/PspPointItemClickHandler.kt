/*
 * Suspend callable that hands the captured PspInfoV2 to the view model's setPspRotate; a null info
 * makes invoke do nothing.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import com.velravik.sdk.device.bean.PspInfoV2

class PspPointItemClickHandler(
    private val pspPspInfo: PspInfoV2?,
    private val model: ControlViewModel
) {
    suspend operator fun invoke() {
        pspPspInfo?.let { info ->
            model.setPspRotate(info)
        }
    }
}
