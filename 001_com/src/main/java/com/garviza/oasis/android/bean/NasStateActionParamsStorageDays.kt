/*
 * Wraps a read-only storage-day count as a NasStateActionParamsBase action parameter.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsStorageDays(val storageDays: Int) : NasStateActionParamsBase()
