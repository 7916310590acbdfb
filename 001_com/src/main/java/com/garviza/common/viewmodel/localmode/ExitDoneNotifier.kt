/*
 * Publishes view action 105 on the model's state LiveData.
 */
package com.garviza.common.viewmodel.localmode

import com.lanlevio.adapter.lemon.ViewAction

suspend fun LocalModeViewModel.notifyExitDone() {
    stateLiveData.value =
        ViewAction(105, null)
}
