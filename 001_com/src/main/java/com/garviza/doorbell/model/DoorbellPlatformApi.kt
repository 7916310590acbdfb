/*
 * Wraps the doorbell platform services for WeChat push, usage reports, device messages, face
 * functions, device dps and PIR plans, and hands each result back as a Flow. The methods share no
 * state, so they can be called in any order. Each method fetches its service or manager singleton
 * on every call and returns the converted Observable directly. Where the caller supplies the
 * session id, it is passed through unchanged.
 */
package com.garviza.doorbell.model

import com.garviza.doorbell.bean.PirPlan
import com.garviza.doorbell.kotlin.asFlow
import com.garviza.doorbell.platform.result.deviceInfo.SetDeviceDpsPirPlanPcnResult
import com.garviza.doorbell.platform.result.deviceInfo.SetDeviceDpsPirPlanResult
import com.garviza.doorbell.platform.result.message.DbUsageReportResult
import com.garviza.doorbell.platform.result.push.CheckBindWechatPushResult
import com.garviza.doorbell.platform.result.push.GetPushWechatQrCodeResult
import com.garviza.doorbell.platform.result.push.GetWechatMsgPushSwitchResult
import com.garviza.doorbell.platform.result.push.SetWechatMsgPushSwitchResult
import com.garviza.doorbell.platform.result.push.UnbindWechatPushResult
import com.lanlevio.adapter.lemon.DbUsageReportService
import com.lanlevio.adapter.lemon.DeviceDpsManager
import kotlinx.coroutines.flow.Flow
import com.lanlevio.adapter.lemon.WechatPushService
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.message.FaceFuncStatus
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.result.device.GetDeviceDpsResult
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult
import com.velravik.sdk.platform.service.v5.FaceService
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.utils.device.DeviceHelper
import io.reactivex.rxjava3.core.Observable
import java.util.Random

/**
 * Each method turns a platform service Observable into a Flow with asFlow. The WeChat,
 * usage-report and message calls draw their own random session id; the face, dps and PIR calls
 * take one from the caller.
 */
class DoorbellPlatformApi {
    fun checkWechatPushBinding(deviceId: String): Flow<CheckBindWechatPushResult> {
        // Masking with Int.MAX_VALUE clears the sign bit, so the id always falls in
        // 0..Int.MAX_VALUE. For example, -1 becomes 2147483647 and Int.MIN_VALUE becomes 0. Each
        // call draws from a fresh Random, so two calls can get the same id.
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        val service = WechatPushService.getService()
        return service.checkBindWechatPush(sessionId, deviceId).asFlow()
    }

    fun getDbUsageReport2(deviceId: String, iotBucketIndex: Int): Flow<DbUsageReportResult> {
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        // The usage-report service is built with create() on every call, not fetched through
        // getService() like the other services here.
        val fetchUsageReport = DbUsageReportService.create()
            .fetchUsageReport(sessionId, deviceId, iotBucketIndex)
        return fetchUsageReport.asFlow()
    }

    fun getDevMsgList2(
        deviceId: String,
        startTime: Long,
        startFrom: Long,
        msgType: Int,
        pushMsgType: PushMsgType
    ): Flow<GetDevMsgListResult> {
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        val service: MessageService = MessageService.getService()
        // The service takes pushMsgType before the time and type arguments, which is not the order
        // of this method's parameters. Keep the named values in these positions when editing.
        val devMsgList: Observable<GetDevMsgListResult> = service.getDevMsgList(
            sessionId,
            deviceId,
            pushMsgType,
            startTime,
            startFrom,
            msgType
        )
        return devMsgList.asFlow()
    }

    fun getUserFaceFuncStatus2(
        sessionId: Int,
        deviceId: String
    ): Flow<GetUserFaceFuncStatusResult> {
        // The single deviceId is wrapped in a one-element list because the service call takes a
        // list of devices.
        return FaceService
            .getService()
            .getUserFaceFuncStatus(sessionId, arrayListOf(deviceId))
            .asFlow()
    }

    fun getDeviceDps2(
        sessionId: Int,
        deviceId: String,
        dpCodes: String
    ): Flow<GetDeviceDpsResult> {
        // This builds a one-element array that holds the whole dpCodes string. The string is never
        // split, so several codes joined in one string reach the manager as one element.
        return DeviceDpsManager.getInstance()
            .getDeviceDps(sessionId, deviceId, arrayOf(*arrayOf(dpCodes)))
            .asFlow()
    }

    fun getWechatPushQrCode(deviceId: String): Flow<GetPushWechatQrCodeResult> {
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        val service = WechatPushService.getService()
        return service.getPushWechatQrCode(sessionId, deviceId).asFlow()
    }

    fun getWechatMsgPushSwitch2(deviceId: String): Flow<GetWechatMsgPushSwitchResult> {
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        val service = WechatPushService.getService()
        return service.getWechatMsgPushSwitch(sessionId, deviceId).asFlow()
    }

    fun updateUserFaceFuncStatus2(
        sessionId: Int,
        deviceId: String,
        faceFuncStatus: Int
    ): Flow<UpdateUserFaceFuncStatusResult> {
        // Only 0 maps to OFF. Any other value, such as 1, 2 or -1, maps to ON.
        return FaceService.getService()
            .updateUserFaceFuncStatus(
                sessionId, deviceId, if (faceFuncStatus == 0) FaceFuncStatus.OFF else FaceFuncStatus.ON
            ).asFlow()
    }

    /**
     * PCN and Db003 devices use the PCN request with D_P_W_P_PCN; every other device uses the
     * plain request with D_P_W_P. The two requests return different result types, hence Flow<out
     * Any>.
     */
    fun setDevicePirPlan(sessionId: Int, deviceId: String, pirPlan: PirPlan): Flow<out Any> {
        // The device is looked up from DeviceCache once for each check. Because the condition is
        // negated, the first branch (setPirPlanExt) is the one for devices that are neither PCN
        // nor Db003.
        return if (!DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))
            && !DeviceHelper.isDb003Device(
                DeviceCache.getInstance().getDevice(deviceId)
            )
        ) DeviceDpsManager.getInstance().setPirPlanExt(
            sessionId,
            deviceId,
            pirPlan,
            DpsModel.D_P_W_P.type
        )
            .asFlow() else DeviceDpsManager.getInstance().setPirPlan(
            sessionId,
            deviceId,
            pirPlan,
            DpsModel.D_P_W_P_PCN.type
        )
            .asFlow()
    }

    fun setWechatMsgPushSwitch2(
        deviceId: String,
        switchStatus: Boolean
    ): Flow<SetWechatMsgPushSwitchResult> {
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        val service = WechatPushService.getService()
        // switchStatus is passed to the service unchanged, together with a freshly drawn session
        // id.
        return service.setWechatMsgPushSwitch(sessionId, deviceId, switchStatus).asFlow()
    }

    fun unbindWechatPush(deviceId: String): Flow<UnbindWechatPushResult> {
        val sessionId: Int = Random().nextInt() and Int.MAX_VALUE
        val service = WechatPushService.getService()
        // The service's method is spelled unBindWechatPush, unlike the name of this wrapper.
        return service.unBindWechatPush(sessionId, deviceId).asFlow()
    }
}
