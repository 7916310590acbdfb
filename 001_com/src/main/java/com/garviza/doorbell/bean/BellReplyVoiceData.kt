/*
 * Wraps a BellReplyVoiceInfo as a sortable list item, adding a checked flag, a playback or sync
 * state and a local file path.
 */
package com.garviza.doorbell.bean

import com.garviza.common.intenface.ItemTouchHelperCallback
import com.garviza.oasis.android.vm.BellReplyVoiceInfo

class BellReplyVoiceData(var voiceInfo: BellReplyVoiceInfo) : ItemTouchHelperCallback.SortableItem() {
    var isChecked = false

    var state: STATE? = STATE.NORMAL

    enum class STATE {
        NORMAL, PLAYING, PLAY_END, SYNCING, SYNC_ERROR, UPLOAD_ERROR, NEW_VOICE
    }

    override fun toString(): String {
        return "{name: $name，voiceInfo: $voiceInfo, isChecked: $isChecked, state: $state, timeLen: $timeLen, filePath: $filePath}"
    }
    /**
     * The delegate binds to the voiceInfo set at construction, so assigning a new voiceInfo later
     * does not redirect name or timeLen.
     */
    var name by voiceInfo::name
    val timeLen by voiceInfo::timeLen
    var filePath: String? = null
}
