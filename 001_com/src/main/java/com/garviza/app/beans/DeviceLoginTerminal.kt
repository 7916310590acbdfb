/*
 * Carries one device's login record, with every field nullable for absent values.
 */
package com.garviza.app.beans

data class DeviceLoginTerminal(
    val isMain: Boolean?,
    val deviceId: String?,
    val terminalDeviceName: String?,
    val loginTime: Long?
)
