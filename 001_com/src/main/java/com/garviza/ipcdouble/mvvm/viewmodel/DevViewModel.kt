/*
 * Exposes a device's settings as Rx Observables, plus one coroutine, on top of lazily created
 * adapter services: cruise plans, cruise configurations, guard plans, IR night modes and PSP visit
 * points, each keyed by a device id. Reads and writes that cover two channels run both requests
 * through Observable.zip, so a result arrives only after both emit, and an error from either one
 * ends the stream. Some methods switch delivery to the Android main thread; the others return the
 * service's stream unchanged and leave thread choice to the caller.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Application
import com.garviza.common.bean.CruiseConfModel
import com.garviza.common.bean.CruiseConfPacket
import com.garviza.common.bean.CruisePlanModel
import com.garviza.common.bean.IRNightMode
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.beans.setting.GuardPlanDetailV2
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.CruiseService as CruiseConfPacketService
import com.lanlevio.adapter.lemon.CruiseConfService
import com.lanlevio.adapter.lemon.CruiseConfServiceImpl
import com.lanlevio.adapter.lemon.CruisePlanService
import com.lanlevio.adapter.lemon.CruisePlanServiceImpl
import com.lanlevio.adapter.lemon.GuardPlanService
import com.lanlevio.adapter.lemon.NightModeService
import com.lanlevio.adapter.lemon.PspViewHelper
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.response.SetJsonInfoResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DevViewModel(application: Application) : BaseAndroidViewModel(application) {
    val tag = "DevViewModel"

    //夜视模式
    val nightModeService by lazy { NightModeService() }
    /**
     * Each service is built on first access and then reused for the life of this view model.
     */
    private val cruiseConfService: CruiseConfService by lazy { CruiseConfServiceImpl() }
    private val cruiseConfPacketService by lazy { CruiseConfPacketService() }
    private val guardPlanService by lazy { GuardPlanService() }
    private val cruisePlanService: CruisePlanService by lazy { CruisePlanServiceImpl() }
    private val pspPointService by lazy { PspViewHelper() }

    /**
     * Requests the plans for channels 1 and 2 together and copies only the plan count and plan
     * list into fresh models, in that order in the pair. There is no observeOn here, so emissions
     * arrive on whatever thread the service uses.
     */
    fun getCruisePlans(deviceId: String): Observable<Pair<CruisePlanModel,CruisePlanModel>> {
        return Observable.zip(
            cruisePlanService.getCruisePlan(deviceId, 1),
            cruisePlanService.getCruisePlan(deviceId, 2)
        ) { response1, response2 ->
            val model1 = CruisePlanModel()
            model1.cr_plans_count = response1.cr_plans_count
            model1.cr_plans = response1.cr_plans
            Log.i(tag, "getCruisePlan, model=$model1")
            val model2 = CruisePlanModel()
            model2.cr_plans_count = response2.cr_plans_count
            model2.cr_plans = response2.cr_plans
            Log.i(tag, "getCruisePlan, model=$model2")
            Pair(model1,model2)
        }
    }
    fun getNightModes(deviceId: String): Observable<List<Pair<IRNightMode, Int>>> {
        return nightModeService.getIrNightModes(deviceId)
    }

    fun getCruiseConfs(deviceId: String): Observable<Pair<CruiseConfPacket,CruiseConfPacket>> {
        return Observable.zip(
            cruiseConfPacketService.getCruiseConfPacket(1, deviceId),
            cruiseConfPacketService.getCruiseConfPacket(2, deviceId),
            { packet1, packet2 -> Pair(packet1, packet2) }
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads always use defaultChannel, which is 0, while setGuardPlan passes no channel and sends
     * the whole plan.
     */
    fun getGuardPlan(deviceId: String): Observable<GuardPlanDetailV2> {
        return guardPlanService.getGuardPlan(deviceId, defaultChannel).observeOn(AndroidSchedulers.mainThread())
    }

    fun setGuardPlan(deviceId: String, plans: GuardPlanDetailV2): Observable<SetJsonInfoResponse> {
        return guardPlanService.setGuardPlan(deviceId, plans).observeOn(AndroidSchedulers.mainThread())
    }

    //设置巡航
    fun setCruiseEnabled(deviceId: String, isOpen: Boolean): Observable<BaseCmdResponse> {
        // Both models get the same values: status 1 when opening and 0 when closing, cruiseMode
        // 0x3 and stay duration 0. The has-flags mark status and stay duration as present fields.
        val model1 = CruiseConfModel()
        val model2 = CruiseConfModel()
        model1.status = if (isOpen) 1 else 0
        model2.status = if (isOpen) 1 else 0
        model1.cruiseMode = 0x3
        model2.cruiseMode = 0x3
        model1.stayDuration = 0
        model1.isHas_status = true
        model1.isHasStayDuration = true
        model2.stayDuration = 0
        model2.isHas_status = true
        model2.isHasStayDuration = true
        Log.i(
            tag,
            "setCruiseLink isOpen = $isOpen model1 = $model1 model2 = $model2"
        )
        // Both writes must complete before anything is emitted. Only the first write's response is
        // forwarded, and the second is discarded once it has been received.
        return Observable.zip(
            cruiseConfService.setCruiseConfObserve(
                deviceId,
                model1
            ),
            cruiseConfService.setCruiseConfObserve(
                deviceId,
                model2
            )
        ) { baseResponse, _ -> baseResponse }
            .observeOn(AndroidSchedulers.mainThread())
    }

    //修改夜间模式
    fun setNightMode(deviceId: String,
                     channel: Int,
                     status: IRNightMode,
                     mode: Int): Observable<SetJsonInfoResponse> {
        // The device id is resolved here through DeviceCache into its cmdDeviceInfo, because the
        // night-mode service takes that object instead of an id.
        return nightModeService.setIrNightMode(channel, status, DeviceCache.getInstance().getDevice(deviceId).cmdDeviceInfo, mode)
    }

    fun setCruiseConf(deviceId: String, model: CruiseConfModel): Observable<BaseCmdResponse> {
        return cruiseConfService.setCruiseConfObserve(deviceId, model)
    }

    /**
     * The fetch and filter run on the IO dispatcher. The result is null when the service returns
     * null and empty when no point matches. Points with a null pspInfo never match. For example,
     * with channel 2 and points whose pspChn values are 1, 2 and null, only the second point is
     * kept.
     */
    suspend fun getPspPoints(deviceId: String, channel: Int): List<VisitPointV2>? {
        return withContext(Dispatchers.IO) {
            val pspService = pspPointService
            val allPoints = pspService.getPspVisitPoints(deviceId)
            allPoints?.toMutableList()?.filter {
                it.pspInfo?.pspChn == channel
            }?.toMutableList()
        }
    }

    companion object {
        /**
         * getGuardPlan reads with this channel, which is 0.
         */
        val defaultChannel = 0
        val channelOne = 1
        val channelTwo = 2
    }
}
