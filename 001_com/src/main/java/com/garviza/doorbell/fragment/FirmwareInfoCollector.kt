/*
 * Receives each firmware version emission and records on the fragment whether an update is
 * running. It then calls refreshStatus, after the flag is set, so the refresh reads the new value.
 */
package com.garviza.doorbell.fragment

import kotlinx.coroutines.flow.FlowCollector
import com.velravik.sdk.romupgrade.entity.FwVersionInfo
import com.velravik.sdk.romupgrade.entity.isUpdating

class FirmwareInfoCollector(
    private val fragment: DoorbellOverviewHomeFragment
): FlowCollector<FwVersionInfo?> {
    override suspend fun emit(value: FwVersionInfo?) {
        fragment.isUpdating = value.isUpdating()
        fragment.refreshStatus()
    }
}
