/*
 * Handles an RxJava error from setting the auto-update status: it logs the error, shows a failure
 * toast and sets the activity's switch back to the opposite of checked.
 */
package com.garviza.app.ui.settings.manager

import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import io.reactivex.rxjava3.functions.Consumer

class AutoUpdateErrorConsumer<T : Any>(
    val activity: AppFirmwareUpgradeActivity,
    val checked: Boolean
) : Consumer<T> {

    override fun accept(t: T) {
        // The emitted value is cast to Throwable before it is handled.
        onAutoUpdateError(t as Throwable)
    }

    private fun onAutoUpdateError(e: Throwable){
        Log.e(activity.TAG, "setAutoUpdateStatus error", e)
        ToastHelper.showShortRes(activity, R.string.set_fail)
        // Revert the switch to its previous state
        activity.binding.switchItem.setSwitchChecked(!checked)
    }
}
