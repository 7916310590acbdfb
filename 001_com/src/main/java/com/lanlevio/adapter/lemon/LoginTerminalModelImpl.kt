/*
 * Supplies login-terminal data. fetchOfflineTerminals forwards the id list to AppAccountService,
 * and fetchTerminals queries the device info service and maps its reply to DeviceLoginTerminal
 * items. As a side effect, fetchTerminals updates a boolean flow, and observeNetwork exposes that
 * same flow.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.beans.DeviceLoginTerminal
import com.garviza.app.platform.response.v5.user.OfflineTerminalResponse
import com.garviza.app.platform.service.AppAccountService
import com.velravik.sdk.Velravik
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LoginTerminalModelImpl : OfflineTerminalContract.DataSource2 {
    private val _multipleTerminal = MutableStateFlow(false)
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    val multipleTerminal: ValueState<Boolean> = object : ValueState<Boolean>, StateFlow<Boolean> by _multipleTerminal {}

    override fun fetchOfflineTerminals(terminalIdList: List<String>):
            Observable<OfflineTerminalResponse> {
        return AppAccountService.getInstance().offlineTerminal(terminalIdList)
    }

    override fun observeNetwork(): ValueState<Boolean> = multipleTerminal

    override fun fetchTerminals(terminalId: String): Observable<List<DeviceLoginTerminal>> {
        return Velravik.get()
                .deviceInfoService
                .getTerminalDeviceList(12345, terminalId, 10)
                .map { cloudListRsp ->
                    _multipleTerminal.value =
                            cloudListRsp.response.body.multipleTerminal ?: false
                    cloudListRsp.response.body.terminalList?.map {
                        DeviceLoginTerminal(
                                it?.isMain,
                                it?.terminalId,
                                it?.terminalName,
                                it?.loginTime
                        )
                    } ?: arrayListOf<DeviceLoginTerminal>()
                }
    }


}
