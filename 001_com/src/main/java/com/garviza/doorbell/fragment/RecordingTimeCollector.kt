/*
 * Turns each emitted recording length into formatted text on the fragment's status tag, logging
 * the raw value first.
 */
package com.garviza.doorbell.fragment

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DateDiffUtil
import kotlinx.coroutines.flow.FlowCollector

class RecordingTimeCollector<T>(
    private val fragment: DoorbellVoipCallFragment
) : FlowCollector<T> {

    fun handleRecordingTime(time: Long) {
        Log.i(fragment.javaClass.simpleName, "getRecordingTimeLenFlow $time")
        // The Long is narrowed to Int before formatting, so values beyond Int range wrap around.
        val h = DateDiffUtil.formatDuration(time.toInt())
        fragment.binding.playStatusTag.setRecordTime(h)
    }

    override suspend fun emit(value: T) {
        // Any Number type is accepted and converted to Long.
        handleRecordingTime((value as Number).toLong())
    }
}
