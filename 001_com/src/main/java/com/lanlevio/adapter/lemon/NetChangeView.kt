package com.lanlevio.adapter.lemon

import com.velravik.sdk.device.bean.ApWifiInfo
import com.velravik.sdk.device.service.response.GetWifiResponse

/**
 * The Wi-Fi change screen as its presenters see it (NetChangeActivity implements it).
 */
interface NetChangeView {
    fun onGetWifiResponse(response: GetWifiResponse)

    fun onGetWifiFailed()

    fun onWifiListLoaded(list: List<ApWifiInfo>)

    fun onWifiListFailed()

    fun onWifiChanging(wifiName: String)

    fun onNetChangeDismiss()

    /**
     * status is one of GetWifiChangeStatusResponse's WIFI_CHANGE_* values.
     */
    fun onWifiChangeStatus(status: Int, wifiName: String)
}
