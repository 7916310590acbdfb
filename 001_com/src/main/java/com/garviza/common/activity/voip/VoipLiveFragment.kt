/*
 * Shows a device's live stream as the video part of a VoIP call and controls talking over that
 * stream. newInstance stores the device id and a dual flag in the arguments, and isDual reads the
 * flag back for every talk call. When talk is already active, toggleMic stops or restarts PCM
 * recording directly and updates the device's shared PlayStatus. Otherwise starting and stopping
 * talk goes through playerViewModel.updateTalkDevice.
 */
package com.garviza.common.activity.voip

import android.media.AudioFormat
import android.os.Bundle
import com.garviza.common.activity.home.live.SimpleLiveFragment
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AudioPlayer
import com.lanlevio.adapter.lemon.LiveCmdUtils
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

/**
 * Voip 视频通话页
 */
class VoipLiveFragment : SimpleLiveFragment() {

    companion object {

        const val ARG_IS_DUAL = "arg_is_dual"

        /**
         * The device id is stored under "device_id" and the dual flag under ARG_IS_DUAL.
         */
        @JvmStatic
        fun newInstance(deviceId: String, isDouble: Boolean) = VoipLiveFragment().apply {
            arguments = Bundle().apply {
                putString("device_id", deviceId)
                putBoolean(ARG_IS_DUAL, isDouble)
            }
        }
    }

    override fun startLive() {
        super.startLive()
        // After the base class starts the stream, the idle-limit close callback is cleared and
        // scaling of the player view is turned off.
        idleLiveLimitHelper.onCloseCallback = null
        getPlayerView().setCanScale(false)
    }

    override fun onPlayerIdle() {
        setAudioEnabled(false)
    }

    /**
     * mute is honoured only while talk is active; otherwise talk is started whatever mute is.
     */
    fun toggleMic(mute: Boolean) {
        val playStatus = PlayStatusManager.getInstance().getPlayStatus(deviceId)
        Log.w(TAG, "toggleMic mute= $mute isTalking= ${playerViewModel.isTalking()} playStatus= ${playStatus.talkStatus}")
        if (playerViewModel.isTalking()) {
            if (mute) {
                AudioPlayer.getInstance().stopAudioRecordAsync()
                playStatus.isTalking = false
                playStatus.talkStatus = PlayStatus.TalkStatus.Talk_Stop_Success
            } else {
                // Records mono 16-bit PCM at the product's talk sample rate, over the connection
                // way chosen for the dual flag.
                AudioPlayer.getInstance().playPcmWithWay(
                        deviceId,
                        ProductFeature.get().talkSampleRateInHz(),
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        LiveCmdUtils.selectConnectWay(isDual())
                )
                // The shared PlayStatus is updated by hand so that it matches the recording state
                // set just above.
                playStatus.isTalking = true
                playStatus.talkStatus = PlayStatus.TalkStatus.Talk_Start_Success
            }
        } else {
            playerViewModel.updateTalkDevice(true , deviceId, isDual())
        }
    }

    fun stopTalk() {
        playerViewModel.updateTalkDevice(false, deviceId, isDual())
    }

    /**
     * Returns false when there are no arguments or the key is missing.
     */
    override fun isDual(): Boolean {
        return arguments?.getBoolean(ARG_IS_DUAL, false) ?: false
    }

    fun startTalk() {
        playerViewModel.updateTalkDevice(true, deviceId, isDual())
    }
}
