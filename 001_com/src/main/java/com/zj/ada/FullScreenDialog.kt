/*
 * A no-title dialog that cannot be cancelled while shown. Dismissing restores cancelable first.
 */
package com.zj.ada

import android.app.Activity

class FullScreenDialog(activity: Activity) : BaseDialog2(activity, android.R.style.Theme_NoTitleBar) {
    override fun dismiss() {
        setCancelable(true)
        super.dismiss()
    }

    override fun show() {
        setCancelable(false)
        super.show()
    }
}
