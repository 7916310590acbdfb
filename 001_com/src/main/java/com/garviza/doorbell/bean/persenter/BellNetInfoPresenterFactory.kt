/*
 * Supplies the network-info presenter for a view; deviceId is ignored here, because the presenter
 * receives the id later through its own calls.
 */
package com.garviza.doorbell.bean.persenter

import com.lanlevio.adapter.lemon.DeviceNetworkInfoListener
import com.lanlevio.adapter.lemon.NetInfoView
import com.lanlevio.adapter.lemon.PresenterFactory

class BellNetInfoPresenterFactory : PresenterFactory {
    override fun createPresenter(view: NetInfoView, deviceId: String): DeviceNetworkInfoListener =
        BellNetInfoPresenterImpl(view)
}
