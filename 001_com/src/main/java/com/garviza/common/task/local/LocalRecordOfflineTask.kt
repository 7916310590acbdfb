/*
 * Decides whether the device is offline and whether it can be reached over the local network, and
 * keeps the two answers apart. call() clears errorSet and queries the platform device-info service
 * for this device's online state. Only an ONLINE device goes on to a status query through
 * DevStatusPresenterImpl. Any offline sign adds DEVICE_OFFLINE_ERROR and sets result to Fail. When
 * that query terminates, doAfterTerminate reads the result left by the consumers and may start a
 * local-connect probe. The probe records peer reachability in subResult and can also move result
 * from Loading to Success. Every stage uses Schedulers.trampoline so no work is moved to another
 * thread.
 */
package com.garviza.common.task.local

import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DevStatusPresenterImpl
import com.lanlevio.adapter.lemon.DevStatusView
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.constant.device.OnlineType
import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.RpcResponse
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket

/**
 * 设备是否离线
 */
class LocalRecordOfflineTask(
    owner: LifecycleOwner,
    deviceId: String,
    callback: ((isSuccess: Boolean) -> Unit)?,
    priority: Int
) : AbsLocalExportTask<Result>(owner, priority, callback) {
    var deviceId: String = deviceId
    private var mSubscription: Disposable? = null
    /**
     * A LinkedHashSet keeps errors in insertion order and stores each code once. For example,
     * DEVICE_OFFLINE_ERROR added by both the status check and the outer catch still shows up one
     * time.
     */
    var errorSet: MutableSet<Int> = LinkedHashSet()

    companion object {
        const val DEVICE_OFFLINE_ERROR = 100001
    }

    /**
     * Uses the same rule as LocalRecordNetTask: the first IPv4 address on an up, non-loopback
     * interface, or null when there is none or enumeration throws.
     */
    private fun getHostAddress(): String? {
        try {
            val list = java.util.Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in list) {
                Log.w(TAG, "getAllBroadcastAddresses: info = <" + networkInterface + ">")
                if (networkInterface.isUp && !networkInterface.isLoopback) {
                    Log.w(
                            TAG,
                            "getAllBroadcastAddresses: info.getName() = <" + networkInterface.name + ">"
                    )
                    val addresses = java.util.Collections.list(networkInterface.inetAddresses)

                    for (inetAddr in addresses) {
                        if (inetAddr is Inet4Address) {
                            Log.w(
                                    TAG,
                                    "getAllBroadcastAddresses: address = <" + inetAddr.hostAddress + ">"
                            )
                            return inetAddr.hostAddress
                        }
                    }
                }
            }
            return null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Any IOException, such as a refused connection, a timeout after timeout ms or an unresolved
     * host, yields false. use closes the socket on both paths.
     */
    private fun isReachableByTcp(host: String, port: Int, timeout: Int): Boolean {
        try {
            Socket().use {
                it.connect(InetSocketAddress(host, port), timeout)
            }
            return true
        } catch (e: IOException) {
            Log.d(TAG, "isReachableByTcp: $e")
            return false
        }
    }

    private fun loadDeviceStatus(deviceId: String) {
        // Only a non-zero status or an error marks the device offline. Status 0 leaves result as
        // it was, so the later stages can still turn Loading into Success.
        val devStatusPresenter = DevStatusPresenterImpl(object : DevStatusView {
            override fun onGetDevStatus(status: Int) {
                Log.e(
                        TAG,
                        "onGetDevStatus:status = <$status>${Thread.currentThread().name}"
                )
                if (status != 0) {
                    errorSet.add(DEVICE_OFFLINE_ERROR)
                    result = Result.Fail
                }
            }

            override fun onSetDevStatus(status: Int) {
                //不处理
            }

            override fun onSetDevError(result: String) {
                Log.e(TAG, "onSetDevError:result = <$result>")
                errorSet.add(DEVICE_OFFLINE_ERROR)
                // Qualified with the task because this callback's String parameter is also named
                // result.
                this@LocalRecordOfflineTask.result = Result.Fail
            }
        })
        devStatusPresenter.getDevStatusSync(deviceId)
    }

    /**
     * Tries the 3000 ms reachability test first and a TCP connect to peerPort only when that
     * fails, so an unreachable peer can block for about 6 s. An IOException, such as from
     * resolving peerIp, gives false.
     */
    fun networkAvailable(
        peerIp: String,
        peerPort: Int
    ): Boolean {
        try {
            var reachable = InetAddress.getByName(peerIp).isReachable(3000) //连接等待3秒
            Log.e(TAG, "networkAvailable:reachable = <$reachable>")
            if (reachable) {
                return true
            } else {
                reachable = isReachableByTcp(peerIp, peerPort, 3000)
                Log.e(TAG, "networkAvailable:reachableByTcp = <$reachable>")
                return reachable
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    override fun cancel(isUserCancel: Boolean) {
        super.cancel(isUserCancel)
        if (mSubscription != null && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
    }

    override fun call(): Result? {
        Log.i(TAG, "call:key = <${Thread.currentThread().name}>")
        try {
            // Clearing first keeps codes from an earlier run out of this run's errorSet.
            errorSet.clear()
            mSubscription = Velravik.get()
                .platformDeviceInfoService
                .getDeviceAddedOnline(
                    1, arrayListOf(deviceId), 1, 65535, false
                )
                .subscribeOn(
                    Schedulers.trampoline()
                )
                .observeOn(
                    Schedulers.trampoline()
                )
                .doAfterTerminate {
                    val hostAddress = getHostAddress()
                    Log.d(TAG, "before localConn isResult=$result")
                    // Without a local IPv4 address the probe is skipped and subResult is Fail. A
                    // device not found offline still counts as online: result goes from Loading to
                    // Success.
                    if (hostAddress == null || hostAddress.isEmpty()) {
                        subResult = Result.Fail
                        if (result == Result.Loading) {
                            result = Result.Success
                        }
                        return@doAfterTerminate
                    }
                    // A device already judged offline is not probed. subResult becomes Cancel to
                    // show the check never ran.
                    if (result == Result.Fail) {
                        Log.d(TAG, "result = Result.Fail")
                        subResult = Result.Cancel
                        result = Result.Fail
                        return@doAfterTerminate
                    }
                    mSubscription =
                            DeviceCommandUtils.localConnect(deviceId, hostAddress)
                                .subscribeOn(
                                    Schedulers.trampoline()
                                )
                                .observeOn(
                                    Schedulers.trampoline()
                                )
                                .subscribe(object : Consumer<RpcResponse> {
                                    @Throws(Exception::class)
                                    override fun accept(t: RpcResponse) {
                                        // On cancel both outcomes are set to Cancel before any
                                        // blocking network probe.
                                        if (isCancel) {
                                            result = Result.Cancel
                                            subResult = Result.Cancel
                                            return
                                        }
                                        if (result == Result.Loading) {
                                            result = Result.Success
                                        }
                                        // This local Boolean shadows the subResult property, hence
                                        // the qualified assignment below. A missing peer_ip counts
                                        // as unreachable.
                                        val subResult = if (null == t.peer_ip) {
                                            false
                                        } else {
                                            networkAvailable(
                                                t.peer_ip, t.peer_port
                                            )
                                        }
                                        this@LocalRecordOfflineTask.subResult =
                                            if (subResult) Result.Success else Result.Fail
                                        this@LocalRecordOfflineTask.result =
                                            this@LocalRecordOfflineTask.result
                                        Log.i(
                                            TAG,
                                            "localConn result subResult=" + this@LocalRecordOfflineTask.subResult
                                        )
                                    }
                                }, object : Consumer<Throwable> {
                                    @Throws(Exception::class)
                                    override fun accept(t: Throwable) {
                                        Log.i(TAG, "localConn error", t)
                                        // Only RpcResponse errors change state. Other throwables
                                        // are just logged and leave result and subResult as they
                                        // were.
                                        if (t is RpcResponse) {
                                            when ((t as BaseCmdResponse?)?.code) {
                                                // These two codes mark result as Fail and record the
                                                // code. Any other RpcResponse code treats the device
                                                // as online (Success) with the local probe failed.
                                                LocalRecordNetTask.DIP_LOCAL_CONN_IS_EXIST, LocalRecordNetTask.DIP_WHILE_WATCH_NO_CREATE_LOCAL_CONN -> {
                                                    result = Result.Fail
                                                    subResult = Result.Cancel
                                                    errorSet.add(t.code)
                                                }
                                                else -> {
                                                    result = Result.Success
                                                    subResult = Result.Fail
                                                }
                                            }
                                        }
                                    }
                                })
                }
                .subscribe(object : Consumer<DeviceAddedOnlineResultV4> {
                    @Throws(Exception::class)
                    override fun accept(it: DeviceAddedOnlineResultV4) {
                        // A cancel seen here skips the offline checks. doAfterTerminate still runs
                        // afterwards.
                        if (isCancel) {
                            result = Result.Cancel
                            return
                        }
                        Log.w(TAG, "call:result = <$it>")
                        val deviceAddedOnlineInfoV4 =
                            it.deviceAddedOnlineInfoList[0] as DeviceAddedOnlineInfoV4?
                        val info = deviceAddedOnlineInfoV4
                        Log.w(TAG, "deviceAddedOnlineInfoV4 = <$info>")
                        if (null == info) {
                            errorSet.add(DEVICE_OFFLINE_ERROR)
                            result = Result.Fail
                        } else {
                            Log.w(TAG, "info = <${info.onlineType}>")
                            // An online device still needs a status of 0 from loadDeviceStatus.
                            // Any other online type is offline.
                            if (info.onlineType == OnlineType.ONLINE) {
                                Log.d(TAG, "call:key = <${Thread.currentThread().name}>")
                                loadDeviceStatus(deviceId)
                            } else {
                                errorSet.add(DEVICE_OFFLINE_ERROR)
                                result = Result.Fail
                            }
                        }
                    }
                }, object : Consumer<Throwable> {
                    @Throws(Exception::class)
                    override fun accept(e: Throwable) {
                        Log.e(
                            TAG,
                            "getDeviceAddedOnline error, ",  e
                        )
                        // A failed online query is reported as offline, and doAfterTerminate then
                        // skips the local probe because result is Fail.
                        errorSet.add(DEVICE_OFFLINE_ERROR)
                        result = Result.Fail
                    }
                })
        } catch (e: Exception) {
            result = Result.Fail
            errorSet.add(DEVICE_OFFLINE_ERROR)
            Log.e(TAG, "catch error, ", e)
        }
        // Returns isResult's current value. The detailed outcome is in result, subResult and
        // errorSet.
        return isResult.value
    }
}
