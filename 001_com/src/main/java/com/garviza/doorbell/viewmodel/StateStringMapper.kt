/*
 * Wraps a state string in LoopData with tag 0, the counterpart of the online info mapper's 1.
 */
package com.garviza.doorbell.viewmodel

import io.reactivex.rxjava3.functions.Function

object StateStringMapper: Function<String, DoorbellOverviewViewModel.LoopData> {
    override fun apply(t: String): DoorbellOverviewViewModel.LoopData {
        return DoorbellOverviewViewModel.LoopData(0, t)
    }
}
