/*
 * Wraps SDK service calls for device messages, usage reports, device data points, app and WeChat
 * push settings, and face function status, turning each call's result into a Flow through asFlow.
 * Most methods create their own request id from Random. Those that take a requestId parameter pass
 * the caller's id through unchanged. The class keeps no state of its own.
 */
package com.garviza.mvvm.repository

import com.garviza.kotlin.asFlow
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.PirPlan
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.constant.message.FaceFuncStatus
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsShootIntervalResult
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionPcnResult
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanPcnResult
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanResult
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsResult
import com.velravik.sdk.platform.result.v5.message.DbUsageReportResult
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult
import com.velravik.sdk.platform.result.v5.message.GetUserFaceFuncStatusResult
import com.velravik.sdk.platform.result.v5.message.UpdateUserFaceFuncStatusResult
import com.velravik.sdk.platform.result.v5.push.CheckBindWechatPushResult
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.GetPushWechatQrCodeResult
import com.velravik.sdk.platform.result.v5.push.GetWechatMsgPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.SetWechatMsgPushSwitchResult
import com.velravik.sdk.platform.result.v5.push.UnbindWechatPushResult
import com.velravik.sdk.platform.service.DbUsageReportService
import com.velravik.sdk.platform.service.PushStatusService
import com.velravik.sdk.platform.service.v5.DeviceInfoService
import com.velravik.sdk.platform.service.v5.FaceService
import com.velravik.sdk.platform.service.v5.MessageService
import com.velravik.sdk.utils.device.DeviceHelper
import com.belvilix.settings.model.DpsModel
import kotlinx.coroutines.flow.Flow
import rx.Observable
import java.util.Random

/**
 *
 * 用于获取数据。
 */
class MainRepository : IRepository {

    fun getDevMsgList(
        deviceId: String,
        start_time: Long,
       end_time:Long,
        pageSize: Int,
        pushMsgType: PushMsgType
    ): Flow<GetDevMsgListResult> {
        // nextInt() can be negative; masking with Int.MAX_VALUE clears the sign bit, so -1 becomes
        // 2147483647 and every id lies in 0..Int.MAX_VALUE. The service takes the message type
        // before the time range, in a different order from this method's parameters.
        val request = Random().nextInt() and Int.MAX_VALUE
        return MessageService.getService()
            .getDevMsgList(request, deviceId, pushMsgType, start_time, end_time, pageSize).asFlow()
    }




    fun getDbUsageReport(deviceId: String, days: Int): Flow<DbUsageReportResult> {
       // Same non-negative random id scheme as the message list.
       val requestID= Random().nextInt() and Int.MAX_VALUE
        return DbUsageReportService.getInstance().getDbUsageReport(requestID,deviceId,days).asFlow()
    }


    fun getDeviceDps(deviceId: String, dp_codes: Array<String>): Flow<GetDeviceDpsResult>{
        val request= Random().nextInt() and Int.MAX_VALUE
        // Reads the values of the listed data point codes for one device.
        return DeviceInfoService.getDeviceInfoService().getDeviceDps(request,deviceId,dp_codes).asFlow()
    }

    fun setDeviceDpsPirPlanForPcn(deviceId: String, pirPlan: PirPlan): Flow<SetDeviceDpsPirPlanPcnResult>{
        val request= Random().nextInt() and Int.MAX_VALUE
        // Sends the plan with the D_P_W_P_PCN type code from DpsModel.
        return DeviceInfoService.getDeviceInfoService().setDeviceDpsPirPlanForPcn(request,deviceId,pirPlan,DpsModel.D_P_W_P_PCN.type).asFlow()
    }


    fun setDeviceDpsDemolitionForPcn(deviceId: String, status: Int): Flow<SetDeviceDemolitionPcnResult>{
        val request= Random().nextInt() and Int.MAX_VALUE
        // status is passed through as given, tagged with the A_R_A_S_PCN_DEV type.
        return DeviceInfoService.getDeviceInfoService().setDeviceDpsDemolitionForPcn(request,deviceId,status,DpsModel.A_R_A_S_PCN_DEV.type).asFlow()
    }


    fun getMsgPushSwitch(deviceId: String): Flow<GetMsgPushSwitchResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        // Goes through the Velravik singleton's push status service, whereas the WeChat methods
        // below call PushStatusService.getInstance() directly.
        return Velravik.get().getPushStatusService().getMsgPushSwitch(request, deviceId).asFlow()
    }

    fun setMsgPushSwitch(deviceId: String, isPushMsg: Boolean): Flow<SetMsgPushSwitchResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        return Velravik.get().getPushStatusService().setMsgPushSwitch(request, deviceId, isPushMsg).asFlow()
    }

    fun checkBindWechatPush(deviceId: String): Flow<CheckBindWechatPushResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        return PushStatusService.getInstance().checkBindWechatPush(request,deviceId).asFlow()
    }

    fun getWechatMsgPushSwitch(deviceId: String): Flow<GetWechatMsgPushSwitchResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        return PushStatusService.getInstance().getWechatMsgPushSwitch(request,deviceId).asFlow()
    }

    fun setWechatMsgPushSwitch(deviceId: String, isPushMsg: Boolean): Flow<SetWechatMsgPushSwitchResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        return PushStatusService.getInstance().setWechatMsgPushSwitch(request,deviceId,isPushMsg).asFlow()
    }

    fun getPushWechatQrCode(deviceId: String): Flow<GetPushWechatQrCodeResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        return PushStatusService.getInstance().getPushWechatQrCode(request,deviceId).asFlow()
    }

    fun unBindWechatPush(deviceId: String): Flow<UnbindWechatPushResult> {
        val request= Random().nextInt() and Int.MAX_VALUE
        return PushStatusService.getInstance().unBindWechatPush(request,deviceId).asFlow()
    }

    fun setDeviceDspShootingInterval(requestId: Int, deviceId: String, status: Int): Flow<SetDeviceDpsShootIntervalResult> {
        // The caller supplies requestId; status is sent with the PIR_INTERVAL_DURATION type.
        return DeviceInfoService.getDeviceInfoService().setDeviceDpsShootInterval(requestId,deviceId,status,DpsModel.PIR_INTERVAL_DURATION.type).asFlow()

    }


    fun setOpenFaceStatus(requestId: Int, deviceId: String,status: Int): Flow<UpdateUserFaceFuncStatusResult> {
        // Maps the int to FaceFuncStatus: 0 turns the function off, and any other value, including
        // negatives, turns it on. The local shadows the parameter.
        val status = if (status == 0) FaceFuncStatus.OFF else FaceFuncStatus.ON
        return FaceService.getService().updateUserFaceFuncStatus(requestId,deviceId,status).asFlow()
    }

    fun getFaceStatus(requestId: Int, deviceId: String): Flow<GetUserFaceFuncStatusResult> {
       // The service queries a list of devices, so the single id is wrapped in a one-element list.
       return  FaceService.getService().getUserFaceFuncStatus(requestId, arrayListOf(deviceId)).asFlow()
    }

    fun getPhysicsMoveStatus(requestId: Int, deviceId: String,dpCodes:String): Flow<GetDeviceDpsResult> {
        // Reads a single data point: dpCodes is one code, wrapped in a one-element array.
        return DeviceInfoService.getDeviceInfoService().getDeviceDps(requestId, deviceId, arrayOf(dpCodes)).asFlow()
    }

    fun setPhysicsMoveStatus(requestId: Int, deviceId: String, pirPlan:PirPlan): Flow<Any> {
        // Looks up the device in DeviceCache. If DeviceHelper reports it as a PCN device, it takes
        // the PCN call with D_P_W_P_PCN, otherwise the plain plan call with D_P_W_P. The two calls
        // return different result types, hence Flow<Any>, so callers must check the type of each
        // emitted value.
        if(DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(deviceId))){
            return DeviceInfoService.getDeviceInfoService()
                .setDeviceDpsPirPlanForPcn(requestId, deviceId, pirPlan, DpsModel.D_P_W_P_PCN.type).asFlow()

        }else{
            return DeviceInfoService.getDeviceInfoService()
                .setDeviceDpsPirPlan(requestId, deviceId, pirPlan, DpsModel.D_P_W_P.type).asFlow()

        }

    }

    fun setDeviceDsp(deviceId: String, dpsCode: String, type: Int, any: Any):Flow<SetDeviceDpsResult> {
        val requestID= Random().nextInt() and Int.MAX_VALUE
        // Generic setter that writes any value under dpsCode with the given type; the value's form
        // depends on the data point.
        return DeviceInfoService.getDeviceInfoService().setDeviceDps(requestID,deviceId,dpsCode,type,any).asFlow()
    }

 }
