/*
 * Toggles record playback from a control view: it pauses when the view model reports playing and
 * resumes otherwise, and it marks the view selected while paused.
 */
package com.garviza.doorbell.fragment.record

import android.view.View
import com.fenravio.libijkplayer.mvvm.mode.isPlaying

class PlayCtrlToggleAction(
    private val fragment: DoorbellVideoPageFragment,
    private val view: View
) {
    operator fun invoke() {
        // The branch follows the view model's play status, not the view's selected flag.
        if (fragment.getPlayerViewModel().getPlayStatus().isPlaying) {
            fragment.getPlayerViewModel().pauseRecord()
            view.isSelected = true
        } else {
            fragment.getPlayerViewModel().resume()
            view.isSelected = false
        }
    }
}
