/*
 * Wraps a single mutable directory name as NasStateActionParamsBase action parameters.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsSelectCreateDir(var createDir: String) : NasStateActionParamsBase()
