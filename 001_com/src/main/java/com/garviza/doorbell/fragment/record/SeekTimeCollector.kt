/*
 * Pushes each pair of current time and duration into the page's record seek bar, and into the seek
 * bar inside the player control view when one is present.
 */
package com.garviza.doorbell.fragment.record

import android.view.View
import com.garviza.doorbell.R
import com.garviza.doorbell.view.RecordVideoSeekBar
import kotlinx.coroutines.flow.FlowCollector

/**
 * 用于刷新进度条的时间
 */
class SeekTimeCollector(
    private val fragment: DoorbellVideoPageFragment
) : FlowCollector<Pair<Long, Long>> {
    override suspend fun emit(value: Pair<Long, Long>) {
        val (currentTime, duration) = value
        // toInt keeps only the low 32 bits of each long.
        fragment.getBinding().sbRecordProgress.setCurrentTime(currentTime.toInt())
        fragment.getBinding().sbRecordProgress.setDuration(duration.toInt())
        (fragment.getBinding().playCtrlView
            .mControlContentView
            ?.findViewById<View>(R.id.player_ctrl_progress) as? RecordVideoSeekBar)?.apply {
            this.setCurrentTime(currentTime.toInt())
            this.setDuration(duration.toInt())
        }
    }
}
