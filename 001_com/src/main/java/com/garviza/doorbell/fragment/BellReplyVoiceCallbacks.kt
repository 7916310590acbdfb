/*
 * Defines two callback contracts for doorbell reply voices. PlayVoiceCallback is a view-side sink
 * for loaded voice lists, errors, playback progress, raw voice data and record updates.
 * ReplyVoiceListener is a detachable listener for selection, deletion, upload results and loaded
 * voice info.
 */
package com.garviza.doorbell.fragment

import com.garviza.doorbell.bean.BellReplyVoiceData
import com.garviza.oasis.android.vm.BellReplyVoiceInfo
import com.garviza.app.arch.mvp.Detachable
import com.lanlevio.adapter.lemon.BaseCallbackView
import java.nio.ByteBuffer

class BellReplyVoiceCallbacks {

    interface PlayVoiceCallback : BaseCallbackView {
        fun onReplyVoicesLoaded(voices: List<BellReplyVoiceData>?)
        fun onError(code: Int, throwable: Throwable)
        fun onProgress(progress: Int)
        /**
         * Callers may leave out the throwable, which defaults to null, when they report a result.
         */
        fun onPlayVoice(success: Boolean, code: Int, throwable: Throwable? = null)
        /**
         * This is the only callback here that returns a value: a Boolean handed back to whoever
         * delivers the voice data.
         */
        fun onVoiceData(success: Boolean, code: Int, data: ByteBuffer?): Boolean
        fun onVoiceRecordUpdated(
            success: Boolean,
            voice: BellReplyVoiceData,
            voices: List<BellReplyVoiceData>?
        )

        fun onVoiceError(throwable: Throwable)
    }

    interface ReplyVoiceListener : Detachable {
        fun onVoiceSelected(data: BellReplyVoiceData)
        fun onVoiceDeleted(data: BellReplyVoiceData)
        fun onVoiceUploaded(path: String?, code: Int, total: Int, voiceId: Int, success: Boolean)
        fun onVoiceInfoLoaded(code: Int, msg: String?, total: Int, voices: List<BellReplyVoiceInfo>?)
    }
}
