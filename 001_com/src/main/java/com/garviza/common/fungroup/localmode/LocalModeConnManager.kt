/*
 * Tracks local-network connections to devices through one shared LocalModeViewModel.
 * checkLocalConnStatus starts a poll that, on each tick, asks the SDK for the device's local
 * connection count. Only when that count is 0 does it send a CMD status request, and any error
 * from that request becomes a response with status -1. A -1 marks the device disconnected, reports
 * the change to that device's observers and, with Wi-Fi on and permissions granted, starts a new
 * connection. currentStatus and lastStatus are single fields shared by all device ids, while
 * observers, connect flags and the local-mode set are kept per device id.
 */
package com.garviza.common.fungroup.localmode

import android.content.Context
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pManager
import app.VelravikApplication
import com.garviza.common.viewmodel.localmode.LocalModeViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.GetDevStatusRequest
import com.velravik.sdk.device.service.response.GetDevStatusResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * @Description:    局域网模式连接管理器
 */
object LocalModeConnManager {

    private const val TAG = "LocalModeConnManager"
    /**
     * Created on first use; release3, the poll and getLocalModeViewModel all act on this one
     * instance.
     */
    private val viewModelLazy = lazy { LocalModeViewModel() }
    val viewModel: LocalModeViewModel
        get() = viewModelLazy.value

    /**
     * 轮询间隔（秒）
     */
    private const val CHECK_INTERVAL = 3L
    /**
     * Together with CHECK_INTERVAL, the poll's first tick comes 3 seconds after it starts and
     * later ticks come every 3 seconds.
     */
    private const val CHECK_DELAY = 3L

    /**
     * 当前局域网连接状态
     */
    private var currentStatus = LocalConnStatus.LocalDisconnect

    /**
     * 上一次局域网连接状态
     */
    private var lastStatus = LocalConnStatus.LocalDisconnect


    /**
     * 轮询检测连接状态
     */
    var checkDisposable: Disposable? = null

    //记录每一台设备的连接状态
    private var connectStateMap: HashMap<String, Boolean>? = null

    /**
     * 局域网模式设备记录
     */
    val localModeDevices = hashSetOf<String>()

    /**
     * 连接超时时间
     */
    var timeoutSeconds = 5 * 60

    /**
     * 设备登录成功被其他设备连接
     */
    @Volatile
    private var connectByOther = false

    @Volatile
    var paused = false


    /**
     * Keyed by device id; addObserver does not check for duplicates, so an observer added twice is
     * notified twice per change.
     */
    val observerMap = hashMapOf<String, MutableList<LocalConnObserver>>()

    /**
     * Stops the poll and the connection for deviceId; stateLiveData is set directly, which
     * LiveData only allows on the main thread, so this must be called there.
     */
    fun release3(context: Context, deviceId: String) {
        Log.i(TAG, "release()")
        connectByOther = false
        checkDisposable?.dispose()
        viewModel.stateLiveData.value = ViewAction(-1)
        viewModel.stopLocalModeConn(context, deviceId)
    }

    fun resetViewModelState() {
        // Like release3, this sets the value synchronously and so needs the main thread.
        viewModel.stateLiveData.value = ViewAction(-1, null)
    }

    fun getLocalModeViewModel(): LocalModeViewModel {
        return viewModel
    }

    /**
     * 监听局域网模式连接状态
     *
     */
    fun addObserver(deviceId: String, observer: LocalConnObserver) {
        Log.i(TAG, "addObserver deviceId " + deviceId)
        if (observerMap.containsKey(deviceId)) {
            observerMap[deviceId]?.add(observer)
        } else {
            observerMap[deviceId] = mutableListOf(observer)
        }
    }

    /**
     * Removes one occurrence of the observer; the device's list stays in observerMap even when it
     * becomes empty.
     */
    fun removeObserver(deviceId: String, observer: LocalConnObserver) {
        Log.i(TAG, "removeObserver deviceId = $deviceId")
        observerMap[deviceId]?.let {
            Log.i(TAG, "removeObserver next result = ${it.remove(observer)}")
        }
    }


    private fun notifyLocalModeConnStatus2(deviceId: String, next: LocalConnStatus, last: LocalConnStatus) {
        Log.i(TAG, "notifyLocalModeConnStatus() deviceId = $deviceId")
        // The catch wraps the whole loop, so if one observer throws, those after it in the list
        // miss this change.
        try {
            observerMap[deviceId]?.let {
                Log.i(TAG, "notifyLocalModeConnStatus size = ${it.size}")
                for (item in it) {
                    item.onLocalModeConnChanged(deviceId, next, last)
                }
            }
        } catch (e: Exception) {
            Log.i(TAG, "notifyLocalModeConnStatus error", e)
        }
    }


    /**
     * 更新设备局域网连接状态，状态变化时通知观察者
     */
    fun changeConnStatus(deviceId: String, status: LocalConnStatus) {
        Log.i(TAG, "changeLocalModeConnStatus deviceId = $deviceId status = $status")
        // Example: with currentStatus LocalDisconnect, passing LocalConnected sets lastStatus to
        // LocalDisconnect and notifies (LocalConnected, LocalDisconnect); passing LocalConnected
        // again notifies nothing. The comparison is against the shared status, not a per-device
        // one.
        if (currentStatus != status) {
            lastStatus = currentStatus
            currentStatus = status
            notifyLocalModeConnStatus2(deviceId, status, lastStatus)
        }
    }

    /**
     * 局域网连接数不为0时返回默认结果，否则通过CMD查询设备状态
     */
    fun checkConnByCmd(deviceId: String): Observable<GetDevStatusResponse> {
        return observeLocalConnNum(deviceId)
            .flatMap {
                Log.i(TAG, "onResume test result = $it")
                // A nonzero count means a local connection exists, so no CMD request is sent and a
                // freshly built response is emitted in its place.
                if (it != 0) {
                    Observable.just(GetDevStatusResponse())
                } else {
                    Velravik.get()
                        .getDeviceSdk()
                        .command()
                        .getDevStatus(
                            DeviceCommandUtils.buildCmdDeviceInfo(
                                deviceId,
                                ConnectWay.CMD
                            ), GetDevStatusRequest().apply {
                                setCh_no(1)
                            }
                        )
                        .onErrorResumeNext {
                            //添加一层错误转化，错误转正常，方便调用测处理
                            Observable.fromCallable {
                                //返回一个设备离线状态
                                val response = GetDevStatusResponse()
                                // Every CMD error ends here, and status -1 is the value the poll's
                                // subscriber treats as a disconnect.
                                response.status = -1
                                response
                            }
                        }
                }
            }
    }

    /**
     * 查询设备的局域网连接数
     */
    fun observeLocalConnNum(deviceId: String): Observable<Int> {
        // The SDK count query runs on the io scheduler and the count is delivered on the Android
        // main thread, so the stages after this one start there.
        return Observable.just(deviceId)
            .subscribeOn(
                Schedulers.io()
            )
            .flatMap {
                Log.i(TAG, "getIsConnectDevLocalMode")
                // 0表示未连接
                val result = SdkManager.get().getLocalConnNum(deviceId)
                Log.i(TAG, "getIsConnectDevLocalMode result = $result")
                Observable.just(result)
            }
            .observeOn(
                AndroidSchedulers.mainThread()
            )
    }

    /**
     * 轮询检查局域网连接状态
     *
     */
    fun checkLocalConnStatus(context: Context, deviceId: String, isStart: Boolean) {
        // This return comes before the dispose below, so for a non-owner device a poll that is
        // already running keeps running.
        if (!ProductFeature.get().isOwnerDevice) {
            //非自有设备无需检查
            return
        }
        Log.i(TAG, "checkLocalConnStatus deviceId = $deviceId isStart = $isStart")
        // Each call first disposes any running poll, so only the newest call's poll stays active;
        // with isStart false, the call only stops polling.
        checkDisposable?.dispose()
        if (null != checkDisposable && !checkDisposable!!.isDisposed) {
            Log.i(TAG, "checkLocalConnStatus is started")
            return
        }
        //已被其他设备连接时关闭局域网连接
        if (connectByOther) {
            Log.i(TAG, "isConnectByOther and return")
            viewModel.stopLocalModeConn(context, deviceId)
            return
        }
        if (isStart) {
            checkDisposable = Observable.interval(CHECK_DELAY, CHECK_INTERVAL, TimeUnit.SECONDS)
                .flatMap {
                    Log.i(TAG, "startCheckLocalConnStatus $it")
                    // While the view model is connecting, a tick skips the check and emits a fresh
                    // response instead.
                    if (!viewModel.isConnecting()) {
                        checkConnByCmd(deviceId)
                    } else {
                        //正在连接，返回一个默认值，不做处理了
                        Observable.just(GetDevStatusResponse())
                    }
                }
                .subscribe({
                    // Only status -1 is acted on; any other status leaves the connect flag and the
                    // shared status unchanged.
                    if (it.status == -1) {
                        Log.i(TAG, "checkLocalConnStatus check disconnect")
                        setDevConnectState(deviceId, false)
                        changeConnStatus(deviceId, LocalConnStatus.LocalDisconnect)
                        // 只有 Wi-Fi 已打开 且 已授予定位权限 时才自动重连
                        if (isWifiEnabled2(VelravikApplication.get()) &&
                            PermissionUtil.hasRequiredPermissions(VelravikApplication.get())
                        ) {
                            // Each tick that sees status -1, with Wi-Fi on and permissions
                            // granted, calls startLocalModeConn again, using the application as
                            // the context.
                            getLocalModeViewModel().startLocalModeConn(
                                deviceId,
                                VelravikApplication.get().deviceSN,
                                VelravikApplication.get(),
                                VelravikApplication.get().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager,
                                false,
                                false,
                                null,
                                false, false
                            )
                        } else {
                            Log.i(TAG, "checkLocalConnStatus skip auto reconnect: wifi off or no location permission")
                        }
                    }
                }, {
                    // An upstream error ends the interval poll; a new checkLocalConnStatus call is
                    // needed to resume it.
                    Log.e(TAG, "startCheckLocalConnStatus error", it)
                })
        }
    }


    fun registerDevice(deviceId: String) {
        Log.i(TAG, "registerDev deviceId = $deviceId")
        // The flag is set only if the device is in the cache, while the id is added to
        // localModeDevices either way.
        DeviceCache.getInstance().getDevice(deviceId)?.isLocalMode = true
        localModeDevices.add(deviceId)
    }

    fun unregisterDevice(deviceId: String) {
        Log.i(TAG, "unregisterDev deviceId = $deviceId")
        DeviceCache.getInstance().getDevice(deviceId)?.isLocalMode = false
        localModeDevices.remove(deviceId)
    }

    fun isLocalModeDev(deviceId: String): Boolean {
        // The set is checked first; otherwise the cached device's isLocalMode flag decides, and a
        // device that is not cached gives false.
        if (localModeDevices.contains(deviceId)) {
            return true
        }
        var result = false
        DeviceCache.getInstance().getDevice(deviceId)?.let {
            result = it.isLocalMode
        }
        Log.i(TAG, "isLocalModeDev deviceId = $deviceId result = $result size = ${localModeDevices.size}")
        return result
    }


    fun setDevConnectState(deviceId: String, connected: Boolean) {
        // The map is created on the first write; readers treat a missing map like a missing entry.
        if (connectStateMap == null) {
            connectStateMap = hashMapOf()
        }
        connectStateMap!![deviceId] = connected
    }

    fun isDevConnectState(deviceId: String): Boolean {
        // Returns false when the map does not exist yet or has no entry for deviceId.
        return if (connectStateMap == null || !connectStateMap!!.containsKey(deviceId)) {
            false
        } else connectStateMap!![deviceId]
            ?: false
    }

    /**
     * 是否是重试的错误，这里列出的错误，需要做重试
     *
     */
    fun isRetryableError(throwable: Any?): Boolean {
        // The permission type is rejected first; of the rest, only the CMD, EucInit and timeout
        // throwables return true, so null and any other type give false.
        if (throwable is LocalModeViewModel.LocalConnThrowable.PermissionCheckConnThrowable) {
            return false
        }
        return throwable is LocalModeViewModel.LocalConnThrowable.CMDErrorConnThrowable ||
                throwable is LocalModeViewModel.LocalConnThrowable.EucInitErrorThrowable ||
                throwable is LocalModeViewModel.LocalConnThrowable.TimeoutErrorThrowable
    }

    fun isLocalReady(): Boolean {
        // Returns the view model's isConnecting result as is.
        return viewModel.isConnecting()
    }

    /**
     * WIFI是否打开
     *
     * @param context 上下文
     * @return true：打开；false：关闭
     */
    fun isWifiEnabled2(context: Context): Boolean {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    enum class LocalConnStatus {
        LocalConnecting,  // 局域网连接中
        LocalSearching,   // 局域网搜索设备
        LocalConnected,    // 局域网已连接
        LocalDisconnect    // 局域网设备未连接
    }

    /**
     * 局域网模式连接状态变化观察者
     */
    interface LocalConnObserver {
        fun onLocalModeConnChanged(
            deviceId: String,
            status: LocalConnStatus,
            lastStatus: LocalConnStatus
        )
    }
}
