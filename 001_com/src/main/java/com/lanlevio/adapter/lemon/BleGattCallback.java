package com.lanlevio.adapter.lemon;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * GATT events of the device BleClient is connected to.
 */
public interface BleGattCallback {
    void onConnectionStateChange(boolean isConnected);

    void onServicesDiscovered(@NonNull List<? extends BluetoothGattService> gattServices);

    void onMtuChanged(int mtu, int status);

    void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic,
                                 @NonNull byte[] bytes);

    /**
     * The text of a characteristic that was read.
     */
    void deviceInfo(@NonNull String info);
}
