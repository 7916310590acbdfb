package com.garviza.doorbell.fragment.record

class PlayToggleAction(
    private val fragment: DoorbellVideoPageFragment
) {
    /**
     * Same toggle as PlayCtrlToggleAction, but no view's selected state changes.
     */
    operator fun invoke() {
        if (fragment.getPlayerViewModel().isPlayingStream()) {
            fragment.getPlayerViewModel().pauseRecord()
        } else {
            fragment.getPlayerViewModel().resume()
        }
    }
}
