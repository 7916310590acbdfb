/*
 * Handles each record page load result, a pair of load type and flag: it may toast that no more
 * records exist, then stops any refresh or load-more in progress on the fragment's refresh layout.
 */
package com.garviza.doorbell.fragment.record

import com.garviza.doorbell.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

internal class RecordLoadStateCollector(
    private val fragment: DoorbellRecordFragment
) : FlowCollector<Pair<Int, Boolean>> {
    private suspend fun handleRecordLoadResult(pair: Pair<Int, Boolean>) {
        val type = pair.first
        val endOfPaginationReached = pair.second
        Log.d(fragment.getLogTag(), "loadAndRefreshEvent: $type $endOfPaginationReached")
        // Only a false flag shows a toast: type 1 picks the no-older-records message, any other
        // type the no-newer one, so (1, false) toasts no older records and (2, true) shows
        // nothing.
        if (!endOfPaginationReached) {
            if (type == 1) {
                // isAdded guards requireContext, which throws once detached.
                if (fragment.isAdded) {
                    ToastUtil.showShortRes(fragment.requireContext(), R.string.doorbell_no_more_old_record)
                }
            } else {
                if (fragment.isAdded) {
                    ToastUtil.showShortRes(fragment.requireContext(), R.string.doorbell_no_more_new_record)
                }
            }
        }
        if (fragment.getViewBinding().recordPagerRefreshLayout.isRefreshing) {
            fragment.getViewBinding().recordPagerRefreshLayout.finishRefresh(true)
        }
        if (fragment.getViewBinding().recordPagerRefreshLayout.isLoading) {
            fragment.getViewBinding().recordPagerRefreshLayout.finishLoadMore(true)
        }
    }

    override suspend fun emit(value: Pair<Int, Boolean>) {
        handleRecordLoadResult(value)
    }
}
