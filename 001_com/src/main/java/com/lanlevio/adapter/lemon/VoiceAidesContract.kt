package com.lanlevio.adapter.lemon

import com.garviza.common.bean.VoiceAidesStatus

/** The device's voice assistant switches (wake-up, sound localisation, simple mode, plan). */
interface VoiceAidesContract {
    interface View {
        fun onGetVoiceStatus(status: VoiceAidesStatus)
        /** errorCode is the device's code, null when the failure carried none. */
        fun onGetVoiceStatusFailed(errorCode: Int?)
        fun onSetVoiceStatusResult(result: Result<Any>)
    }

    interface Presenter {
        /** aiModel: the device supports the AI voice model (full-duplex conversation). */
        fun loadStatus(deviceId: String, channel: Int = 1, aiModel: Boolean = false)
        fun saveStatus(deviceId: String, status: VoiceAidesStatus)
        /** Writes the wake-up and sound-localisation switches over the last loaded status. */
        fun saveVoiceStatus(deviceId: String, voiceWakeupOn: Boolean, voiceLocationOn: Boolean)
        /** fullDuplex of the last loaded status: 1 when the device can hold a conversation. */
        fun getConversationSupport(): Int
    }
}
