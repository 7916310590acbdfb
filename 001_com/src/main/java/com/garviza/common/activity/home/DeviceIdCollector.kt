/*
 * Forwards each String emitted to the fragment's onDeviceIdChanged; initPlayerVM attaches it to
 * playerViewModel.trafficInfo.
 */
package com.garviza.common.activity.home

import kotlinx.coroutines.flow.FlowCollector

class DeviceIdCollector(
    private val fragment: BasePlayerFragment
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        handleDeviceId(value)
    }

    private suspend fun handleDeviceId(deviceId: String) {
        fragment.onDeviceIdChanged(deviceId)
    }
}
