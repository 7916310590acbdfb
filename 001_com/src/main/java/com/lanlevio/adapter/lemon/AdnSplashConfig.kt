/*
 * Holds one setting, whether the splash belongs to a cold start.
 */
package com.lanlevio.adapter.lemon

data class AdnSplashConfig(
    val isColdStart: Boolean,
)
