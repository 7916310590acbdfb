/*
 * Reacts to the result of a peer discovery request by scheduling a delayed follow-up.
 */
package com.garviza.common.viewmodel.localmode

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * `scheduleRetry` decides whether a successful discovery arms the 20-second rediscovery timer;
 * failures always schedule the 4-second retry.
 */
class DiscoverPeersListener(
    private val scheduleRetry: Boolean,
    private val model: LocalModeViewModel,
    private val context: Context,
    private val channel: WifiP2pManager.Channel,
    private val manager: WifiP2pManager
) : WifiP2pManager.ActionListener {

    override fun onFailure(reasonCode: Int) {
        Log.i(LocalModeViewModel.getTag(model), "discoverPeers onFailure($reasonCode)")
        // After 4 seconds, `RetryConnectConsumer` rediscovers only if the model still reports
        // connecting. Timer errors are only logged.
        Observable.timer(4, TimeUnit.SECONDS).subscribe(
            RetryConnectConsumer(model, context, channel, manager),
            DiscoverFailedConsumer(model)
        )
    }

    override fun onSuccess() {
        // With `scheduleRetry` false, success does nothing, so no further timer is chained from
        // this listener.
        if (scheduleRetry) {
            Log.i(LocalModeViewModel.getTag(model), "discoverPeers onSuccess")
            Observable.timer(20, TimeUnit.SECONDS).subscribe(
                RetryDiscoverConsumer(model, context, channel, manager),
                TimerErrorConsumer(model)
            )
        }
    }
}
