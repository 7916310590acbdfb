/*
 * Declares the callbacks a profile view and an account listener must implement for showing
 * messages and loaded user data.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.cache.User

interface ProfileContracts {

    interface ProfileView : BaseCallbackView {
        fun showMessage(message: String)
        fun showErrorMessage(error: String)
    }

    interface AccountListener {
        fun onUserLoaded(resultCode: Int, user: User, msg: String)
        fun onResult(message: String, data: String)
    }
}
