/*
 * Passes each emitted UI state of the call view model to the fragment's onCallStateChanged.
 */
package com.garviza.doorbell.fragment

import com.garviza.doorbell.viewmodel.DoorbellVoipCallViewModel
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector<T>(
    private val fragment: DoorbellVoipCallFragment
) : FlowCollector<T> {

    fun handleViewState(state: DoorbellVoipCallViewModel.UiState) {
        fragment.onCallStateChanged(state)
    }

    override suspend fun emit(value: T) {
        // This unchecked cast ties T to UiState in practice, and other types throw
        // ClassCastException.
        handleViewState(value as DoorbellVoipCallViewModel.UiState)
    }
}
