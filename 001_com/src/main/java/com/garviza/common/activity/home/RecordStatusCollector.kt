/*
 * Relays every RecordStatus emitted to the fragment's onRecordStatusChanged, whose base version
 * does nothing; initPlayerVM collects playerViewModel.recordStatus into it.
 */
package com.garviza.common.activity.home

import com.garviza.common.player.RecordStatus
import kotlinx.coroutines.flow.FlowCollector

class RecordStatusCollector(
    private val fragment: BasePlayerFragment
) : FlowCollector<RecordStatus> {

    override suspend fun emit(value: RecordStatus) {
        handleRecordStatus(value)
    }

    private suspend fun handleRecordStatus(status: RecordStatus) {
        fragment.onRecordStatusChanged(status)
    }
}
