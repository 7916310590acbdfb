/*
 * Success handler for deleting selected messages: it removes the captured messages from the
 * adapter, leaves edit mode and dismisses loading.
 */
package com.garviza.app.ui.message

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.message.v5.DeleteDevNotifyMsgResult
import io.reactivex.rxjava3.functions.Consumer

class DeleteMsgsConsumer(private val activity: DevMessageActivity, msgs: List<PushMsg>) : Consumer<DeleteDevNotifyMsgResult> {

    private val msgs = msgs

    override fun accept(t: DeleteDevNotifyMsgResult) {
        activity.apply {
            // Removes the list given to the constructor, so later selection changes do not affect
            // which items are removed.
            adapter.removeMessages(msgs)
            setEditStatus2(false)
            cancelLoading()
            Log.i(TAG, "deleteMsgs success")
        }
    }
}
