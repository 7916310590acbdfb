/*
 * Wraps Android BLE scanning in a process-wide singleton that checks preconditions before starting
 * or stopping a scan and reports each problem as a text message through the listener instead of
 * throwing. The companion holds the instance together with the BluetoothAdapter and
 * BluetoothLeScanner looked up on the first get call. Callers set a listener and, optionally,
 * filters and settings, then call startScan, which checks Bluetooth state, the permission required
 * by the API level and the scanning flag. Scan callbacks go straight to the listener, and stopScan
 * clears the flag before stopping the system scan.
 */
package com.lanlevio.adapter.lemon

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * desc : 对外提供蓝牙的扫描功能
 */
@SuppressLint("MissingPermission", "InlinedApi")
class BleScanner private constructor(private val context: Context) {

    //以下的是私有变量
    companion object {
        /**
         * Volatile so that a thread skipping the synchronized block in get sees a fully published
         * instance.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: BleScanner? = null
        private var adapter: BluetoothAdapter? = null
        private var scanner: BluetoothLeScanner? = null

        /*获取单例*/
        fun get(context: Context): BleScanner {
            // Double-checked locking: only the first call builds the scanner and looks up the
            // adapter, so the context from that call is the one kept for permission checks and
            // contexts passed later are ignored.
            return instance ?: synchronized(this) {
                instance ?: BleScanner(context).also {
                    //基于此方式初始化蓝牙扫描器
                    adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                    if (adapter != null) {
                        // The scanner can stay null here; startScan looks it up again from the
                        // adapter before scanning.
                        scanner = adapter?.bluetoothLeScanner
                    }
                    instance = it
                }
            }
        }
    }

    //定义扫描的过滤器
    private var filters: List<ScanFilter> = ArrayList()

    //定义扫描的设置
    private var settings = ScanSettings.Builder().build()

    //监听器的移交
    private var listener: BleScanListener? = null

    //定义扫描的状态
    private var scanning = false

    /**
     * 设置扫描的过滤器和条件
     */
    fun setScanFilters(scanFilters: List<ScanFilter>) {
        filters = scanFilters
    }

    fun setScanSettings(scanSettings: ScanSettings) {
        settings = scanSettings
    }

    //定义扫描回调类
    private val scanCallback: ScanCallback = object : ScanCallback() {

        //对扫描结果的分批回调处理
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            listener?.onBatchResults(results)
        }

        //设备发现的结果回调
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            listener?.onScanResult(result)
        }

        //扫描失败的错误码回调,对错误提示做友好的转义
        override fun onScanFailed(errorCode: Int) {
            // Maps the four listed platform failure codes to English text; any other code becomes
            // UNKNOWN_ERROR.
            val errorDescription = when (errorCode) {
                SCAN_FAILED_ALREADY_STARTED -> "Fails to start scan as BLE scan with the same settings is already started by the app."
                SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> "Fails to start scan as app cannot be registered."
                SCAN_FAILED_INTERNAL_ERROR -> "Fails to start scan due an internal error"
                SCAN_FAILED_FEATURE_UNSUPPORTED -> "Fails to start power optimized scan as this feature is not supported."
                else -> "UNKNOWN_ERROR"
            }
            reportError(errorDescription)
        }
    }

    //-----------------------------------------------权限判断更加细节化----------------------------------
    //是否有位置信息的权限
    private fun hasLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    //是否有蓝牙连接的权限(android 12+的权限)
    private fun hasConnectPermission(): Boolean {
        return hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
    }

    //是否有蓝牙扫描权限
    private fun hasScanPermission(): Boolean {
        return hasPermission(Manifest.permission.BLUETOOTH_SCAN)
    }

    //-----------------------------------------------核心功能----------------------------------

    //检查是否已授予指定权限
    private fun hasPermission(permission: String): Boolean {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    //判断蓝牙是否已开启,这是前提
    private fun isBluetoothEnabled(): Boolean {
        // With no adapter this reports one error and startScan then reports a second, so the
        // listener receives both "BluetoothAdapter is Null." and "Bluetooth is not turned on.".
        return if (adapter == null) {
            reportError("BluetoothAdapter is Null.")
            false
        } else {
            adapter!!.isEnabled
        }
    }

    //开启扫描调用
    @SuppressLint("MissingPermission")
    fun startScan() {
        if (!isBluetoothEnabled()) {
            reportError("Bluetooth is not turned on.")
            return
        }
        //安卓12以上需要蓝牙扫描权限,以下需要位置信息权限
        if (isAndroid12OrLater()) {
            if (!hasScanPermission()) {
                reportError("Android 12 needs to dynamically request bluetooth scan permission.")
                return
            }
        } else {
            if (!hasLocationPermission()) {
                reportError("Android 6 to 12 requires dynamic request location permission.")
                return
            }
        }
        //当前是否正在扫描
        if (scanning) {
            reportError("Currently scanning, please close the current scan and scan again.")
            return
        }
        scanner = scanner ?: adapter?.bluetoothLeScanner
        // adapter is non-null here because isBluetoothEnabled returns true only when an adapter
        // exists.
        if (!adapter!!.isEnabled) {
            reportError("Bluetooth not turned on.")
            return
        }
        //有过滤器执行有过滤器启动,否则就普通扫描
        if (filters?.isNotEmpty() == true && settings != null) {
            scanner?.startScan(filters, settings, scanCallback)
        } else {
            scanner?.startScan(scanCallback)
        }
        //最后启动状态为真
        scanning = true
    }

    //关闭扫描
    fun stopScan() {
        // Stopping without an active scan only reports an error and leaves the flag untouched.
        if (!scanning) {
            reportError("Not currently scanning, your stop has no effect.")
            return
        }
        if (scanner == null) {
            reportError("BluetoothLeScanner is Null.")
            return
        }
        // With Bluetooth off the flag is cleared, but stopScan is not called on the scanner.
        if (!adapter!!.isEnabled) {
            scanning = false
            reportError("Bluetooth not turned on.")
            return
        }
        // The flag is cleared here after all checks pass. If Bluetooth is off, it is cleared above.
        scanning = false
        scanner?.stopScan(scanCallback)
    }

    //判断是不是安卓12以上
    private fun isAndroid12OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    //-----------------------------------get/set方法--------------------------------------------

    fun getScanning(): Boolean {
        return scanning
    }

    fun isScanning(): Boolean {
        return scanning
    }

    /**
     * Changes the flag directly without starting or stopping any scan, so it can make startScan
     * refuse to start or let stopScan go ahead.
     */
    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    fun setListener(listener: BleScanListener?) {
        this.listener = listener
    }

    /**
     * Returns null when no listener is set, and in that case the message is dropped.
     */
    private fun reportError(s: String): Unit? {
        return listener?.onError(s)
    }

}
