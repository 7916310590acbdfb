/*
 * Logs the outcome of the removeGroup request sent when the connection timeout fires, including
 * the failure code.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log

class TimeoutRemoveGroupListener(private val model: LocalModeViewModel) : WifiP2pManager.ActionListener {
    override fun onFailure(p0: Int) {
        Log.i(LocalModeViewModel.getTag(model), "startTimeoutListen removeGroup onFailure $p0")
    }
    override fun onSuccess() {
        Log.i(LocalModeViewModel.getTag(model), "startTimeoutListen removeGroup onSuccess ")
    }
}
