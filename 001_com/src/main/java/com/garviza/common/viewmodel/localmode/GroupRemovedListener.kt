/*
 * Restarts Wi-Fi Direct peer search after the existing group has been removed. On success it swaps
 * the model's broadcast receiver for a new one bound to `targetName`, then starts discovery again.
 * The new receiver feeds network-state changes into the model's `connectionLost` and
 * `networkState` fields. When the device is found, it hands off to `connectPeer` with this
 * listener's emitter. On failure the reason is only logged, and no receiver is re-registered and
 * no discovery is started.
 */
package com.garviza.common.viewmodel.localmode

import android.content.Context
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import com.garviza.common.fungroup.localmode.receiver.WiFiDirectBroadcastReceiver
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.EventLogger
import io.reactivex.rxjava3.core.ObservableEmitter

class GroupRemovedListener(
    private val model: LocalModeViewModel,
    private val context: Context,
    private val manager: WifiP2pManager,
    private val channel: WifiP2pManager.Channel,
    private val targetName: String,
    private val emitter: ObservableEmitter<String>
) : WifiP2pManager.ActionListener {

    override fun onSuccess() {
        EventLogger.getInstance().startItem("LOCAL_MODE", "移除group 成功")

        Log.d(LocalModeViewModel.getTag(model), "===========> Successfully disconnected from the group")
        // The old receiver is unregistered before being replaced, so its callbacks stop firing
        // alongside the new one's.
        model.receiver?.unregisterReceiver(context)
        model.receiver = WiFiDirectBroadcastReceiver(manager, channel, targetName,
            { networkInfo -> onNetworkStateChanged(model, networkInfo) },
            { wifiP2pDevice ->
                onDeviceFound(
                    model,
                    context,
                    channel,
                    manager,
                    emitter,
                    wifiP2pDevice
                )
            }
        )
        model.receiver?.registerReceiver(context, LocalModeViewModel.getWifiDirectFilter(model))
        // Discovery starts only after the receiver is registered, so peer and network broadcasts
        // caused by it are caught.
        LocalModeViewModel.discoverPeersAgain(model, context, channel, manager, true)
        Log.i(LocalModeViewModel.getTag(model), "searchDevWifi 注册广播 over")
    }

    override fun onFailure(reasonCode: Int) {
        Log.e(LocalModeViewModel.getTag(model), "Failed to disconnect: Reason $reasonCode")
    }

    companion object {
        @JvmStatic
        private fun onNetworkStateChanged(model: LocalModeViewModel, state: NetworkInfo.State) {
            Log.i(LocalModeViewModel.getTag(model), "on net work state change: $state")
            // The old state is read before being overwritten. Example: CONNECTING then UNKNOWN
            // sets `connectionLost`, while CONNECTED then UNKNOWN does not.
            if (model.networkState === NetworkInfo.State.CONNECTING && state === NetworkInfo.State.UNKNOWN) {
                model.connectionLost = true
            }
            model.networkState = state
        }

        @JvmStatic
        private fun onDeviceFound(
            model: LocalModeViewModel,
            context: Context, channel: WifiP2pManager.Channel,
            manager: WifiP2pManager, emitter: ObservableEmitter<String>?, device: WifiP2pDevice
        ) {
            Log.i(LocalModeViewModel.getTag(model), "search wifi success dev = " + device.deviceName)
            // Progress is reset to 0 before connecting to the found peer.
            model.progress = 0
            LocalModeViewModel.connectPeer(
                model,
                context,
                channel,
                manager,
                device,
                emitter!!
            )
        }
    }
}
