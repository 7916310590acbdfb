/*
 * Wraps MainRepository calls for one device's usage report, face-recognition switch and
 * motion-plan (PIR) settings as Kotlin Flows, each mapped into UI-ready values and run on
 * Dispatchers.IO. Face messages are fetched in pages of 20, with recursion for older pages, then
 * merged and filtered. The usage report is reduced to totals and per-day chart entries inside a
 * string-keyed map. Plan reads parse a JSON dps value into a PirPlan whose seven week flags all
 * follow one status. Each face and plan call gets a fresh random request number through
 * abs(Random().nextInt()).
 */
package com.garviza.mvvm.usecase

import com.garviza.mvvm.repository.MainRepository
import com.garviza.mvvm.repository.PirPlanResult
import com.velravik.sdk.device.bean.PirPlan
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanPcnResult
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanResult
import com.velravik.sdk.utils.device.DeviceHelper
import com.belvilix.main.model.FacesData
import com.belvilix.settings.model.DpsModel
import com.belvilix.settings.model.PirDayPlans
import com.belvilix.view.StatisticalChartView
import com.google.gson.Gson
import java.io.Serializable
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Random
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip

class UsageReportUseCase : IUseCase {
    /**
     * Shared by the face and plan methods, while the message and report methods build their own
     * MainRepository.
     */
    private val mainRepository = MainRepository()

    // A full page means more messages may exist before the oldest one, so the next page is fetched and merged
    internal fun getDevMsgListNotByPage(
        deviceId: String,
        start_time: Long,
        end_time: Long,
        pushMsgType: PushMsgType
    ): Flow<List<PushMsg>> {
        // The 20 requested here is the same 20 the full-page test below checks against.
        return MainRepository().getDevMsgList(deviceId, start_time, end_time, 20, pushMsgType)
            .map {
                it.msgs
            }
            .flatMapConcat {
                if (it.size == 20) {
                    // Ascending order puts the oldest message at index 0, and the next window ends
                    // one unit before it so that message is not fetched again; oldest createTime
                    // 1000 gives a window of start_time to 999.
                    val sort = it.sortedBy { pushMsg -> pushMsg.createTime }
                    // zip pairs this page's single emission with the merged result of all older
                    // pages, and union keeps first-seen order while dropping messages equal to one
                    // already present.
                    flowOf(it).zip(getDevMsgListNotByPage(deviceId, start_time, sort[0].createTime - 1, pushMsgType)) { a, b -> a.union(b).toList() }
                } else {
                    flowOf(it)
                }
            }
    }

    fun getUsageReportFaceList(deviceId: String): Flow<List<PushMsg>> {
        val curTime = System.currentTimeMillis()
        val gson = Gson()

        // 604800 * 1000 is 604,800,000 ms, seven days back from now, and it still fits in Int
        // arithmetic.
        return getDevMsgListNotByPage(deviceId, curTime - 604800 * 1000, curTime, PushMsgType.FACERECOGNITION)
            .map {
                return@map it.filter { msg ->
                    val faceData = gson.fromJson(msg.msgBody, FacesData::class.java)
                    // A message is kept only when the first entry of extra_types is 1 and the
                    // first face has face_can_be_added equal to 0.
                    return@filter faceData.extra_types[0] == 1 && faceData.faces[0].face_can_be_added == 0
                }
            }
            .flowOn(Dispatchers.IO)
    }

    fun getUsageReportData(deviceId: String): Flow<Map<String, Serializable>> {
        return MainRepository().getDbUsageReport(deviceId, 7)
            .map {
                val battery_life = it.response.body.battery_life
                // Seconds become hours in two steps; 5400 gives 90 and then 1.5.
                val work_time = it.response.body.work_time / 60 / 60.0
                val high_power_consume = it.response.body.high_power_consume
                var type_79_count = 0
                var type_84_count = 0
                var type_85_count = 0
                // Sums counts across all days, with RANGDOORBELL into type_79_count, SOMEONEAFTER
                // into type_84_count and SOMEONESTAY into type_85_count; other types are ignored.
                it.response.body.detail.forEach {
                    it.statistic.forEach {
                        if (it.msg_type == PushMsgType.RANGDOORBELL.getNum()) {
                            type_79_count += it.msg_count
                        } else if (it.msg_type == PushMsgType.SOMEONEAFTER.getNum()) {
                            type_84_count += it.msg_count
                        } else if (it.msg_type == PushMsgType.SOMEONESTAY.getNum()) {
                            type_85_count += it.msg_count
                        }
                    }
                }
                val chartDatas: MutableList<StatisticalChartView.OneDayData> = ArrayList()
                // Chart entries run oldest first, and timestamps are seconds, so they are
                // multiplied by 1000 for Date and read in the default time zone.
                val sortedBy = it.response.body.detail.sortedBy { detail -> detail.timestamp }
                for (detail in sortedBy) {
                    val calendar = Calendar.getInstance()
                    calendar.time = Date(detail.timestamp * 1000)
                    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
                    val month = calendar.get(Calendar.MONTH) + 1
                    val day = calendar[Calendar.DAY_OF_MONTH]
                    val oneDayData = StatisticalChartView.OneDayData(month, day)
                    for (s in detail.statistic) {
                        val `val`: Int = s.msg_count
                        // Per day, event2 is SOMEONESTAY and event3 is SOMEONEAFTER, the reverse
                        // of the totals' naming order; if a type repeats within a day, its last
                        // count wins.
                        when (s.msg_type) {
                            PushMsgType.RANGDOORBELL.getNum() -> oneDayData.event1Count = `val`
                            PushMsgType.SOMEONESTAY.getNum() -> oneDayData.event2Count = `val`
                            PushMsgType.SOMEONEAFTER.getNum() -> oneDayData.event3Count = `val`
                        }
                    }
                    chartDatas.add(oneDayData)
                }
                // toTypedArray turns the chart list into an array value for the map, which holds
                // Serializable values.
                mapOf(
                    "battery_life" to battery_life,
                    "work_time" to work_time,
                    "type_79_count" to type_79_count,
                    "type_84_count" to type_84_count,
                    "type_85_count" to type_85_count,
                    "chartData" to chartDatas.toTypedArray(),
                    "status" to it.response.body.status,
                    "high_power_consume" to high_power_consume
                )
            }
            .flowOn(Dispatchers.IO)
    }

    fun setOpenFaceStatus(deviceId: String, isOpen: Boolean): Flow<Boolean> {
        // isOpen is sent as 1 or 0, and every repository emission becomes true whatever its
        // content.
        return mainRepository.setOpenFaceStatus(abs(Random().nextInt()), deviceId, if (isOpen) 1 else 0)
            .map {
                return@map true
            }
            .flowOn(Dispatchers.IO)
    }

    fun getFaceStatus(deviceId: String): Flow<Boolean> {
        return mainRepository.getFaceStatus(abs(Random().nextInt()), deviceId)
            .map {
                val dpsModel = it.mFaceInfoMap[deviceId]
                // The switch counts as on only when the device has an entry and its value is above
                // zero.
                return@map dpsModel != null && dpsModel.value > 0
            }
            .flowOn(Dispatchers.IO)
    }

    fun getPhysicsMoveStatus(deviceId: String, dpsCodes: String, device: Device): Flow<PirPlanResult> {
        return mainRepository.getPhysicsMoveStatus(abs(Random().nextInt()), deviceId, dpsCodes)
            .map {
                val dps = it.respons.body.dps
                val gson = Gson()
                val isSuccess = false
                // The result starts as a failure with no plan, and a PirPlan is always attached at
                // the end, left default when the expected dps key is absent.
                val result = PirPlanResult(isSuccess,null)
                val plan = PirPlan()
                // PCN devices keep sensitivity and stay_time at the top level of D_P_W_P_PCN,
                // while other devices nest them inside dayplans under D_P_W_P.
                if (DeviceHelper.isDbPcnDevice(device)) {
                    if (dps[DpsModel.D_P_W_P_PCN.type] != null) {
                        var pirDayPlans = gson.fromJson(dps[DpsModel.D_P_W_P_PCN.type]!!.value as String, PirDayPlans::class.java)
                        result.isSuccess = pirDayPlans.status == 1
                        plan.setSensitivity(pirDayPlans.sensitivity)
                        plan.setStay_time(pirDayPlans.stay_time)
                        var week = intArrayOf(0, 0, 0, 0, 0, 0, 0)
                        // toIndex is exclusive, so indexes 0 to 6 all get the flag.
                        Arrays.fill(week, 0, 7, if (result.isSuccess) 1 else 0)
                        plan.setWeek(week)
                    }
                } else {
                    if (dps[DpsModel.D_P_W_P.type] != null) {
                        var pirDayPlans = gson.fromJson(dps[DpsModel.D_P_W_P.type]!!.value as String, PirDayPlans::class.java)
                        // Each pass assigns the same value, so the result equals status == 1 when
                        // dayplans has entries and stays false when it is empty.
                        for (dayplan in pirDayPlans.dayplans) {
                            result.isSuccess = pirDayPlans.status == 1
                        }
                        var week = intArrayOf(0, 0, 0, 0, 0, 0, 0)
                        // All seven days share one flag, so status 1 gives [1,1,1,1,1,1,1].
                        Arrays.fill(week, 0, 7, if (result.isSuccess) 1 else 0)
                        plan.setWeek(week)
                        // The first sector of the first timeplan of the first day supplies the
                        // value only when the plan is on; otherwise sensitivity defaults to 1 and
                        // stay_time to 0.
                        plan.setSensitivity(if (result.isSuccess && pirDayPlans.dayplans[0].timeplans != null && !pirDayPlans.dayplans[0].timeplans.isNullOrEmpty() && pirDayPlans.dayplans[0].timeplans[0].sectors != null) pirDayPlans.dayplans[0].timeplans[0].sectors[0].sensitivity else 1)
                        plan.setStay_time(if (result.isSuccess && pirDayPlans.dayplans[0].timeplans != null && !pirDayPlans.dayplans[0].timeplans.isNullOrEmpty() && pirDayPlans.dayplans[0].timeplans[0].sectors != null) pirDayPlans.dayplans[0].timeplans[0].sectors[0].stay_time else 0)
                    }
                }
                result.pirPlan = plan
                return@map result
            }
            .flowOn(Dispatchers.IO)
    }

    fun setPhysicsMoveStatus(deviceId: String, plans: PirPlan): Flow<Boolean> {
        return mainRepository.setPhysicsMoveStatus(abs(Random().nextInt()), deviceId, plans)
            .map {
                // Both result types count as success only when resons is 1, and any other emitted
                // type maps to false.
                val isSuccess = when (it) {
                    is SetDeviceDpsPirPlanResult -> it.resons == 1
                    is SetDeviceDpsPirPlanPcnResult -> it.resons == 1
                    else -> false
                }
                return@map isSuccess
            }
            .flowOn(Dispatchers.IO)
    }

}
