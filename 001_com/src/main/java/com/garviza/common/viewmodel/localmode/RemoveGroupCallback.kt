/*
 * Finishes the group-removal step of exiting local mode by publishing view action 104 with the
 * failure that caused the exit.
 */
package com.garviza.common.viewmodel.localmode

import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ViewAction

class RemoveGroupCallback(
    private val model: LocalModeViewModel,
    private val throwable: Throwable
) : WifiP2pManager.ActionListener {

    /**
     * Failure and success post the same action, so observers get the original throwable either
     * way. Only the log differs.
     */
    override fun onFailure(reason: Int) {
        Log.i(LocalModeViewModel.getTag(model), "exitLocalMode removeGroup onFailure $reason")
        model.stateLiveData.value =
            ViewAction(104, throwable)
    }

    override fun onSuccess() {
        Log.i(LocalModeViewModel.getTag(model), "exitLocalMode removeGroup onSuccess ")
        model.stateLiveData.value =
            ViewAction(104, throwable)
    }
}
