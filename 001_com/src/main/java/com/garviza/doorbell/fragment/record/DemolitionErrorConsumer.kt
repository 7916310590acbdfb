/*
 * Reacts to a failed demolition setting by logging a fixed message under the fragment's log tag
 * and showing a short failure toast.
 */
package com.garviza.doorbell.fragment.record

import android.content.Context
import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class DemolitionErrorConsumer(
    private val fragment: DoorbellRecordFragment,
    private val context: Context
) : Consumer<Throwable> {
    private fun showDemolitionError(e: Throwable) {
        Log.d(fragment.getLogTag(), "showDemolitionDialog: setDpNodes demolition isTrigger false")
        // The throwable's own message is neither logged nor shown.
        ToastUtil.showShortRes(context, R.string.set_fail)
    }

    override fun accept(e: Throwable) {
        showDemolitionError(e)
    }
}
