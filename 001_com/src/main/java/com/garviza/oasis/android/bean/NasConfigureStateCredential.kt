/*
 * Mutable NAS login values, also usable as a NasStateActionParamsBase.
 */
package com.garviza.oasis.android.bean

data class NasConfigureStateCredential(
    var username: String,
    var password: String,
    var isAnonymous: Int,
) : NasStateActionParamsBase()
