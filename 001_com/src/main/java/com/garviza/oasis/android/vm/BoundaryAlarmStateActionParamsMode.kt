/*
 * Boundary alarm action parameter that carries a single integer mode.
 */
package com.garviza.oasis.android.vm

data class BoundaryAlarmStateActionParamsMode(var mode: Int) : BoundaryAlarmStateActionParamsBase()
