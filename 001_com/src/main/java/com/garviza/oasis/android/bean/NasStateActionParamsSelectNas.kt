/*
 * Pairs a required IP string with a hostname that may be null, as action parameters.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsSelectNas(
    var ip: String,
    var hostname: String?
) : NasStateActionParamsBase()
