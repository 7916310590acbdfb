/*
 * Closes the held dialog whenever a string arrives; the string's content is ignored.
 */
package com.garviza.doorbell.fragment.record

import android.app.Dialog
import io.reactivex.rxjava3.functions.Consumer

class DismissDialogConsumer(private val dialog: Dialog) : Consumer<String> {
    private fun dismissDialog(it: String) {
        dialog.dismiss()
    }

    override fun accept(it: String) {
        dismissDialog(it)
    }
}
