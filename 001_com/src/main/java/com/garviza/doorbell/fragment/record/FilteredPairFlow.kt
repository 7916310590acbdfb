/*
 * Wraps an upstream flow of long pairs so that collectors receive values only while the fragment's
 * seek bar is not being dragged.
 */
package com.garviza.doorbell.fragment.record

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPairFlow(
    private val upstream: Flow<Pair<Long, Long>>,
    private val fragment: DoorbellVideoPageFragment
) : Flow<Pair<Long, Long>> {
    override suspend fun collect(collector: FlowCollector<Pair<Long, Long>>) {
        // Each collect call gets its own filtering collector around the caller's one.
        upstream.collect(FilterPairCollector(collector, fragment))
    }
}
