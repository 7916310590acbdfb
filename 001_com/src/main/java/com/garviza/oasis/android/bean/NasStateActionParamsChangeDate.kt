/*
 * Action parameter type holding three integers, y, m and d.
 */
package com.garviza.oasis.android.bean

data class NasStateActionParamsChangeDate constructor(
        val y: Int,
        val m: Int,
        val d: Int
) : NasStateActionParamsBase()
