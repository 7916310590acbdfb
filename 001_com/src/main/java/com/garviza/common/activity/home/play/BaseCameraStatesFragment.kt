/*
 * Keeps a camera player's status view and its playback in step with video-status changes. Most
 * status changes start a push-switch check task, and the status handling is then posted onto the
 * state view. handleVideoStatus updates that view and then, by status, marks the player idle or
 * resumed, retries playback, or waits 2 seconds and checks the network, the device and the current
 * status again before retrying. The idle-live limit helper's close callback stops the player and,
 * once the stop is done, records Play_Close for this device in PlayStatusManager.
 */
package com.garviza.common.activity.home.play

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garviza.common.helper.LiveFloatViewHelper
import com.garviza.common.view.playstates.PlayStatusViewV2
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceUtils2
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.EventLogger
import com.fenravio.libijkplayer.networkmonitor.NetUtil
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.velravik.sdk.platform.service.AppPushLogTask
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseCameraStatesFragment : BaseLensStatesFragment() {
    abstract fun getStateView(): PlayStatusViewV2?
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close callback stops the player. Only in the stop's completion block is Play_Close
        // written to the shared status for this deviceId.
        idleLiveLimitHelper.onCloseCallback = { closeOnRetry(this) }
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
        super.onVideoStatusChange(videoStatus)
        // Stateless and Begin_Playing skip the push-switch check task. Every other status runs it.
        if (videoStatus != PlayStatus.VideoStatus.Stateless && videoStatus != PlayStatus.VideoStatus.Begin_Playing) {
            AppPushLogTask.tryRunCheckPushSwitchTask()
        }
        // Without a state view, no status handling runs at all. View.post queues the handling on
        // the view's UI thread instead of running it inline.
        val stateView = getStateView() ?: return
        stateView.post {
            handleVideoStatus(this, stateView, videoStatus)
        }
    }

    companion object {
        fun handleVideoStatus(fragment: BaseCameraStatesFragment, v: PlayStatusViewV2, status: PlayStatus.VideoStatus) {
            Log.w(fragment.TAG, "onVideoStatusChange isFloatShowing=" + LiveFloatViewHelper.isFloatShowing)
            // When the fragment is inactive and no floating window is showing, the only step is
            // hiding the loading indicator. No status handling or retry follows.
            if (!fragment.isFragmentActive && !LiveFloatViewHelper.isFloatShowing) {
                v.hideLoadingIfActive()
                return
            }
            v.onVideoStatusChange(status)
            when (status) {
                PlayStatus.VideoStatus.Playing, PlayStatus.VideoStatus.Resume -> {
                    fragment.onPlayerIdle()
                    EventLogger.getInstance().startItem("VIDEO_PLAY", "开始播放！！！", true)
                }
                // A sleeping device that has been opened is retried only while the bottom view is
                // hidden. Both paths return before the log at the end.
                PlayStatus.VideoStatus.Play_Device_Opened_Sleep -> if (v.isBottomViewVisible()) return else {
                    fragment.playerViewModel.retry()
                    return
                }
                PlayStatus.VideoStatus.Play_Device_Sleep -> {
                    fragment.onPlayerResumed()
                }
                // The launch uses lifecycleScope, so a pending reconnect check is cancelled with
                // the fragment's lifecycle.
                PlayStatus.VideoStatus.Play_Disconnect ->
                    //播放中断开连接，等待2秒后再检查是否需要重连
                    fragment.lifecycleScope.launch {
                        // Only the wait runs on the IO dispatcher. The checks after it resume on
                        // lifecycleScope's own dispatcher.
                        withContext(Dispatchers.IO) {
                            delay(2000.milliseconds)
                        }
                        val type = NetUtil.getNetType(fragment.requireContext())
                        Log.w(fragment.TAG, "Play_Disconnect netType=$type")
                        // Each of these guards cancels the retry: no network type, a visible
                        // bottom view, or a device that is not online.
                        if (type == NetType.NOME) return@launch
                        if (v.isBottomViewVisible()) return@launch
                        val device = DeviceUtils2.getDevice8(fragment.deviceId)
                        if (!DeviceUtils2.isOnline(device)) return@launch
                        val videoStatus =
                            PlayStatusManager.getInstance().getStatus(fragment.deviceId).videoStatus
                        Log.w(fragment.TAG, "Play_Disconnect after 2s videoStatus=$videoStatus")
                        // The status is read again after the wait. If playback recovered on its
                        // own during those 2 seconds, no retry is issued.
                        if (videoStatus == PlayStatus.VideoStatus.Begin_Playing
                                || videoStatus == PlayStatus.VideoStatus.Playing
                                || videoStatus == PlayStatus.VideoStatus.Resume
                        ) {
                            return@launch
                        }
                        Log.w(
                            fragment.TAG,
                            "Play_Disconnect Disconnect after 2s isFragmentActive=" + fragment.isFragmentActive
                        )
                        // The activity check is repeated because the fragment may have become
                        // inactive during the wait.
                        if (!fragment.isFragmentActive && !LiveFloatViewHelper.isFloatShowing) {
                            return@launch
                        }
                        fragment.playerViewModel.retry()
                    }
                else -> {
                    // Every status not matched above is only logged.
                    Log.i(fragment.TAG, "Unknown state $status")
                }
            }
        }

        private fun closeOnRetry(fragment: BaseCameraStatesFragment) {
            fragment.playerViewModel.stop { sendPlayClose(fragment) }
        }

        private fun sendPlayClose(fragment: BaseCameraStatesFragment) {
            PlayStatusManager.getInstance()
                    .getStatus(fragment.deviceId)
                    .setVideoStatus(PlayStatus.VideoStatus.Play_Close)
        }
    }
}
