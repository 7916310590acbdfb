/*
 * Holds one discovered device's IP address and a hostname that may be null.
 */
package com.garviza.oasis.android.bean

data class NasDiscoverDevice constructor(
        var ip: String,
        var hostname: String?
)
