/*
 * Turns Bluetooth adapter state broadcasts and location provider change broadcasts into calls on
 * one optional listener set through setCallback. onReceive branches on the intent action.
 * Bluetooth transitions become on/off notifications. Location changes are thinned by a
 * per-instance counter and report the mode read by isGPSOpen. With no listener set, broadcasts are
 * only logged or counted.
 */
package com.garviza.app.utils.ble.scan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.util.Log
import com.lanlevio.adapter.lemon.ScanStateListener as ReceiverCallback

class ScanReceiver : BroadcastReceiver() {
    private var providerChangeCount = 0

    companion object {
        val TAG: String = ScanReceiver::class.java.simpleName
        /**
         * Reads the secure LOCATION_MODE setting, and any mode other than off counts as enabled.
         * If the setting is not found, the exception is caught and the result stays false.
         */
        fun isGPSOpen(context: Context): Boolean {
            var enable = false
            try {
                val locationMode = Settings.Secure.getInt(
                    context
                        .contentResolver, Settings.Secure.LOCATION_MODE
                )
                enable = locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
            return enable
        }
    }

    private var callback: ReceiverCallback? = null

    fun setCallback(callback: ReceiverCallback?) {
        this.callback = callback
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
            // A missing extra yields ERROR, which matches no branch below, so nothing is reported.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            // Off is reported as soon as turning off begins, and on only once the adapter is fully
            // on. STATE_OFF and STATE_TURNING_ON are only logged.
            when (state) {
                BluetoothAdapter.STATE_OFF -> Log.d(TAG, "STATE_OFF Phone bluetooth off")
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    callback?.onBluetoothStateChanged(false)
                    Log.d(TAG, "STATE_TURNING_OFF Phone bluetooth is turning off")
                }
                BluetoothAdapter.STATE_ON -> {
                    callback?.onBluetoothStateChanged(true)
                    Log.d(TAG, "STATE_ON Phone bluetooth turned on")
                }
                BluetoothAdapter.STATE_TURNING_ON -> Log.d(TAG, "STATE_TURNING_ON Phone bluetooth is on")
            }
        } else if (LocationManager.PROVIDERS_CHANGED_ACTION == action) {
            // Only the first of every four provider-change broadcasts is reported
            ++providerChangeCount
            // Counts 1 to 4 form one cycle: 1 reports, 2 and 3 are ignored, and 4 resets to 0, so
            // the fifth broadcast reports again.
            if (1 == providerChangeCount) {
                Log.d(TAG, "Positioning off")
                callback?.onLocationStateChanged(isGPSOpen(context))
            } else if (4 == providerChangeCount) {
                providerChangeCount = 0
            }
        }
    }
}
