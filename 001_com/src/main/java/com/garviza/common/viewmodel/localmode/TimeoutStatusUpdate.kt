/*
 * Posts a timeout state to the view model's stateLiveData.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.common.viewmodel.localmode.LocalModeViewModel.LocalConnThrowable
import com.lanlevio.adapter.lemon.ViewAction

internal fun updateTimeoutState(model: LocalModeViewModel) {
    // The action code is 104. The throwable's flag is true when no device has been found.
    model.stateLiveData.setValue(
        ViewAction(
            104,
            LocalConnThrowable.TimeoutErrorThrowable("timeout", !model.isDeviceFound())
        )
    )
}
