package com.garviza.common.viewmodel.localmode

import android.content.Context
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.common.fungroup.localmode.LocalModeConnManager
import com.garviza.common.fungroup.localmode.receiver.WiFiDirectBroadcastReceiver
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.EventLogger
import com.lanlevio.adapter.lemon.PermissionUtil
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.SdkManager
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.velravik.sdk.platform.service.v5.LocalConnService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import java.util.TimeZone
import com.velravik.sdk.device.service.request.SetTimeRequest

/**
 * Local (LAN) mode: the phone joins the device's Wi-Fi Direct group, finds the device's address
 * and opens the local connection, without the cloud. stateLiveData reports the steps: 102
 * searching, 103 connecting, 100 progress (Int percent), 111 connected, 104 failed
 * (LocalConnThrowable), 105 exit done, 106 psk set, 107 exit cleanup.
 */
class LocalModeViewModel : BaseViewModel() {

    /** Why a local connection failed. */
    sealed class LocalConnThrowable(message: String?) : Throwable(message) {
        class NetStatusConnThrowable(message: String?) : LocalConnThrowable(message)
        class PermissionCheckConnThrowable(message: String?) : LocalConnThrowable(message)
        class CMDErrorConnThrowable(message: String?) : LocalConnThrowable(message)
        class EucInitErrorThrowable(message: String?) : LocalConnThrowable(message)
        class PlatformErrorThrowable(message: String?) : LocalConnThrowable(message)
        class StatusErrorThrowable(message: String?) : LocalConnThrowable(message)
        class DeviceHasConnectedThrowable(message: String?) : LocalConnThrowable(message)

        /** searchFailed: the time ran out before the device was found at all. */
        class TimeoutErrorThrowable(message: String?, private val searchFailed: Boolean) : LocalConnThrowable(message) {
            fun isDeviceFind(): Boolean = searchFailed
        }
    }

    var receiver: WiFiDirectBroadcastReceiver? = null
    var networkState: NetworkInfo.State? = null
    var connectionLost = false
        @JvmName("setConnectionLostValue") set
    var progress = 0
    var targetDevice: WifiP2pDevice? = null

    @Volatile
    private var connecting = false
    private var retryEnabled = false
    private var channel: WifiP2pManager.Channel? = null
    private var connDisposable: Disposable? = null
    private var progressDisposable: Disposable? = null

    fun isConnecting(): Boolean = connecting

    fun isDeviceFound(): Boolean = targetDevice != null

    fun setConnectionLost(lost: Boolean) {
        connectionLost = lost
    }

    /** True when this phone owns the group, so a lost link may be set up again from here. */
    fun setRetryEnabled(groupOwner: Boolean) {
        retryEnabled = groupOwner
    }

    suspend fun isNetworkAvailable(ip: String): Boolean = withContext(Dispatchers.IO) {
        isNetworkAvailable(ip, this@LocalModeViewModel)
    }

    /** Switches the device's local mode (1 on, 0 off) over the command channel. */
    fun setLocalMode(deviceId: String, mode: Int): Observable<SetJsonInfoResponse> {
        val request = SetJsonInfoRequest()
        request.json = "{\"ch_no\":1,\"local_mode\":$mode}"
        return Velravik.get().deviceSdk.command()
            .setJsonInfo(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
    }

    /**
     * Counts progress up every second (one step per second, up to 99) while connecting; when
     * timeoutSeconds pass first, the connection fails with a timeout.
     */
    fun startProgressTimer(timeoutSeconds: Int, steps: Int) {
        progressDisposable?.dispose()
        progressDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .map(IncrementFunction)
            .take(timeoutSeconds.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ second ->
                progress = (second * 99 / steps.coerceAtLeast(1)).toInt().coerceAtMost(99)
                stateLiveData.value = ViewAction(100, progress)
                if (second >= timeoutSeconds && connecting) {
                    onTimeout()
                }
            }, TimerErrorConsumer(this))
    }

    private fun onTimeout() {
        val manager = lastManager
        val ch = channel
        if (manager != null && ch != null) {
            manager.cancelConnect(ch, TimeoutCancelConnectListener(this))
            manager.removeGroup(ch, TimeoutRemoveGroupListener(this))
        }
        connDisposable?.dispose()
        connecting = false
        updateTimeoutState(this)
    }

    private var lastManager: WifiP2pManager? = null

    /**
     * Connects to the device in local mode. showSteps reports the search and connect steps;
     * startTimer runs the progress timer once the cloud confirmed the device's local settings;
     * device, when already found, names the Wi-Fi Direct peer to join;
     * checkPermission fails at once without the location permission Wi-Fi Direct needs.
     */
    fun startLocalModeConn(
        deviceId: String,
        deviceSn: String?,
        context: Context,
        manager: WifiP2pManager,
        showSteps: Boolean,
        startTimer: Boolean,
        device: WifiP2pDevice?,
        checkPermission: Boolean,
        notifyResult: Boolean
    ) {
        if (connecting) {
            Log.i(logTag, "startLocalModeConn already connecting $deviceId")
            return
        }
        if (checkPermission && !PermissionUtil.hasRequiredPermissions(context)) {
            stateLiveData.value = ViewAction(104, LocalConnThrowable.PermissionCheckConnThrowable("no location permission"))
            return
        }
        connecting = true
        lastManager = manager
        lastDeviceId = deviceId
        targetDevice = null
        EventLogger.getInstance().startItem("LOCAL_MODE", "开始连接 $deviceId")
        LocalModeConnManager.changeConnStatus(deviceId, LocalModeConnManager.LocalConnStatus.LocalSearching)
        if (showSteps) {
            stateLiveData.value = ViewAction(102, null)
        }
        val ch = channel ?: manager.initialize(context, context.mainLooper, null)
        channel = ch
        val target = device?.deviceName ?: deviceSn ?: deviceId
        val retryCount = kotlin.jvm.internal.Ref.IntRef()
        var securityKey = ""
        connDisposable = LocalConnService.getService().getDevLocalConf(listOf(deviceId))
            .doOnNext(LocalConfConsumer(startTimer, this))
            .doOnNext { result -> securityKey = result.confs?.firstOrNull()?.localSecurityKey ?: "" }
            .map { (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled }
            .map(WlanOpenCheck)
            .flatMap { searchDevice(context, manager, ch, target) }
            .retryWhen { errors -> errors.flatMap(ConnRetryFunction(this, manager, ch, retryCount)) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (showSteps) {
                    stateLiveData.value = ViewAction(103, null)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap { ip ->
                val code = SdkManager.get().startLocalConnClient(target, securityKey, ip, "", securityKey)
                if (code != 0) {
                    Observable.error(LocalConnThrowable.EucInitErrorThrowable("startLocalConnClient $code"))
                } else {
                    Observable.just(0).flatMap(ConnectAfterSwitchFunction(deviceId, this))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                connecting = false
                progressDisposable?.dispose()
                LocalModeConnManager.registerDevice(deviceId)
                LocalModeConnManager.changeConnStatus(deviceId, LocalModeConnManager.LocalConnStatus.LocalConnected)
                if (notifyResult || showSteps) {
                    stateLiveData.value = ViewAction(111, null)
                }
            }, { throwable ->
                Log.e(logTag, "startLocalModeConn failed", throwable)
                connecting = false
                progressDisposable?.dispose()
                LocalModeConnManager.setDevConnectState(deviceId, false)
                LocalModeConnManager.changeConnStatus(deviceId, LocalModeConnManager.LocalConnStatus.LocalDisconnect)
                val error = if (throwable is LocalConnThrowable) throwable
                else LocalConnThrowable.PlatformErrorThrowable(throwable.message)
                // The group is left so the next attempt starts clean.
                manager.removeGroup(ch, RemoveGroupCallback(this, error))
            })
        connDisposable?.let { disposables.add(it) }
    }

    private var deviceSn: String? = null
    private var lastDeviceId: String? = null

    fun setDeviceSn(sn: String?) {
        deviceSn = sn
    }

    /** Tells the cloud whether the device is now in local mode. The result is only logged. */
    fun reportLocalMode(deviceId: String, isLocalMode: Boolean) {
        disposables.add(LocalConnService.getService().reportDevLocalMode(deviceId, if (isLocalMode) 1 else 0)
            .subscribe({ Log.i(logTag, "reportLocalMode $deviceId $isLocalMode done") },
                { Log.e(logTag, "reportLocalMode failed", it) }))
    }

    /** Sets the last connected device's clock to the server's time. */
    fun fetchServerTime() {
        val deviceId = lastDeviceId ?: return
        disposables.add(LocalConnService.getService().getServerTime()
            .map(ServerTimeFunction)
            .flatMap { time ->
                val request = SetTimeRequest()
                request.setNow_time(time)
                request.setTime_zone(TimeZone.getDefault().id)
                Velravik.get().deviceSdk.command()
                    .setTime(DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD), request)
            }
            .subscribe(TimeCalibrationConsumer(this), { Log.e(logTag, "fetchServerTime failed", it) }))
    }

    /** Switches the device out of local mode, then leaves the Wi-Fi Direct group (105 done, 107 failed). */
    fun exitLocalMode(deviceId: String, manager: WifiP2pManager, context: Context) {
        disposables.add(setLocalMode(deviceId, 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                ExitLocalModeConsumer(deviceId, this).accept(response)
                receiver?.unregisterReceiver(context)
                receiver = null
                channel?.let { manager.removeGroup(it, ExitRemoveGroupListener(this)) }
            }, { throwable ->
                Log.e(logTag, "exitLocalMode failed", throwable)
                stateLiveData.value = ViewAction(107, null)
            }))
    }

    /** Discovers Wi-Fi P2P peers once and emits the peer whose name contains the device's SN. */
    fun searchDevWifi(context: Context, manager: WifiP2pManager, sn: String, deviceId: String): Observable<WifiP2pDevice> =
        Observable.create { emitter ->
            val ch = manager.initialize(context, context.mainLooper, null)
            manager.discoverPeers(ch, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    manager.requestPeers(ch) { peers ->
                        val found = peers?.deviceList?.firstOrNull { it.deviceName?.contains(sn) == true }
                        if (found != null) {
                            emitter.onNext(found)
                            emitter.onComplete()
                        } else {
                            emitter.onError(IllegalStateException("no peer for $deviceId"))
                        }
                    }
                }

                override fun onFailure(reason: Int) {
                    emitter.onError(IllegalStateException("discoverPeers failed $reason"))
                }
            })
        }

    /** Leaves the group and searches for the device; emits the device's address. */
    private fun searchDevice(
        context: Context,
        manager: WifiP2pManager,
        ch: WifiP2pManager.Channel,
        targetName: String
    ): Observable<String> = Observable.create { emitter ->
        manager.removeGroup(ch, GroupRemovedListener(this, context, manager, ch, targetName, emitter))
    }

    /** Stops a running or open local connection to the device. */
    fun stopLocalModeConn(context: Context, deviceId: String) {
        Log.i(logTag, "stopLocalModeConn $deviceId connecting=$connecting")
        connDisposable?.dispose()
        progressDisposable?.dispose()
        connecting = false
        receiver?.unregisterReceiver(context)
        receiver = null
        val manager = lastManager
        val ch = channel
        if (manager != null && ch != null) {
            manager.cancelConnect(ch, ExitCancelConnectListener(this))
            manager.removeGroup(ch, ExitRemoveGroupListener(this))
        }
        SdkManager.get().stopLocalConnClient(deviceId)
        LocalModeConnManager.setDevConnectState(deviceId, false)
    }

    override fun onCleared() {
        progressDisposable?.dispose()
        channel?.close()
        channel = null
        super.onCleared()
    }

    companion object {
        @JvmStatic
        fun getTag(model: LocalModeViewModel): String = model.logTag

        @JvmStatic
        fun isConnectingFor(model: LocalModeViewModel): Boolean = model.connecting

        @JvmStatic
        fun getWifiDirectFilter(model: LocalModeViewModel): IntentFilter = IntentFilter().apply {
            addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION)
        }

        @JvmStatic
        fun discoverPeersAgain(
            model: LocalModeViewModel, context: Context, channel: WifiP2pManager.Channel,
            manager: WifiP2pManager, scheduleRetry: Boolean
        ) {
            manager.discoverPeers(channel, DiscoverPeersListener(scheduleRetry, model, context, channel, manager))
        }

        @JvmStatic
        fun removeGroupFor(
            model: LocalModeViewModel, manager: WifiP2pManager, channel: WifiP2pManager.Channel
        ): ObservableSource<out Int> = Observable.create<Int> { emitter ->
            manager.removeGroup(channel, RemoveGroupListener(emitter, model))
        }

        /** Joins the found device's group, then asks for the group owner's address. */
        @JvmStatic
        fun connectPeer(
            model: LocalModeViewModel, context: Context, channel: WifiP2pManager.Channel,
            manager: WifiP2pManager, device: WifiP2pDevice, emitter: ObservableEmitter<String>
        ) {
            model.targetDevice = device
            val config = WifiP2pConfig()
            config.deviceAddress = device.deviceAddress
            manager.connect(channel, config, object : WifiP2pManager.ActionListener {
                override fun onSuccess() {
                    getDevIpAgain(model, context, manager, channel, emitter, config, 0)
                }

                override fun onFailure(reason: Int) {
                    if (!emitter.isDisposed) {
                        emitter.onError(LocalConnThrowable.NetStatusConnThrowable("connect failed $reason"))
                    }
                }
            })
        }

        /** Asks for the connection info again half a second later (retryCount tries so far). */
        @JvmStatic
        fun getDevIpAgain(
            model: LocalModeViewModel, context: Context, manager: WifiP2pManager?,
            channel: WifiP2pManager.Channel, emitter: ObservableEmitter<in String>,
            config: WifiP2pConfig, retryCount: Int
        ) {
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(
                GetDevIpTimerConsumer<Long>(manager, channel, model, retryCount, emitter, context, config),
                DelayErrorConsumer<Long>(emitter)
            )
        }
    }
}
