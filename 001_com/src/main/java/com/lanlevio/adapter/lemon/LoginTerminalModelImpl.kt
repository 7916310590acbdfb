package com.lanlevio.adapter.lemon

import com.garviza.app.beans.DeviceLoginTerminal
import com.garviza.app.platform.response.v5.user.OfflineTerminalResponse
import com.garviza.app.platform.service.AppAccountService
import com.velravik.sdk.Velravik
import io.reactivex.rxjava3.core.Observable

class LoginTerminalModelImpl : OfflineTerminalContract.DataSource2 {
    private val _multipleTerminal = mutableValueStateOf(false)
    /**
     * A read-only view of _multipleTerminal, which only fetchTerminals updates.
     */
    val multipleTerminal: ValueState2<Boolean> = _multipleTerminal.asValueState()

    override fun fetchOfflineTerminals(terminalIdList: List<String>):
            Observable<OfflineTerminalResponse> {
        return AppAccountService.getInstance().offlineTerminal(terminalIdList)
    }

    /**
     * This returns the same multipleTerminal state, not a separate signal.
     */
    override val networkState: ValueState2<Boolean>
        get() = multipleTerminal

    override fun fetchTerminals(terminalId: String): Observable<List<DeviceLoginTerminal>> {
        return Velravik.get()
                .deviceInfoService
                .getTerminalDeviceList(12345, terminalId, 10)
                .map { cloudListRsp ->
                    _multipleTerminal.tryEmitValue(
                            cloudListRsp.response.body.multipleTerminal ?: false)
                    // A null terminalList yields an empty list. Null entries become terminals with
                    // all fields null.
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
