package com.garviza.doorbell.model

import com.garviza.doorbell.bean.PirDayPlans
import com.garviza.doorbell.bean.PirPlan
import com.garviza.doorbell.platform.result.deviceInfo.SetDeviceDpsPirPlanPcnResult
import com.garviza.doorbell.platform.result.deviceInfo.SetDeviceDpsPirPlanResult
import com.garviza.doorbell.view.StatisticalChartView
import com.google.gson.Gson
import com.velravik.sdk.platform.constant.message.FaceFuncStatus
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.utils.device.DeviceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.io.Serializable
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Random
import kotlin.math.abs

/** Doorbell usage report data (face messages, usage statistics, face and PIR switches) read through DoorbellPlatformApi. */
class UsageReportUseCase {
    private val api = DoorbellPlatformApi()

    /** PIR switch state and the plan read from the device dps. */
    data class PirPlanResult(var isSuccess: Boolean, var pirPlan: PirPlan?)

    /** Face recognition messages of the last 7 days (first page of 20). */
    fun getPushMsgs(deviceId: String): Flow<List<PushMsg>> {
        val curTime = System.currentTimeMillis()
        return api.getDevMsgList2(deviceId, curTime - 604800 * 1000L, curTime, 20, PushMsgType.FACERECOGNITION)
            .map { it.msgs ?: emptyList() }
            .flowOn(Dispatchers.IO)
    }

    /**
     * The 7-day usage report. This response carries per-day record counts and durations only:
     * "chartData" gets one day per entry (counts summed into the first series) and "work_time" the
     * summed durations in hours.
     */
    fun getPhysicsMoveData(deviceId: String): Flow<Map<String, Serializable>> {
        return api.getDbUsageReport2(deviceId, 7)
            .map {
                val days = it.response.body?.days ?: emptyList()
                var duration = 0L
                val chartDatas = days.sortedBy { day -> day.date }.map { day ->
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(day.date * 1000)
                    val oneDayData = StatisticalChartView.OneDayData(calendar.get(Calendar.MONTH) + 1, calendar[Calendar.DAY_OF_MONTH])
                    day.records?.forEach { record ->
                        oneDayData.firstCount += record.count
                        duration += record.duration
                    }
                    oneDayData
                }
                mapOf<String, Serializable>(
                    "work_time" to duration / 60 / 60.0,
                    "chartData" to chartDatas.toTypedArray()
                )
            }
            .flowOn(Dispatchers.IO)
    }

    fun openFaceStatus(deviceId: String, isOpen: Boolean): Flow<Boolean> {
        return api.updateUserFaceFuncStatus2(abs(Random().nextInt()), deviceId, if (isOpen) 1 else 0)
            .map { true }
            .flowOn(Dispatchers.IO)
    }

    fun getFaceStatus(deviceId: String): Flow<Boolean> {
        return api.getUserFaceFuncStatus2(abs(Random().nextInt()), deviceId)
            .map { it.mFaceInfoMap?.get(deviceId) == FaceFuncStatus.ON }
            .flowOn(Dispatchers.IO)
    }

    fun getPhysicsMoveStatus(deviceId: String, dpsCodes: String, device: Device): Flow<PirPlanResult> {
        return api.getDeviceDps2(abs(Random().nextInt()), deviceId, dpsCodes)
            .map {
                val dps = it.respons.body.dps
                val gson = Gson()
                val result = PirPlanResult(false, null)
                val plan = PirPlan()
                val pcn = DeviceHelper.isDbPcnDevice(device)
                val value = dps[if (pcn) DpsModel.D_P_W_P_PCN.type else DpsModel.D_P_W_P.type]?.value as? String
                if (value != null) {
                    val pirDayPlans = gson.fromJson(value, PirDayPlans::class.java)
                    result.isSuccess = pirDayPlans.status == 1
                    val week = intArrayOf(0, 0, 0, 0, 0, 0, 0)
                    Arrays.fill(week, 0, 7, if (result.isSuccess) 1 else 0)
                    plan.week = week
                    if (pcn) {
                        plan.sensitivity = pirDayPlans.sensitivity
                        plan.stay_time = pirDayPlans.stay_time
                    } else {
                        val sector = pirDayPlans.dayplans?.firstOrNull()?.timeplans?.firstOrNull()?.sectors?.firstOrNull()
                        plan.sensitivity = if (result.isSuccess && sector != null) sector.sensitivity else 1
                        plan.stay_time = if (result.isSuccess && sector != null) sector.stay_time else 0
                    }
                }
                result.pirPlan = plan
                result
            }
            .flowOn(Dispatchers.IO)
    }

    fun openPhysicsMoveStatus(deviceId: String, plans: PirPlan): Flow<Boolean> {
        return api.setDevicePirPlan(abs(Random().nextInt()), deviceId, plans)
            .map {
                when (it) {
                    is SetDeviceDpsPirPlanResult -> it.resons == 1
                    is SetDeviceDpsPirPlanPcnResult -> it.resons == 1
                    else -> false
                }
            }
            .flowOn(Dispatchers.IO)
    }
}
