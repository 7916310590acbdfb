package com.garviza.libcore.ble.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.lanlevio.adapter.lemon.ScanStateListener;

/**
 * Turns Bluetooth state and location provider broadcasts into ScanStateListener calls.
 */
public class ScanReceiver extends BroadcastReceiver {
    private ScanStateListener listener;

    public void setListener(ScanStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null) {
            return;
        }
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                listener.onBluetoothStateChanged(true);
            } else if (state == BluetoothAdapter.STATE_OFF) {
                listener.onBluetoothStateChanged(false);
            }
        } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            listener.onLocationStateChanged(lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
        }
    }
}
