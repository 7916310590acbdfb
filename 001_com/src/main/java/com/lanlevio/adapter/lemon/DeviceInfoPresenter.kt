package com.lanlevio.adapter.lemon

import com.garviza.oasis.android.vm.DoorbellDpViewModel

/** Device info presenter of the doorbell screens: the common queries, plus the doorbell's data-point view model. */
open class DeviceInfoPresenter(
    val dpViewModel: DoorbellDpViewModel,
    model: DeviceContracts.DeviceQuery,
    view: DeviceContracts.DeviceDetailView
) : RomUpgradePresenter(model, view)
