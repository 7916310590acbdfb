/*
 * Toggles record playback through the fragment's player view model, pausing when it reports
 * playing and resuming otherwise, without touching any view.
 */
package com.garviza.doorbell.fragment.record

import com.fenravio.libijkplayer.mvvm.mode.isPlaying

class PlayToggleAction(
    private val fragment: DoorbellVideoPageFragment
) {
    operator fun invoke() {
        if (fragment.getPlayerViewModel().getPlayStatus().isPlaying) {
            fragment.getPlayerViewModel().pauseRecord()
        } else {
            fragment.getPlayerViewModel().resume()
        }
    }
}
