/*
 * Re-checks playback after a disconnect and replays only when every check passes in order. The
 * checks are: a network is present, the play view is not in the mobile state, the device is cached
 * and online, the video status has not recovered, and the fragment is active. Failing any one ends
 * the check with nothing but logs.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.PlayAction
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.device.OnlineType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits 2 s after a playback disconnect and replays if the device is online
 * and playback has not recovered by then.
 */
internal suspend fun MainLiveDoubleFragment.checkPlayDisconnect() {
    // Only the wait runs on the IO dispatcher. withContext then returns to the caller's context,
    // so every later read happens after the delay.
    withContext(Dispatchers.IO) {
        delay(2 * 1000)
    }
    val netType: NetType =
        NetworkTypeUtils.getNetType(requireContext())
    Log.w(getLogTag(), "Play_Disconnect netType=$netType")
    // Network type and view state are read after the wait, so they reflect conditions 2 s after
    // the disconnect.
    if (netType != NetType.NOME && mBindings.playStatusView.getViewStatus()
            .get() != PlayAction.PlayMobile
    ) {
        if (DeviceCache.getInstance().getDevice(mDeviceId) != null
            && DeviceCache.getInstance().getDevice(mDeviceId).getOnlineType() == OnlineType.ONLINE
        ) {
            val videoStatus: PlayStatus.VideoStatus =
                PlayStatusManager.getInstance().getPlayStatus(mDeviceId).getVideoStatus()
            Log.w(
                getLogTag(),
                "Play_Disconnect after 2s getVideoStatus $videoStatus"
            )
            // Begin_Playing, Playing and Resume count as recovered. Any other status falls through
            // to the replay branch.
            if (videoStatus === PlayStatus.VideoStatus.Begin_Playing ||
                videoStatus === PlayStatus.VideoStatus.Playing ||
                videoStatus === PlayStatus.VideoStatus.Resume
            ) {
                Log.w(getLogTag(), "Play_Disconnect no need rePlay")
            } else {
                Log.w(
                    getLogTag(),
                    "Play_Disconnect isFragmentActive " + isFragmentActive
                )
                // The fragment may have become inactive during the wait, so the replay is skipped
                // then.
                if (isFragmentActive) {
                    playLiveViewModel.rePlay()
                }
            }
        }
    }
}
