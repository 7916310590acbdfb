/*
 * Handles a successful error-report request by logging it, showing a feedback-success toast and
 * ending the play-status view's loading state.
 */
package com.garviza.doorbell.fragment.record

import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import io.reactivex.rxjava3.functions.Consumer

class ReportSuccessConsumer(
    private val fragment: DoorbellVideoPageFragment
) : Consumer<Any> {
    override fun accept(t: Any) {
        Log.i(DoorbellVideoPageFragment.getLogTag(fragment), "reportErrorMsg success")
        // requireContext throws if the fragment is detached when the result arrives.
        ToastHelper.showShortRes(
            fragment.requireContext(),
            R.string.text_feed_back_success
        )
        fragment.getBinding().playStatusView.cancelIfLoading2()
    }
}
