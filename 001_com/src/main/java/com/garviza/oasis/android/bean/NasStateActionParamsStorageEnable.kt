/*
 * Wraps a mutable enable value typed as Int, not Boolean, as action parameters.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsStorageEnable(var nasEnabled: Int) : NasStateActionParamsBase()
