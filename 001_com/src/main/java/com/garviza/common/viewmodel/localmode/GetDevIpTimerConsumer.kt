/*
 * On each timer tick, asks WifiP2pManager for connection info and decides what the address emitter
 * receives. A known group owner address is checked for reachability, then emitted or reported as
 * an error. With no address yet, retryCount decides between failing, cancelling the connection or
 * retrying through getDevIpAgain.
 */
package com.garviza.common.viewmodel.localmode

import android.content.Context
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import com.garviza.common.viewmodel.localmode.LocalModeViewModel.LocalConnThrowable
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.EventLogger
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.runBlocking

class GetDevIpTimerConsumer<T>(
        private val manager: WifiP2pManager?,
        private val channel: WifiP2pManager.Channel,
        private val model: LocalModeViewModel,
        private val retryCount: Int,
        private val emitter: ObservableEmitter<in String>,
        private val context: Context,
        private val config: WifiP2pConfig,
) : Consumer<Any> {
    @Suppress("UNUSED", "OVERRIDE_DEPRECATION")
    fun onTimerTick(tick: Long) {
        // With no manager, the tick does nothing and the emitter gets no event.
        if (null == manager) {
            return
        }
        manager?.requestConnectionInfo(channel) { info ->
            onConnectionInfo(model, retryCount, emitter, manager!!, channel, context, config, info)
        }
    }

    override fun accept(t: Any) {
        @Suppress("CAST_NEVER_SUCCEEDS")
        onTimerTick(t as Long)
    }

    companion object {
        @Suppress("INAPPLICABLE_JVM_NAME")
        @JvmName("onConnectionInfo")
        private fun onConnectionInfo(
                model: LocalModeViewModel,
                retryCount: Int,
                emitter: ObservableEmitter<in String>,
                manager: WifiP2pManager,
                channel: WifiP2pManager.Channel,
                context: Context,
                config: WifiP2pConfig,
                info: WifiP2pInfo,
        ) {
            // The handler uses only the passed-in arguments, so it runs the same for any tick.
            Log.i(LocalModeViewModel.getTag(model), "getDevIp times = $retryCount info = $info isGroupOwnerSave = ${info.isGroupOwner}")
            val groupOwnerAddress = info.groupOwnerAddress
            if (info.groupOwnerAddress != null) {
                EventLogger.getInstance().startItem("LOCAL_MODE", "获取设备ip成功")
                // setRetryEnabled receives this device's group-owner role before reachability is
                // checked.
                model.setRetryEnabled(info.isGroupOwner)
                // Blocks until the group owner has been checked for reachability
                val available = runBlocking {
                    groupOwnerAddress.hostAddress?.let { model.isNetworkAvailable(it) } ?: false
                }
                if (!emitter.isDisposed) {
                    if (!available) {
                        emitter.onError(LocalConnThrowable.NetStatusConnThrowable("net can not ping"))
                    } else {
                        emitter.onNext(groupOwnerAddress.hostAddress)
                        emitter.onComplete()
                    }
                }
            } else {
                // The limit test comes before the retryCount == 40 test. For example, retryCount
                // 101 gives 50.5, which is over 50, so the emitter fails. At 100 the value is
                // 50.0, which is not over 50, so it retries.
                val times = retryCount * 0.5
                if (times > 50) {
                    if (!emitter.isDisposed) {
                        emitter.onError(LocalConnThrowable.NetStatusConnThrowable("groupOwnerAddress is empty!"))
                    }
                } else if (retryCount == 40) {
                    manager.cancelConnect(channel, CancelConnectListener(emitter))
                    model.setConnectionLost(false)
                } else {
                    // Every other count schedules another lookup with retryCount raised by one.
                    LocalModeViewModel.getDevIpAgain(model, context, manager, channel, emitter, config, retryCount + 1)
                }
            }
        }
    }
}
