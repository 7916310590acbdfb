/*
 * Decides whether to restart playback after a disconnect. The checks run in order: network type,
 * then the play status view, then the device's current status from PlayStatusManager, then the
 * activity's pause state. Only when all of them pass are the seekbar, the played time and the
 * players reset before viewModel.replay starts again from position 0.
 */
package com.garviza.ipcdouble.activity

import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.PlayAction
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.NetworkChecker as NetChecker
import com.fenravio.libijkplayer.networkmonitor.NetUtil
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs after a Play_Disconnect status: waits two seconds, then replays
 * if the network allows it and playback has not resumed on its own.
 */
internal suspend fun DoubleRecordVideoActivity.recoverAfterDisconnect(videoStatus: PlayStatus.VideoStatus) {
    // Only the wait runs on the IO dispatcher. The code after withContext resumes in the caller's
    // context, where binding and viewModel are touched.
    withContext(Dispatchers.IO) {
        delay(2000)
    }
    val netType = NetUtil.getNetType(this)
    Log.w(TAG, "Play_Disconnect netType=$netType")
    // On 4G the replay goes ahead only if mobile play is allowed for mDeviceId. On WIFI it always
    // goes ahead, and any other type only logs.
    if ((netType == NetType.NET_4G && NetChecker.isMobilePlayAllowed(mDeviceId)) || netType == NetType.WIFI) {
        // A PlayMobile view status blocks the replay.
        if (binding.playStatusView.viewStatus.get() == PlayAction.PlayMobile) {
            Log.w(TAG, "Play_Disconnect viewStatus=${binding.playStatusView.viewStatus.get()}")
        } else {
            Log.w(TAG, "Play_Disconnect after 2s getVideoStatus $videoStatus")
            // The status is read again here because the passed videoStatus may be two seconds
            // stale, so it is only logged.
            val playStatus = PlayStatusManager.getInstance().getPlayStatus(mDeviceId).videoStatus
            // If playback has begun, is playing or has resumed, it recovered by itself and no
            // replay is needed.
            if (playStatus == PlayStatus.VideoStatus.Begin_Playing ||
                playStatus == PlayStatus.VideoStatus.Playing ||
                playStatus == PlayStatus.VideoStatus.Resume) {
                Log.w(TAG, "Play_Disconnect no need rePlay")
            } else {
                Log.d(TAG, "Play_Disconnect isActivityPaused=${isActivityPaused()}")
                // A paused activity or a user-paused player (pauseObservable true) skips the
                // replay.
                if (!isActivityPaused() && !viewModel.pauseObservable.get()) {
                    // Progress is cleared first so the replay from 0L starts with a fresh seekbar
                    // and played time.
                    binding.playControlSuspensionView.resetSeekbar()
                    binding.playControlSuspensionView.playedTimeLen = 0L
                    binding.multiPlayerView.resetPlayers()
                    viewModel.replay(0L, "Play_Disconnect")
                }
            }
        }
    } else {
        Log.w(TAG, "Play_Disconnect viewStatus=${binding.playStatusView.viewStatus.get()}")
    }
}
