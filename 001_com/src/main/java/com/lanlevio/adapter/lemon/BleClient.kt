package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import java.util.UUID

/**
 * One BLE connection plus the scanner: scanning goes through BleScanner, the GATT events of the
 * connected device go to the connect callback.
 */
@SuppressLint("MissingPermission")
class BleClient private constructor(private val context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BleClient? = null

        fun getInstance(context: Context): BleClient {
            return instance ?: synchronized(this) {
                instance ?: BleClient(context.applicationContext).also { instance = it }
            }
        }
    }

    private val scanner = BleScanner.get(context)
    private var connectCallback: BleGattCallback? = null
    private var gatt: BluetoothGatt? = null

    fun setScanSettings(settings: ScanSettings) = scanner.setScanSettings(settings)

    fun setScanCallback(callback: BleScanCallback?) {
        scanner.setListener(callback?.let {
            object : BleScanListener {
                override fun onScanResult(result: ScanResult) = it.onScanResult(result)
                override fun onBatchResults(results: List<ScanResult>) = it.onBatchScanResults(results)
                override fun onError(failed: String) = it.onScanFailed(failed)
            }
        })
    }

    fun isScanning(): Boolean = scanner.isScanning()

    fun startScan() = scanner.startScan()

    fun stopScan() = scanner.stopScan()

    fun setConnectCallback(callback: BleGattCallback?) {
        connectCallback = callback
    }

    fun connect(device: BluetoothDevice) {
        gatt?.close()
        gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    fun disconnect() {
        gatt?.disconnect()
        gatt?.close()
        gatt = null
    }

    /**
     * type "Indicate" turns on indications, anything else notifications.
     */
    fun enableNotify(characteristic: BluetoothGattCharacteristic, descriptorUuid: UUID, type: String) {
        val g = gatt ?: return
        g.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(descriptorUuid) ?: return
        descriptor.value = if (type == "Indicate") BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        else BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        g.writeDescriptor(descriptor)
    }

    fun readCharacteristic(characteristic: BluetoothGattCharacteristic) {
        gatt?.readCharacteristic(characteristic)
    }

    fun requestMtu(mtu: Int) {
        gatt?.requestMtu(mtu)
    }

    /**
     * type "NoResponse" writes without response, anything else with.
     */
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, value: ByteArray, type: String) {
        characteristic.value = value
        characteristic.writeType = if (type == "NoResponse") BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        else BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        gatt?.writeCharacteristic(characteristic)
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            val connected = newState == BluetoothProfile.STATE_CONNECTED
            connectCallback?.onConnectionStateChange(connected)
            if (connected) {
                gatt.discoverServices()
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            connectCallback?.onServicesDiscovered(gatt.services)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            connectCallback?.onMtuChanged(mtu, status)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            connectCallback?.onCharacteristicChanged(gatt, characteristic, characteristic.value ?: ByteArray(0))
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                connectCallback?.deviceInfo(String(characteristic.value ?: ByteArray(0)))
            }
        }
    }
}
