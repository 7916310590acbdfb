package com.garviza.app.ui.message

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

/**
 * Only logs. The list, edit mode and loading state are left untouched.
 */
class DeleteMsgsErrorConsumer(private val activity: DevMessageActivity) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Log.i(activity.TAG, "deleteMsgs", t)
    }
}
