/*
 * Wraps a collector of long pairs and drops each value emitted while the fragment reports its seek
 * bar is being dragged.
 */
package com.garviza.doorbell.fragment.record

import kotlinx.coroutines.flow.FlowCollector

class FilterPairCollector(
    private val collector: FlowCollector<Pair<Long, Long>>,
    private val fragment: DoorbellVideoPageFragment
) : FlowCollector<Pair<Long, Long>> {
    override suspend fun emit(value: Pair<Long, Long>) {
        // Dropped values are not kept; the next emission after dragging ends is the next one
        // forwarded.
        if (DoorbellVideoPageFragment.isSeekBarDragging(fragment)) return
        collector.emit(value)
    }
}
