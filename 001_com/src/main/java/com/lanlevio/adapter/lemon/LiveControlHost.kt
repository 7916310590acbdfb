package com.lanlevio.adapter.lemon

/** PTZ actions the child fragments ask the live page to run. */
interface LiveControlHost {
    fun onCallPsp()
    fun requestPtzCheck(channel: Int, trigger: String)
    fun onPtzCenterChannelSwitch(switchNum: Int, channelNum: Int)
}
