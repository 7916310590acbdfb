package com.lanlevio.adapter.lemon

/**
 * Whether the app currently holds a signed-in session; a forced logout clears it.
 */
class LoginStateHolder private constructor() {

    @Volatile
    var isLoggedIn: Boolean = false

    companion object {
        private val instance = LoginStateHolder()

        fun getInstance(): LoginStateHolder = instance
    }
}
