/*
 * Holds the state for a doorbell usage report screen. Each public load, set or open method starts
 * a coroutine through safeLaunch and gives it its own error handler. The coroutine collects a flow
 * from UsageReportUseCase and writes the emitted values into private MutableLiveData. The UI sees
 * these only through the matching read-only *Live properties. All error handlers but the move-data
 * one reset their switch to false, and every one posts the throwable to errorLive.
 * loadPhysicsMoveStatus has to emit before openPhysicsMove runs, because it stores the pirPlan
 * that openPhysicsMove edits and sends.
 */
package com.garviza.doorbell.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garviza.common.fungroup.localmode.BaseViewModel
import com.garviza.doorbell.bean.PirPlan
import com.garviza.doorbell.kotlin.safeLaunch
import com.garviza.doorbell.model.DpsModel
import com.garviza.doorbell.model.UsageReportUseCase
import com.garviza.doorbell.view.StatisticalChartView
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.DeviceHelper
import kotlinx.coroutines.launch

class DoorBellReportViewModel : BaseViewModel() {

    private val mLoading = MutableLiveData<Boolean>()
    private val mError = MutableLiveData<Throwable>()
    val loadingLive = mLoading.toLiveData()
    val errorLive = mError.toLiveData()

    // 访客识别 push 消息
    private val pushMsgs = MutableLiveData<List<PushMsg>>()
    // 设备工作周期
    private val workTime = MutableLiveData(0.0)
    // 设备电量
    private val battery = MutableLiveData(0)
    private val type79Count = MutableLiveData(0)
    private val type85Count = MutableLiveData(0)
    private val type84Count = MutableLiveData(0)
    // pir数据走势数据
    private val chartData = MutableLiveData<Array<StatisticalChartView.OneDayData>>()
    // pir是否启动
    private val physicsMoveOn = MutableLiveData<Boolean>()
    // 相册识别是否启用
    private val faceStatus= MutableLiveData<Boolean>()
    // 身体感应开关
    private val physicsMoveSwitch = MutableLiveData<Boolean>()

    val pushMsgsLive = pushMsgs.toLiveData()
    val workTimeLive = workTime.toLiveData()
    val batteryLive = battery.toLiveData()
    val type79CountLive = type79Count.toLiveData()
    val type85CountLive = type85Count.toLiveData()
    val type84CountLive = type84Count.toLiveData()
    val chartDataLive = chartData.toLiveData()
    val physicsMoveOnLive = physicsMoveOn.toLiveData()
    val faceStatusLive = faceStatus.toLiveData()
    val physicsMoveSwitchLive = physicsMoveSwitch.toLiveData()

    /**
     * Set by loadPhysicsMoveStatus and edited and sent by openPhysicsMove, so it stays null until
     * a status result has been collected.
     */
    var pirPlan : PirPlan? = null

    /**
     * Every call reaches this through ?., so if it is set to null the methods finish without
     * collecting anything or touching any LiveData.
     */
    var useCase: UsageReportUseCase? = UsageReportUseCase()

    /**
     * Shows recognition as off when its status cannot be read.
     */
    private fun onFaceStatusError(throwable: Throwable) {
        faceStatus.value = false
        postError(throwable)
        Log.e(logTag, "getFaceStatus err:", throwable)
    }

    /**
     * Unlike the other handlers, this resets nothing, so the battery, count and chart LiveData
     * keep their last values.
     */
    private fun onPhysicsMoveDataError(throwable: Throwable) {
        Log.e(logTag, "getPhysicsMoveData err", throwable)
        postError(throwable)
    }

    private fun onPhysicsMoveStatusError(throwable: Throwable) {
        physicsMoveSwitch.value = false
        postError(throwable)
        Log.e(logTag, "getPhysicsMoveStatus err:", throwable)
    }

    private fun onOpenFaceStatusError(throwable: Throwable) {
        faceStatus.value = false
        Log.e(logTag, "openFaceStatus err:", throwable)
        postError(throwable)
    }

    /**
     * Used with invokeOnCompletion, so it runs after success, failure or cancellation alike and
     * clears the loading flag that setFaceStatus turned on; the throwable is ignored.
     */
    private fun onOpenFaceFinished(throwable: Throwable?) {
        postLoading(false)
    }

    private fun onOpenPhysicsMoveError(throwable: Throwable) {
        physicsMoveSwitch.value = false
        postError(throwable)
        Log.e(logTag, "openPhysicsMoveStatus err:", throwable)
    }

    fun loadFaceStatus(deviceId: String) {
        safeLaunch(::onFaceStatusError) {
            useCase?.getFaceStatus(deviceId)?.collect {
                Log.d(logTag, "face status:$it")
                faceStatus.value = it
                // 是否开启相册识别(陌生人识别),若未开启则无push消息
                if (it) {
                    // A child coroutine lets push messages be collected alongside the status flow;
                    // each true emission starts another collector.
                    launch {
                        useCase?.getPushMsgs(deviceId)?.collect { pushMsg -> pushMsgs.value = pushMsg }
                    }
                }
            }
        }
    }

    fun loadPhysicsMoveData(deviceId: String) {
        safeLaunch(::onPhysicsMoveDataError) {
            launch {
                useCase?.getPhysicsMoveData(deviceId)?.collect {
                    // Each value is read from the map by key and cast; a missing key or another
                    // type (a work_time stored as Int, say) throws inside safeLaunch. Here a
                    // status of 1 gives true and any other number gives false.
                    physicsMoveOn.value = it["status"] as Int == 1
                    battery.value = it["battery_life"] as Int
                    workTime.value = it["work_time"] as Double
                    type79Count.value = it["type_79_count"] as Int
                    type84Count.value = it["type_84_count"] as Int
                    type85Count.value = it["type_85_count"] as Int
                    chartData.value = it["chartData"] as Array<StatisticalChartView.OneDayData>
                }
            }
        }
    }

    fun loadPhysicsMoveStatus(deviceId: String) {
        safeLaunch(::onPhysicsMoveStatusError) {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            // PCN and 003 doorbells read a different data-point map type from other devices.
            val mapType = if (DeviceHelper.isDbPcnDevice(device) || DeviceHelper.isDb003Device(device))
                DpsModel.D_P_W_P_PCN.type
            else DpsModel.D_P_W_P.type
            // device!! requires the device to be present in DeviceCache.
            useCase?.getPhysicsMoveStatus(deviceId, mapType!!, device!!)?.collect {
                Log.e(logTag, "PhysicsMove status:$it")
                physicsMoveSwitch.value = it.isSuccess
                pirPlan = it.pirPlan
            }
        }
    }

    fun setFaceStatus(deviceId: String, isOpen: Boolean) {
        // Posted before the launch and cleared only in onOpenFaceFinished.
        postLoading(true)
        safeLaunch(::onOpenFaceStatusError) {
            useCase?.openFaceStatus(deviceId, isOpen)?.collect {
                // Each emission stores the requested isOpen, not the emitted value.
                faceStatus.value = isOpen
                if (isOpen) launch {
                    useCase?.getPushMsgs(deviceId)?.collect { pushMsg -> pushMsgs.value = pushMsg }
                }
            }

        }.invokeOnCompletion(this::onOpenFaceFinished)
    }

    fun openPhysicsMove(deviceId: String) {
        safeLaunch(::onOpenPhysicsMoveError) {
            // 一周七天全部启用
            pirPlan?.run { week = IntArray(7).apply { fill(1) } }
            useCase?.openPhysicsMoveStatus(deviceId,pirPlan!!)?.collect { physicsMoveSwitch.value = it }
        }
    }


    /**
     * postValue can be called from any thread, but if several values are posted before the main
     * thread runs, observers may see only the last.
     */
    fun postLoading(isLoading: Boolean) {
        mLoading.postValue(isLoading)
    }

    fun postError(throwable: Throwable) {
        mError.postValue(throwable)
    }

    /**
     * Returns the same object typed as LiveData, so observers can read values but cannot set them.
     */
    fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

}
