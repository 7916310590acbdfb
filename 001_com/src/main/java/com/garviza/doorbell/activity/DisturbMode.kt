/*
 * Pairs each do-not-disturb scope, indoor unit or phone app, with its title, container view and
 * the view-model calls that read and write its plan. Enum constants are singletons, so their
 * mutable fragment and plan slots are shared process-wide.
 */
package com.garviza.doorbell.activity

import com.garviza.doorbell.R
import com.garviza.doorbell.fragment.DoorbellDisturbFragment
import com.garviza.oasis.android.vm.BellDoNotDisturbConfig
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import io.reactivex.rxjava3.core.Single

internal enum class DisturbMode (
    val titleRes: Int,
    val containerId: Int,
    val getPlan: (DoorbellDpViewModel) -> Single<BellDoNotDisturbConfig>,
    val setPlan: (DoorbellDpViewModel, BellDoNotDisturbConfig) -> Single<BellDoNotDisturbConfig>
){
    INDOOR(
        titleRes = R.string.dont_disturb_title,
        containerId = R.id.indoor_dont_disturb,
        getPlan = DoorbellDpViewModel::getDoNotDisturbPlanConfig,
        setPlan = { vm, plan -> vm.setDoNotDisturbPlanConfig(plan) }
    ),
    APP(
        titleRes = R.string.app_dont_disturb_mode,
        containerId = R.id.app_dont_disturb,
        getPlan = DoorbellDpViewModel::getPhoneDoNotDisturbPlanConfig,
        setPlan = { vm, plan -> vm.setPhoneDoNotDisturbPlanConfig(plan) }
    );

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: DoorbellDisturbFragment

    /**
     * Starts null for both constants.
     */
    var plan: BellDoNotDisturbConfig? = null
}
