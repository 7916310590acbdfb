/*
 * Groups the device screen's view contract, which shows a user, message, title and hint, with a
 * callback that reports one boolean.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.User

interface PlayViewContracts {

    interface DeviceView : BaseCallbackView {

        fun showUser(user: User)

        fun showMessage(msg: String?)

        fun showTitle(title: String?)

        fun showHint(hint: String?)
    }



    interface BooleanCallback {
        fun onResult(value: Boolean)
    }
}
