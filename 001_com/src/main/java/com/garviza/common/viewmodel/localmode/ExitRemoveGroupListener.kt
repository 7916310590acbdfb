/*
 * Logs whether removeGroup succeeded while leaving local mode, with the failure reason code on
 * failure.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log

class ExitRemoveGroupListener(private val model: LocalModeViewModel) : WifiP2pManager.ActionListener {
    override fun onFailure(p0: Int) {
        Log.i(LocalModeViewModel.getTag(model), "exitLocalMode removeGroup onFailure $p0")
    }
    override fun onSuccess() {
        Log.i(LocalModeViewModel.getTag(model), "exitLocalMode removeGroup onSuccess ")
    }
}
