/*
 * Wraps MainRepository device data-point calls as Kotlin Flows for callers. Every method builds a
 * fresh MainRepository, so no state is shared between calls. The two read methods and the
 * auto-upgrade setter map the repository result down to a map or a boolean and run upstream work
 * on Dispatchers.IO. The PIR and tamper setters return the repository flow unchanged.
 */
package com.garviza.mvvm.usecase

import com.garviza.mvvm.repository.MainRepository
import com.velravik.sdk.device.bean.PirPlan
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDemolitionPcnResult
import com.velravik.sdk.platform.result.v5.deviceinfo.SetDeviceDpsPirPlanPcnResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class DeviceUseCase : IUseCase {

    /**
     * 获取高耗电信息
     */
    fun getHighPowerConsume(deviceId: String,
                            dp_codes: Array<String>): Flow<Map<String, GetDeviceDpsResponse.Dps>> {
        // Reduces each response to its dps entries via toMap; flowOn moves only upstream work, so
        // collection stays in the caller's context.
        return MainRepository().getDeviceDps(
                deviceId = deviceId,
                dp_codes = dp_codes).map { result -> result.respons.body.dps.toMap() }.flowOn(Dispatchers.IO)

    }

    /**
     * 设置PIR
     */
    fun setDeviceDpsPirPlanForPcn(deviceId: String, pirPlan: PirPlan): Flow<SetDeviceDpsPirPlanPcnResult> {

        return MainRepository().setDeviceDpsPirPlanForPcn(deviceId, pirPlan)
    }

    /**
     * 设置拆卸防拆报警
     */
    fun setDeviceDpsDemolitionForPcn(deviceId: String, tamperAlarm: Boolean): Flow<SetDeviceDemolitionPcnResult> {

        // Turns the flag into the integer passed to the repository: true gives 1, false gives 0.
        var demolition: Int = 0
        if (tamperAlarm) {
            demolition = 1
        } else {
            demolition = 0
        }

        return MainRepository().setDeviceDpsDemolitionForPcn(deviceId, demolition)
    }

    /**
     * 获取设备的自动升级状态
     */
    fun getAutoUpgradeDspStatus(deviceId: String,
                                dp_codes: Array<String>): Flow<Map<String, GetDeviceDpsResponse.Dps>> {
        // Same request and mapping as getHighPowerConsume; only the dp_codes the caller passes
        // differ.
        return MainRepository().getDeviceDps(
                deviceId = deviceId,
                dp_codes = dp_codes).map { result -> result.respons.body.dps.toMap() }.flowOn(Dispatchers.IO)

    }

    /**
     * 设置设备自动升级状态
     */
    fun setAutoUpgradeDpStatus(deviceId: String, dp_code: String, any: Any): Flow<Boolean> {
        // Sends the value with type 9, then judges success by reading back the value returned
        // under the same dp_code.
        return MainRepository().setDeviceDsp(
                deviceId = deviceId,
                dpsCode = dp_code,
                type = 9,
                any = any).map { result ->
            val result = result.response?.body?.result
            // A null anywhere along the response chain leaves dpsValue null.
            val dpsValue = result?.get(dp_code)
            // True only when the returned value equals 1; a returned 0, a missing key or a null
            // response each give false.
            return@map (dpsValue != null && dpsValue == 1)
        }.flowOn(Dispatchers.IO)


    }


}
