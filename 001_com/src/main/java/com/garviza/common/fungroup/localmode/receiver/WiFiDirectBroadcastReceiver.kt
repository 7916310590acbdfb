/*
 * Listens for Wi-Fi Direct system broadcasts and turns them into callbacks. Connection changes
 * pass their NetworkInfo state to onConnStateChange. Peer-list updates are scanned for the first
 * device whose name contains matchStr, and that device goes to onSearchFun. Peer and device-info
 * results are not read from the intent; they are requested from the WifiP2pManager on the stored
 * channel and arrive in asynchronous callbacks. The registered flag ties registerReceiver to
 * unregisterReceiver, and deviceFound, which this class never sets back to false, stops any
 * further matches once one has been reported.
 */
package com.garviza.common.fungroup.localmode.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build

import androidx.annotation.RequiresPermission

import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.PermissionUtil

class WiFiDirectBroadcastReceiver(
    manager: WifiP2pManager,
    channel: WifiP2pManager.Channel,
    private val matchStr: String,
    private val onConnStateChange: (state: NetworkInfo.State) -> Unit,
    private val onSearchFun: (dev: WifiP2pDevice) -> Unit
) :
    BroadcastReceiver() {

    /**
     * Every request in onReceive goes through this manager and channel pair, so both are kept for
     * the receiver's whole lifetime.
     */
    private val p2pManager: WifiP2pManager = manager
    private val channel: WifiP2pManager.Channel = channel
    val logTag = "WiFiDirectBroadcastReceiver"

    // Set once the first peer matching matchStr has been reported
    var deviceFound = false
    /**
     * Set by registerReceiver and cleared by unregisterReceiver, so the context is only asked to
     * unregister after a registration.
     */
    var registered = false

    @RequiresPermission(allOf = [android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.NEARBY_WIFI_DEVICES])
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.i(logTag, "onReceive action = $action ${hashCode()}")
        when (action) {
            WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION -> {
                // requestP2pState exists only from API 29 (Q), so on older releases this action is
                // dropped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    p2pManager.requestP2pState(channel) { p2pState ->
                        onP2pStateChanged(p2pState)
                    }
                }
            }

            WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION -> {
                // Without the required permissions the peer event is dropped and no search
                // callback fires.
                if (PermissionUtil.hasRequiredPermissions(context)) {
                    p2pManager.requestPeers(channel) { peers ->
                        handlePeerList(this, peers)
                    }
                }
            }

            WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION -> {
                Log.i(logTag, "wifi p2p receive WIFI_P2P_CONNECTION_CHANGED_ACTION")
                val networkInfo = intent.getParcelableExtra<NetworkInfo>(WifiP2pManager.EXTRA_NETWORK_INFO)
                // A broadcast without network info produces no callback.
                networkInfo?.let {
                    Log.i(logTag, "wifi p2p receive WIFI_P2P_CONNECTION_CHANGED_ACTION -> networkInfo $it")
                    onConnStateChange.invoke(it.state)
                }
            }

            WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    p2pManager.requestDeviceInfo(channel) { dev ->
                        dev?.let { logDeviceInfo(this, it) }
                    }
                }
            }
        }
    }

    // Reports only the first peer whose name contains matchStr
    private fun handlePeerList(receiver: WiFiDirectBroadcastReceiver, peers: WifiP2pDeviceList) {
        // Once a match has been reported, later peer broadcasts skip the scan and its logging.
        if (deviceFound) return
        val deviceList = peers.deviceList
        for (device in deviceList) {
            Log.i(logTag, "deviceList $device")
            // contains is a case-sensitive substring test: with matchStr "Cam", "MyCam-01" matches
            // but "mycam" does not.
            if (device.deviceName.contains(receiver.matchStr)) {
                // Keeps only the first match within a single list; later matches are still logged
                // but not reported.
                if (!deviceFound) {
                    onSearchFun.invoke(device)
                    deviceFound = true
                }
            }
        }
    }

    companion object {
        private fun onP2pStateChanged(p2pState: Int) {

        }

        private fun logDeviceInfo(receiver: WiFiDirectBroadcastReceiver, dev: WifiP2pDevice) {
            Log.i(receiver.logTag, "requestDeviceInfo dev = $dev")
        }
    }

    fun registerReceiver(context: Context, filter: IntentFilter) {
        context.registerReceiver(this, filter)
        registered = true
    }

    /**
     * Synchronized so two threads cannot both pass the registered check and unregister twice.
     */
    @Synchronized
    fun unregisterReceiver(context: Context) {
        try {
            if (registered) {
                context.unregisterReceiver(this)
                registered = false
            }
        } catch (e: IllegalArgumentException) {
            // The platform throws IllegalArgumentException for a receiver it doesn't hold; the
            // flag then stays true because the assignment above was skipped.
            Log.e(logTag, "unregisterReceiver error", e)
        }
    }

}
