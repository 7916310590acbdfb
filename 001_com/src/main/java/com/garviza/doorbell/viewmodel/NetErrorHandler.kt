/*
 * Logs the message of a throwable from the network firmware check under the firmware view model's
 * tag, and does nothing else.
 */
package com.garviza.doorbell.viewmodel

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

object NetErrorHandler : Consumer<Throwable> {
    private fun logNetError(throwable: Throwable) {
        Log.d("DoorbellFirmwareViewModel", "checkFirmwareNet getRomUpgradeCheckService throwable = ${throwable.message}")
    }

    override fun accept(throwable: Throwable) {
        logNetError(throwable)
    }
}
