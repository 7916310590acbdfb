package com.lanlevio.adapter.lemon

import com.garviza.common.activity.home.live.ILiveBottomHost

/**
 * The live page that hosts the top (player) and bottom fragments: the children cast their parent
 * to HostChannelCallback and ILiveBottomHost, so the host is both.
 */
interface LiveFragmentHost : HostChannelCallback, ILiveBottomHost {
    fun getBottomHalfMeasuredHeight(): Int
    fun showHostFullScreenBlankDialog()
    fun dismissHostFullScreenBlankDialog()
    fun onExitLocalMode()
}
