/*
 * Groups the interfaces for the offline-terminal screen: a data source for network state and
 * terminal lists, a refresh listener, and a view with loading and error states.
 */
package com.lanlevio.adapter.lemon

import com.garviza.app.beans.DeviceLoginTerminal
import com.garviza.app.platform.response.v5.user.OfflineTerminalResponse
import io.reactivex.rxjava3.core.Observable

interface OfflineTerminalContract {
    interface DataSource2 {
        fun observeNetwork(): ValueState<Boolean>

        /**
         * Takes several device ids at once, unlike fetchTerminals, which takes one.
         */
        fun fetchOfflineTerminals(deviceIds: List<String>): Observable<OfflineTerminalResponse>

        fun fetchTerminals(deviceId: String): Observable<List<DeviceLoginTerminal>>
    }

    interface ViewListener {
        fun onRefresh()
    }

    interface View2 : BaseCallbackView {
        fun showLoading()

        fun showError()
    }
}
