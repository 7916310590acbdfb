/*
 * Maps each value from the upstream stream to a request that sets the device to local mode 1. The
 * device is first marked as connected in LocalModeConnManager.
 */
package com.garviza.common.viewmodel.localmode

import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class ConnectAfterSwitchFunction(
        private val deviceId: String,
        private val model: LocalModeViewModel,
) : Function<Int, ObservableSource<out SetJsonInfoResponse>> {
    /**
     * The incoming Int is ignored. The connect state is set before the request is built, so it is
     * already true when setLocalMode runs.
     */
    override fun apply(t: Int): ObservableSource<out SetJsonInfoResponse> {
        LocalModeConnManager.setDevConnectState(deviceId, true)
        return model.setLocalMode(deviceId, 1)
    }

}
