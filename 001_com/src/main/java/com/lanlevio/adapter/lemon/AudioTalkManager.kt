package com.lanlevio.adapter.lemon

import com.fenravio.libijkplayer.audio.AudioControlManager

/** The talk microphone shared by the call screens: while disabled, recorded audio is not sent to the device. */
class AudioTalkManager private constructor() {

    fun setMicEnabled(enabled: Boolean) {
        AudioControlManager.get().getmAudioRecordThread()?.setFastReplying(!enabled)
    }

    companion object {
        private val instance = AudioTalkManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
