package com.lanlevio.adapter.lemon

import com.garviza.video.bean.FunRecordStatus

/**
 * Results of the MiriZo (fun record) status commands sent by MiriZoPresenter.
 */
interface ValueCallback2 {
    /** Set result: the device start time in seconds, or the command error. */
    fun onSetMiriZoStatus(result: Result<Long?>)

    /** Get result: the status the device reports, or the command error. */
    fun onGetMiriZoStatus(result: Result<FunRecordStatus>)
}
