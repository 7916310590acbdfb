/*
 * Keeps one shared BLE client, taken from the app context when the manager is built, and passes
 * connect, scan, MTU, read, write and indication requests on to it. Static helpers report whether
 * the Bluetooth adapter is on and whether the device supports BLE. registerReceiver installs a
 * broadcast receiver for Bluetooth, location-provider and Wi-Fi state changes. When Bluetooth or
 * location turns off, that receiver stops any running scan before passing the change to the
 * caller's listener. unregisterReceiver takes a context and removes that receiver.
 */
package com.lanlevio.adapter.lemon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.ble.scan.ScanReceiver;

import java.util.UUID;

public class BleManager {

    public static final String TAG = "BleUtil";

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a manager that is only partly built.
     */
    public static volatile BleManager instance;

    public BleClient gattClient;

    public ScanReceiver scanReceiver;

    public BleManager() {
        gattClient = BleClient.Companion.getInstance(AppContextProvider.getInstance().getContext());
    }

    public static BleManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) AppContextProvider.getInstance().getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager or adapter counts as disabled, so devices without Bluetooth
        // get false rather than an exception.
        if (bluetoothManager != null && bluetoothManager.getAdapter() != null) {
            return bluetoothManager.getAdapter().isEnabled();
        }
        return false;
    }

    public static boolean hasBleFeature() {
        Context context = AppContextProvider.getInstance().getContext();
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public void connect(BluetoothDevice bluetoothDevice, BleGattCallback callback) {
        Log.i(TAG, "connect start");
        // The callback is set before connecting so that events raised by the connect call reach
        // it.
        gattClient.setConnectCallback(callback);
        gattClient.connect(bluetoothDevice);
    }

    public void disconnect() {
        // Copying the field to a local means the null check and the call use the same reference.
        BleClient client = gattClient;
        if(client!=null){
            client.disconnect();
        }
    }

    public void enableIndication(BluetoothGattCharacteristic bluetoothGattCharacteristic, UUID uuid) {
        BleClient client = gattClient;
        if(client!=null){
            client.enableNotify(bluetoothGattCharacteristic,uuid,"Indicate");
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        BleClient client = gattClient;
        if(client!=null){
            client.readCharacteristic(bluetoothGattCharacteristic);
        }
    }

    public void requestMtu(int mtu) {
        Log.i(TAG, "requestMtu");
        gattClient.requestMtu(mtu);
    }

    public void startScan(BleScanCallback callback) {
        // ScanSettings.Builder.setLegacy exists only from API 26, so older devices keep the
        // client's current scan settings.
        if (Build.VERSION.SDK_INT >= 26) {
            gattClient.setScanSettings(new ScanSettings.Builder().setLegacy(true).build());
        }
        // The callback is replaced even when a scan is already running, so later results go to the
        // newest caller.
        gattClient.setScanCallback(callback);
        // The isScanning check keeps a second startScan from restarting a scan that is already
        // running.
        if (!gattClient.isScanning()) {
            gattClient.startScan();
        }
    }

    public void stopScan() {
        if(gattClient.isScanning()){
            gattClient.stopScan();
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value, String type) {
        BleClient client = gattClient;
        if(client!=null){
            client.writeCharacteristic(bluetoothGattCharacteristic,value,type);
        }
    }

    public void registerReceiver(Context context, final ScanStateListener listener) {
        Log.i(TAG, "registerReceiver");
        // Each call builds a new receiver and stores it in scanReceiver, which unregisterReceiver
        // later removes.
        scanReceiver = new ScanReceiver();
        scanReceiver.setListener(new ScanStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean isOpen) {
                // The scan is stopped before the caller hears of the change, so the listener never
                // sees an off state while a scan is still active.
                if (!isOpen) {
                    stopScan();
                }
                if (listener != null) {
                    listener.onBluetoothStateChanged(isOpen);
                }
            }

            @Override
            public void onLocationStateChanged(boolean isOpen) {
                if (!isOpen) {
                    stopScan();
                }
                if (listener != null) {
                    listener.onLocationStateChanged(isOpen);
                }
            }
        });
        //add action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(scanReceiver, intentFilter);
    }

    public void unregisterReceiver(Context context) {
        Log.i(TAG, "unregisterReceiver");
        // Calling this before any registerReceiver does nothing, because scanReceiver is still
        // null.
        if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
        }
    }
}
