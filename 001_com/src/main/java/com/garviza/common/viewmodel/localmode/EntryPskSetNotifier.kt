/*
 * Publishes view action 106 on the model's state LiveData.
 */
package com.garviza.common.viewmodel.localmode

import com.lanlevio.adapter.lemon.ViewAction

suspend fun LocalModeViewModel.notifyEntryPskSet() {
    stateLiveData.value =
        ViewAction(106, null)

}
