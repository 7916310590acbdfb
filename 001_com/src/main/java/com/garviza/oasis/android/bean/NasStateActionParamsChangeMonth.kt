/*
 * Carries two Int values as a NasStateActionParamsBase subtype that compares by value.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsChangeMonth(
    val y: Int,
    val m: Int
) : NasStateActionParamsBase()
