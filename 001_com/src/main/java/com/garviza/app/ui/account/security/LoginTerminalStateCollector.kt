/*
 * Shows or hides the login-terminal title bar's left icon for each emitted Boolean.
 */
package com.garviza.app.ui.account.security

import kotlinx.coroutines.flow.FlowCollector

class LoginTerminalStateCollector(private val fragment: AppLoginTerminalFragment) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.binding.titleBar.setLeftIconVisible(value)
    }

}
