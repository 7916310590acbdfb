package com.lanlevio.adapter.lemon

import com.zendanor.timeaxisview.MultiTimeRuler
import com.zendanor.timeaxisview.VideoTimeAxisViewV2
import java.util.LinkedList

/**
 * Joins the record blocks of the multi-channel time ruler that overlap or lie within
 * VideoTimeAxisViewV2.MIN_GAP_SECONDS of each other, as mergeVideoBlocks does for the single ruler.
 */
object BlockMerger {

    /**
     * The input is sorted latest first; it is walked from its end and the result keeps that order.
     * Offline blocks stay separate. The blocks are copies, so the input is not changed.
     */
    fun merge(blocks: List<MultiTimeRuler.VideoBlock>): LinkedList<MultiTimeRuler.VideoBlock> {
        val result = LinkedList<MultiTimeRuler.VideoBlock>()
        for (k in blocks.indices.reversed()) {
            val block = blocks[k].copy()
            val head = result.peekFirst()
            if (head == null || block.isOffline || head.isOffline
                || (head.endTime < block.startTime && block.startTime - head.endTime > VideoTimeAxisViewV2.MIN_GAP_SECONDS)
            ) {
                result.addFirst(block)
            } else {
                head.endTime = maxOf(head.endTime, block.endTime)
                head.endTimeStamp = maxOf(head.endTimeStamp, block.endTimeStamp)
            }
        }
        return result
    }
}
