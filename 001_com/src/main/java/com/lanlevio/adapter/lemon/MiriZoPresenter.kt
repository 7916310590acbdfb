package com.lanlevio.adapter.lemon

import com.garviza.video.bean.SetFunRecordStatusRequest

/**
 * Reads and sets a device's MiriZo (fun record) status; results arrive on the ValueCallback2.
 */
interface MiriZoPresenter {
    fun getMiriZoStatus(deviceId: String)

    fun setMiriZoStatus(deviceId: String, request: SetFunRecordStatusRequest)

    fun release()
}
