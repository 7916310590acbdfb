/*
 * Timer callback that retries peer discovery after a discovery failure, as long as a connection is
 * still in progress.
 */
package com.garviza.common.viewmodel.localmode

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

class RetryConnectConsumer(
    private val model: LocalModeViewModel,
    private val context: Context,
    private val channel: WifiP2pManager.Channel,
    private val manager: WifiP2pManager
) : Consumer<Long> {
    override fun accept(aLong: Long) {
        // The tick value is ignored. If the model no longer reports connecting, a late timer does
        // nothing.
        if (LocalModeViewModel.isConnectingFor(model)) {
            Log.i(LocalModeViewModel.getTag(model), "retry connect dev")
            LocalModeViewModel.discoverPeersAgain(model, context, channel, manager, true)
        }
    }
}
