/*
 * Keeps the pan-tilt (PTZ) control state for one device and sends directional and absolute-angle
 * PTZ commands through DeviceCmdService, reporting each operation to the account service. Callers
 * obtain the process-wide instance, call initPtzConfig per channel before ctrlPtzByRatio, and use
 * sendPtz for directional moves. Every subscription goes into one CompositeDisposable, so reset
 * cancels in-flight commands and reports but leaves the repository reusable. commandCallback is
 * invoked before any command is sent, and positionLiveData carries a lens position chosen by
 * callers.
 */
package com.garviza.common.viewmodel.control

import androidx.lifecycle.MutableLiveData
import app.VelravikApplication
import com.garviza.common.bean.ptz.PtzConfig
import com.garviza.common.view.BUTTON_CONTROL
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceCmdService
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.constant.PTZ
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.PtzPositionResponse
import com.velravik.sdk.utils.device.DeviceHelper
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.round

class DeviceControlRepository {
    // LiveData 暴露当前的 position
    val positionLiveData = MutableLiveData<Int>(0)
    var speed = 1

    /**
     * Pause, active and controlMode flags are only stored here for callers; no method in this
     * class reads them.
     */
    var isPaused = false

    var isActive = false
    var controlMode = BUTTON_CONTROL.PTZ

    private val cmdService by lazy { DeviceCmdService() }

    /**
     * Time of the last absolute-angle report; 0 means none yet, so the next successful command
     * always reports.
     */
    private  var lastAbsoluteCmdTime = 0L
    // 下发云台命令时的回调（参数为通道号）
    var commandCallback: ((Int) -> Unit)? = null
    private val disposables = CompositeDisposable()
    // PTZ 配置（不同 channel）
    private val ptzConfigs: HashMap<Int, PtzConfig> by lazy { HashMap() }

    // 暂存绝对角度
    var panPosition: Int = -1

    /**
     * Both positions stay -1 until ctrlPtzByRatio computes angles for a configured channel; reset
     * does not restore them.
     */
    var tiltPosition: Int = -1


    // 设备 ID，未设置时使用当前应用的设备 ID
    var deviceId: String = ""
        get() = field.ifEmpty { VelravikApplication.get().dnDeviceId }


    companion object {
        private const val TAG = "DeviceControlRepo"

        /** 绝对云台控制命令的最小上报间隔（毫秒） */
        private const val THROTTLE_INTERVAL_MS = 5000L

        @Volatile
        private var INSTANCE: DeviceControlRepository? = null

        @JvmStatic
        fun getInstance(): DeviceControlRepository {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check stops two threads creating separate instances.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: DeviceControlRepository().also { INSTANCE = it }
            }
        }
    }

    fun reset() {
        // 清空订阅
        disposables.clear()

        // 重置节流/状态
        lastAbsoluteCmdTime = 0L

        // 清空回调
        commandCallback = null
    }


    fun getPosition(): Int = positionLiveData.value ?: 0

    /** True for a device with two lenses (two channels). */
    fun isDualChannel(): Boolean = ProductFeature.get().isDoubleDev

    fun setPosition(pos: Int) {
        // Skips unchanged values so observers are not notified twice; LiveData's setValue must be
        // called on the main thread.
        if (positionLiveData.value != pos) {
            positionLiveData.value = pos
        }

    }

    fun sendPtz(
        ptz: PTZ,
        onResponse: ((Pair<Float, Float>) -> Unit)? = null,
        onError: ((Int) -> Unit)? = null
    ) {
        Log.i(TAG, "sendPtz ptz=$ptz")
        // Every non-STOP command notifies listeners with channel 1, even when calibration then
        // blocks the send.
        if (ptz != PTZ.STOP) {
            commandCallback?.invoke(1)
        }

        if (DeviceHelper.isCalibrating()) {
            Log.w(TAG, "sendPtz skip, device is calibrating")
            return
        }


        // The position query runs only after the command's response arrives, so STOP is applied
        // before the position is read.
        val d = toPTZObservable(ptz)
            .flatMap {
                mergePtzPositionIfNeeded(ptz)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { o ->
                    onResponse?.invoke(o.panPositionRate to o.tiltPositionRate)
                },
                { t ->
                    handleSendError(t, onError)
                }
            )
        disposables.add(d)
    }

    /**
     * Queries flip/mirror state first so the direction is translated for the mounted orientation;
     * a null translation fails the chain through the non-null assertion.
     */
    private fun toPTZObservable(ptz: PTZ): Observable<BaseCmdResponse> {
        return cmdService.getFlipType(deviceId)
            .map { isFlipMirror -> PTZ.translatePtzForFlip(ptz, isFlipMirror) }
            .flatMap { ptzRealOne ->
                cmdService.sendPtz(deviceId, ptzRealOne!!)
            }.doOnNext {
                reportDeviceOperation()
            }
    }

    private fun mergePtzPositionIfNeeded(
        ptz: PTZ
    ): Observable<PtzPositionResponse> {
        // Only a STOP on devices with position readback but no absolute positioning fetches a
        // position; otherwise the empty stream means onResponse is never called.
        return if (!ProductFeature.get()
                .isSupportAbsolutePosition() && ProductFeature.get()
                .isSuppPtzPosition() && ptz == PTZ.STOP
        ) {
            cmdService.getPtzPosition(deviceId)
        } else {
            Observable.empty()
        }
    }

    private fun handleSendError(t: Throwable, onError: ((Int) -> Unit)?) {
        Log.e(TAG, "sendPtz error", t)
        // Only command failures carrying a code reach onError; other throwables are logged alone.
        if (t is BaseCmdResponse) {
            val code = t.code
            if (code == 20181 || code == 20182) {
                Log.e(TAG, "sendPtz 到边界了, code=$code")
            }
            onError?.invoke(code)
        }
    }

    fun initPtzConfig(channel: Int, ptzPosition: PTZPosition) {
        Log.i(TAG, "initCtrlParams $channel")
        ptzConfigs[channel] = PtzConfig(
            ptzPosition.maxPanAngle,
            ptzPosition.minPanAngle,
            ptzPosition.minTiltAngle,
            ptzPosition.maxTiltAngle
        )
    }

    /**
     * 按比例计算绝对角度，并下发绝对角度云台控制命令。
     */
    fun ctrlPtzByRatio(channel: Int, xRatio: Float, yRatio: Float) {

        Log.i(TAG, "ctrlPtz xRatio = $xRatio yRatio = $yRatio")

        // Channel 0 or negative is reported as channel 1.
        commandCallback?.invoke(if (channel <= 0) 1 else channel)
        // Without an initPtzConfig call for this channel nothing is sent or stored.
        ptzConfigs[channel]?.let { config ->
            // 根据比例计算角度值
            val x = config.minPanAngle + config.getPanLen() * xRatio
            val y = config.minTileAngle + config.getTileLen() * yRatio

            Log.i(TAG, "ctrlPtz x = $x y = $y xRatio = $xRatio yRatio = $yRatio")

            // kotlin.math.round rounds halves to even, so 2.5 becomes 2.
            tiltPosition = round(y).toInt()
            panPosition = round(x).toInt()
            val currentDeviceId = deviceId

            val d = cmdService.ptzCtrlByAbsoluteAngle(currentDeviceId, channel, panPosition, tiltPosition)
                .subscribe({
                    Log.i(TAG, "ptzCtrlByAbsoluteAngle success")
                    // 节流逻辑：如果上次上报时间为 0 或者已经超过间隔，则上报
                    if (lastAbsoluteCmdTime == 0L || (System.currentTimeMillis() - lastAbsoluteCmdTime) >= THROTTLE_INTERVAL_MS) {
                        reportDeviceOperation()
                        lastAbsoluteCmdTime = System.currentTimeMillis()
                    }
                }, { t ->
                    Log.e(TAG, "ptzCtrlByAbsoluteAngle 失败", t)
                })
            disposables.add(d)
        }
    }


    private fun reportDeviceOperation() {
        // Runs on the IO scheduler; a failed report is only logged and never affects the PTZ
        // command.
        val d = Velravik.get().accountServiceV5.setDevOperationRecord(
            deviceId,
            AROperetionType.PTZ.value
        )
            .subscribeOn(Schedulers.io())
            .subscribe(
                { Log.d(TAG, "reportDeviceOperation success") },
                { t -> Log.e(TAG, "reportDeviceOperation fail", t) }
            )
        disposables.add(d)
    }
}
