/*
 * Logs the outcome of the cancelConnect request sent when the connection timeout fires. Nothing
 * else is changed.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log

class TimeoutCancelConnectListener(private val model: LocalModeViewModel) : WifiP2pManager.ActionListener {
    override fun onFailure(p0: Int) {
        Log.i(LocalModeViewModel.getTag(model), "startTimeoutListen() timeout -> cancelConnect err: $p0")
    }
    override fun onSuccess() {
        Log.i(LocalModeViewModel.getTag(model), "startTimeoutListen() timeout -> cancelConnect success")
    }
}
