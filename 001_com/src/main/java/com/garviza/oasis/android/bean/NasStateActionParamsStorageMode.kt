/*
 * Wraps a mutable Int mode value as NasStateActionParamsBase action parameters.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsStorageMode(var mode: Int) : NasStateActionParamsBase()
