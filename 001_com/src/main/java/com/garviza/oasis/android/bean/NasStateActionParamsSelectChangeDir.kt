/*
 * Holds a mutable directory string and a back flag as action parameters.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsSelectChangeDir(
    var changeDir: String,
    var isBack: Boolean
) : NasStateActionParamsBase()
