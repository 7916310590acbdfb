/*
 * Checks whether a local connection to the device works and its peer can be reached. call() takes
 * the first IPv4 address of an up, non-loopback interface and passes it with deviceId to
 * DeviceCommandUtils.localConnect. It then probes the returned peer_ip with a 3000 ms reachability
 * test and posts Success, Fail or Cancel to isResult. When the RPC fails with an RpcResponse, its
 * code is kept in errorCode. Pre-connect operations go to a PreConnectImpl, which cancel()
 * releases after it disposes the subscriptions.
 */
package com.garviza.common.task.local

import androidx.lifecycle.LifecycleOwner
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.velravik.sdk.device.service.response.RpcResponse
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

class LocalRecordNetTask(
    owner: LifecycleOwner,
    deviceId: String,
    callback: ((isSuccess: Boolean) -> Unit)?,
    priority: Int
) : AbsLocalExportTask<Result>(owner, priority, callback), IPreConnect {
    var deviceId: String = deviceId
    /**
     * Built from the constructor's deviceId, so a later assignment to the deviceId property
     * changes only what call() sends, not this helper.
     */
    private val preConnectImpl = PreConnectImpl(deviceId)
    private var mSubscription: Disposable? = null
    private var mPreConnectSubscription: Disposable? = null
    /**
     * Not reset between calls: an error that is not an RpcResponse leaves the previous code in
     * place.
     */
    var errorCode = 0
        private set

    companion object {
        /**
         * LocalRecordOfflineTask's local-connect error handler also checks these codes.
         */
        const val DIP_LOCAL_CONN_IS_EXIST = 4002
        const val DIP_WHILE_WATCH_NO_CREATE_LOCAL_CONN = 4003
    }

    /**
     * Returns the first IPv4 address in interface enumeration order and skips down and loopback
     * interfaces and IPv6 addresses. Returns null when there is no match or when enumeration
     * throws.
     */
    private fun getHostAddress(): String? {
        try {
            val list = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in list) {
                Log.e(TAG, "getAllBroadcastAddresses: info = <$networkInterface>")
                if (networkInterface.isUp && !networkInterface.isLoopback) {
                    Log.e(TAG, "getAllBroadcastAddresses: info.getName() = <${networkInterface.name}>")
                    val addresses = Collections.list(networkInterface.inetAddresses)
                    for (inetAddr in addresses) {
                        if (inetAddr is Inet4Address) {
                            Log.e(TAG, "getAllBroadcastAddresses: address = <${inetAddr.getHostAddress()}>")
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
     * Blocks for up to 3000 ms on the thread that emits the RPC response. An IOException,
     * including an unresolvable host, counts as unreachable.
     */
    private fun networkAvailable(
        peerIp: String
    ): Boolean {
        var reachable = false
        try {
            reachable = InetAddress.getByName(peerIp).isReachable(3000) //连接等待3秒
            Log.e(TAG, "networkAvailable:reachable = <$reachable>")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return reachable
    }

    override fun cancel(isUserCancel: Boolean) {
        super.cancel(isUserCancel)
        // The null and isDisposed checks make cancel safe to repeat before call() has subscribed
        // or after the stream has ended.
        if (null != mSubscription && !mSubscription!!.isDisposed) {
            mSubscription!!.dispose()
        }
        if (null != mPreConnectSubscription && !mPreConnectSubscription!!.isDisposed) {
            mPreConnectSubscription!!.dispose()
        }
        release()
    }

    override fun preload() {
        super.preload()
        // Preloading cancels at once without a user cancel, which also releases the pre-connect
        // helper.
        cancel(false)
    }

    override fun call(): Result? {
        try {
            val hostAddress = getHostAddress()
            // With no local IPv4 address the task fails without sending the RPC.
            if (null == hostAddress || hostAddress.isEmpty()) {
                isResult.postValue(Result.Fail)
            } else {
                mSubscription = DeviceCommandUtils.localConnect(
                        deviceId, hostAddress
                )
                    .subscribe({ rpcResponse ->
                        Log.e(TAG, "call:rpcResponse = <$rpcResponse>")
                        // Checked before probing the peer, so a cancelled task skips the blocking
                        // reachability test.
                        if (isCancel) {
                            isResult.postValue(Result.Cancel)
                        } else {
                            val available = if (null == rpcResponse.peer_ip) {
                                false
                            } else {
                                networkAvailable(rpcResponse.peer_ip)
                            }
                            isResult.postValue(if (available) Result.Success else Result.Fail)
                        }
                    }, { throwable ->
                        Log.e(TAG, "call:error key = <$throwable>")
                        // Only RpcResponse errors carry a code. Every error still posts Fail.
                        if (throwable is RpcResponse) {
                            errorCode = throwable.code
                        }
                        isResult.postValue(Result.Fail)
                    })
            }
        } catch (e: Exception) {
            isResult.postValue(Result.Fail)
            e.printStackTrace()
        }
        // Returns whatever isResult holds right now. The outcome is delivered through isResult.
        return isResult.value
    }

    override fun closeConnect() {
        preConnectImpl.closeConnect()
    }

    override fun onPreConnect(result: ((isSuccess: Boolean) -> Unit)?) {
        preConnectImpl.onPreConnect(result)
    }

    override fun pauseLocalExPort() {
        preConnectImpl.pauseLocalExPort()
    }

    override fun release() {
        preConnectImpl.release()
    }
}
