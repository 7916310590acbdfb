/*
 * Publishes view action 107 on the model's state LiveData.
 */
package com.garviza.common.viewmodel.localmode

import com.lanlevio.adapter.lemon.ViewAction

suspend fun LocalModeViewModel.notifyExitCleanup() {
    stateLiveData.value =
        ViewAction(107, null)
}
