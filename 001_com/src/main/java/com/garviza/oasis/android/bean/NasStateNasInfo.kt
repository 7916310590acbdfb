/*
 * Groups four required, mutable NAS strings, and the data class gives equality and copy.
 */
package com.garviza.oasis.android.bean

data class NasStateNasInfo(
    var hostname: String,
    var ip: String,
    var path: String,
    var shareDir: String
) {
}
