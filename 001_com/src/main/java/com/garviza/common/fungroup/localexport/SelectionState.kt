/*
 * Closed set of eight singleton states that a selection flow can be in, so when expressions over
 * them can be exhaustive.
 */
package com.garviza.common.fungroup.localexport

sealed class SelectionState {
    object IdleState : SelectionState()

    object LoadingState : SelectionState()

    object EmptyState : SelectionState()

    object ErrorState : SelectionState()

    object SuccessState : SelectionState()

    object CancelledState : SelectionState()

    object PausedState : SelectionState()

    object ResumedState : SelectionState()
}
