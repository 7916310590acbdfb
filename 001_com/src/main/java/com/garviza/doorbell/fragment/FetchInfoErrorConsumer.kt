/*
 * Shows a fetch-failure toast when an info request errors, but only while the fragment is
 * attached; no other action is taken.
 */
package com.garviza.doorbell.fragment

import android.content.Context
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

class FetchInfoErrorConsumer(
    private val fragment: DoorbellOverviewHomeFragment,
    private val context: Context,
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        if (fragment.isAdded) {
            ToastUtil.showShortRes(
                context,
                R.string.fetch_info_failed_tip
            )
        }
    }
}
