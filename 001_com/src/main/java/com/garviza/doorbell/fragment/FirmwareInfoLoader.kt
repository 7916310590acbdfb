/*
 * Suspends while collecting the firmware info flow, passing every emission to a
 * FirmwareInfoCollector until the flow completes or is cancelled.
 */
package com.garviza.doorbell.fragment

class FirmwareInfoLoader(
    private val fragment: DoorbellOverviewHomeFragment
) {
    suspend fun collectFirmwareInfo() {
        fragment.fwViewModel.fwVersionInfoFlow.collect(FirmwareInfoCollector(fragment))
    }
}
