/*
 * Logs the message of a throwable from the device-command firmware check under the firmware view
 * model's tag, and does nothing else.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

object CmdErrorHandler : Consumer<Throwable> {
    private fun logCmdError(throwable: Throwable) {
        Log.d("DoorbellFirmwareViewModel", "checkFirmwareCmd getRomUpgradeCheckService throwable = ${throwable.message}")
    }

    override fun accept(throwable: Throwable) {
        logCmdError(throwable)
    }
}
