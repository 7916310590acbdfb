/*
 * Groups client and device fields into one data class whose only mutable field is the nullable
 * token.
 */
package com.garviza.common.activity.web.beans

data class ClientInfoEntityNew(
        val clientId: String,
        val os: Int,
        val appVersionCode: Int,
        val language: String,
        val deviceId: String,
        val theme: String,
        var token: String?,
        val isAlipayInstall: Int,
        val isWeChatInstall: Int
)
