/*
 * Collects the message screen's page events: each emitted pair, whatever its values, only makes
 * that activity's list fragment call finishRefreshLater.
 */
package com.garviza.doorbell.activity

import kotlinx.coroutines.flow.FlowCollector

import kotlin.Pair

class PairFlowCollector(private val activity: DoorbellMessageManagerActivity) : FlowCollector<Pair<Int, Boolean>> {
    override suspend fun emit(value: Pair<Int, Boolean>) {
        onPairEmitted(value)
    }

    private suspend fun onPairEmitted(pair: Pair<Int, Boolean>) {
        DoorbellMessageManagerActivity.fragmentOf(activity).let{
            it.finishRefreshLater()
        }
    }
}
