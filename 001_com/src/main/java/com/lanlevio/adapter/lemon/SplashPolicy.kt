package com.lanlevio.adapter.lemon

/**
 * The server's splash rules as SplashPolicyMapper reads them: the platform to use, the three
 * intervals in milliseconds and the packages whose presence blocks the ad.
 */
data class SplashPolicy(
    val adPlatformId: String,
    val coldStartInterval: Long,
    val hotStartInterval: Long,
    val installInterval: Long,
    val blockedPackageList: List<String>,
)
