/*
 * Timer callback that repeats peer discovery while no target device has been chosen.
 */
package com.garviza.common.viewmodel.localmode

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

class RetryDiscoverConsumer(
    private val model: LocalModeViewModel,
    private val context: Context,
    private val channel: WifiP2pManager.Channel,
    private val manager: WifiP2pManager
) : Consumer<Long> {
    override fun accept(aLong: Long) {
        Log.i(LocalModeViewModel.getTag(model), "retry discover peers")
        // Once `targetDevice` is set, the timer only logs. The call passes false, unlike the
        // retry-connect path, which passes true.
        if (model.targetDevice == null) {
            LocalModeViewModel.discoverPeersAgain(model, context, channel, manager, false)
        }
    }
}
