/*
 * Handles a successful exit-local-mode response. It tells the UI the exit is done and tears down
 * the device's local connection. The response body is ignored.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExitLocalModeConsumer(
    private val deviceId: String,
    private val model: LocalModeViewModel
) : Consumer<SetJsonInfoResponse> {

    override fun accept(response: SetJsonInfoResponse) {
        // LiveData values must be set on the main thread, so the notification is launched there.
        // It runs after `accept` returns, once the cleanup below has finished.
        CoroutineScope(Dispatchers.Main).launch {
            model.notifyExitDone()
        }

        // The result of stopping the client is only logged. Unregistering and marking the device
        // disconnected happen regardless.
        val stopLocalConnClient = SdkManager.get().stopLocalConnClient(deviceId)
        LocalModeConnManager.unregisterDevice(deviceId)
        LocalModeConnManager.setDevConnectState(deviceId, false)
        Log.i(LocalModeViewModel.getTag(model), "exitLocalMode success $stopLocalConnClient")
    }
}
