/*
 * Holds the state of a doorbell usage report screen as LiveData and fills it from
 * UsageReportUseCase flows: the report counters and chart, the face recognition switch with its
 * latest face messages, and the motion detection switch with its plan. Each public method starts a
 * coroutine through safeLaunch, collects one use-case flow and writes the private MutableLiveData
 * fields that the read-only properties expose. Errors go to notifyErrorOccur, and the switch
 * methods also reset their status to false. getPhysicsMoveStatus must run before
 * openPhysicsMoveStatus, because only it stores the plan that the second one sends back.
 */
package com.belvilix.message.viewmodle

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garviza.kotlin.TAG
import com.garviza.kotlin.safeLaunch
import com.garviza.kotlin.toLiveData
import com.garviza.mvvm.BaseViewModel
import com.garviza.mvvm.IViewModel
import com.garviza.mvvm.usecase.UsageReportUseCase
import com.velravik.sdk.device.bean.PirPlan
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.DeviceHelper
import com.belvilix.settings.model.DpsModel
import com.belvilix.view.StatisticalChartView.OneDayData
import kotlinx.coroutines.launch

class DoorBellReportViewModel : BaseViewModel(), IViewModel {

    /**
     * 物体移动侦测计划
     */
    var plan: PirPlan? = null


    private val _faceReport = MutableLiveData<List<PushMsg>>()
    private val _numAccumulatedWorkingHours = MutableLiveData(0.0)
    private val _numBatteryRemain = MutableLiveData(0)
    private val _numRangBell = MutableLiveData(0)
    private val _numLingerDoor = MutableLiveData(0)
    private val _numPassedBy = MutableLiveData(0)
    private val _statisticalChartData = MutableLiveData<Array<OneDayData>>()
    private val _reportReady = MutableLiveData<Boolean>()
    private val _faceStatus = MutableLiveData<Boolean>()
    private val _physicsMoveStatus = MutableLiveData<Boolean>()

    /**
     * 人脸识别最新消息
     */
    val faceReport = _faceReport.toLiveData()

    /**
     * 工作总时长
     */
    val numAccumulatedWorkingHours = _numAccumulatedWorkingHours.toLiveData()

    /**
     * 电量剩余
     */
    val batteryRemain = _numBatteryRemain.toLiveData()

    /**
     * 叫人按铃统计
     */
    val numRangBell = _numRangBell.toLiveData()


    /**
     * 驻留门前统计
     */
    val numLingerDoor = _numLingerDoor.toLiveData()


    /**
     * 经过门前统计
     */
    val numPassedBy = _numPassedBy.toLiveData()


    /**
     * 统计图表数据
     */
    val statisticalChartData = _statisticalChartData.toLiveData()


    /**
     * 统计数据是否就绪
     */
    val reportReady = _reportReady.toLiveData()

    /**
     * 人脸识别是否开启
     */
    val faceStatus = _faceStatus.toLiveData()


    /**
     * 物体移动（翻斗）是否开启
     */
    val physicsMoveStatus = _physicsMoveStatus.toLiveData()

    /**
     * Each emitted map is read by fixed keys, and each value is cast to the exact type its field
     * holds.
     */
    fun getPhysicsMoveData(deviceId: String) {
        safeLaunch(errorBlock = {
            notifyErrorOccur(it)
        }) {
            launch {
                mUsageReportUseCase?.getUsageReportData(deviceId)?.collect {
                    // A status of 1 makes the report ready and any other value, such as 0, makes
                    // it not ready.
                    _reportReady.value = it["status"] as Int == 1
                    _numBatteryRemain.value = it["battery_life"] as Int
                    _numAccumulatedWorkingHours.value = it["work_time"] as Double
                    _numRangBell.value = it["type_79_count"] as Int
                    _numPassedBy.value = it["type_84_count"] as Int
                    _numLingerDoor.value = it["type_85_count"] as Int
                    _statisticalChartData.value = it["chartData"] as Array<OneDayData>
                }
            }

        }
    }


    fun openFaceStatus(deviceId: String, isOpen: Boolean) {
        changeLoadingState(true)
        safeLaunch(errorBlock = {
            _faceStatus.value = false
            notifyErrorOccur(it)
        }) {
            mUsageReportUseCase?.setOpenFaceStatus(deviceId, isOpen)
                ?.collect {
                    _faceStatus.value = isOpen
                    // The face list is loaded in a child coroutine only after switching on, so its
                    // result arrives after faceStatus is already true.
                    if (isOpen) launch {
                        mUsageReportUseCase?.getUsageReportFaceList(deviceId)
                            ?.collect {
                                _faceReport.value = it
                            }
                    }
                }

        }.invokeOnCompletion {
            // The parent job completes only after its child coroutines, so loading stays on until
            // the face list collection has also ended.
            changeLoadingState(false)
        }
    }


    fun getFaceStatus(deviceId: String) {
        safeLaunch(errorBlock = {
            _faceStatus.value = false
            notifyErrorOccur(it)
        }) {
            mUsageReportUseCase?.getFaceStatus(deviceId)?.collect {
                Log.e(TAG, "face status:$it")
                _faceStatus.value = it
                if (it) {
                    launch {
                        mUsageReportUseCase?.getUsageReportFaceList(deviceId)
                            ?.collect {
                                _faceReport.value = it
                            }
                    }
                }

            }
        }
    }


    fun getPhysicsMoveStatus(deviceId: String) {
        safeLaunch(errorBlock = {
            _physicsMoveStatus.value = false
            notifyErrorOccur(it)
        }) {
            val device = DeviceCache.getInstance().getDevice(deviceId)
            // PCN doorbells, as DeviceHelper identifies them from the cached device, use a
            // different data point type for the motion setting.
            val type =
                if (DeviceHelper.isDbPcnDevice(device)) {
                    DpsModel.D_P_W_P_PCN.type
                } else {
                    DpsModel.D_P_W_P.type
                }
            mUsageReportUseCase?.getPhysicsMoveStatus(deviceId, type, device)?.collect {
                Log.e(TAG, "PhysicsMove status:$it")
                _physicsMoveStatus.value = it.isSuccess
                plan = it.pirPlan
            }
        }
    }


    fun openPhysicsMoveStatus(deviceId: String) {
        safeLaunch(errorBlock = {
            _physicsMoveStatus.value = false
            notifyErrorOccur(it)
        }) {
            // Replaces any earlier day selection with a new seven-entry array, so the plan is
            // active on every day of the week.
            plan?.apply {
                week =
                    IntArray(7).apply {
                        // Switches all seven days on.
                        fill(1, 0, 7)
                    }
            }
            // If no plan has been fetched yet, plan!! throws, and the error block sets the status
            // to false.
            mUsageReportUseCase?.setPhysicsMoveStatus(deviceId, plan!!)?.collect {
                _physicsMoveStatus.value = it
            }
        }
    }


    /**
     * Every call goes through a safe call, so when this is null the flows are skipped and no
     * status or report field changes.
     */
    var mUsageReportUseCase: UsageReportUseCase? = UsageReportUseCase()


}
