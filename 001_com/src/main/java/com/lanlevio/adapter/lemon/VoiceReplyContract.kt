package com.lanlevio.adapter.lemon

/**
 * Voice reply played on a device: the presenter sends the commands and the view gets one Result
 * per call.
 */
interface VoiceReplyContract {
    interface View2 {
        fun onPlayVoiceReplyResult(result: Result<String>)

        fun onGetVoiceReplyResult(result: Result<Int>)
    }

    interface Presenter {
        fun playVoiceReply(deviceId: String, voiceId: Int, channelNo: Int)

        fun getVoiceReply(deviceId: String, channelNo: Int)
    }
}
