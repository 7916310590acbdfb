/*
 * Success handler for clearing all device messages: it dismisses loading and switches the screen
 * to its empty state.
 */
package com.garviza.app.ui.message

import android.view.View
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgByTimeResult
import io.reactivex.rxjava3.functions.Consumer

class ClearAllMsgConsumer(private val activity: DevMessageActivity) : Consumer<DeleteDevNotifyMsgByTimeResult> {

    override fun accept(it: DeleteDevNotifyMsgByTimeResult) {
        Log.i(activity.TAG, "clear all msg success!")
        activity.apply {
            cancelLoading()
            // Hides the list and the delete bar and empties the adapter, so the empty layout is
            // the only content left.
            binding.layoutEmptyMessage.root.visibility = View.VISIBLE
            binding.devMsgList.visibility = View.GONE
            binding.deleteContainer.visibility = View.GONE
            adapter.clear()
        }
    }
}
