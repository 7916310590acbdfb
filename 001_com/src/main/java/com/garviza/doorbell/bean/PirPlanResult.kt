/*
 * Pairs a success flag with a PIR plan, which may be null.
 */
package com.garviza.doorbell.bean

data class PirPlanResult(
    var isSuccess: Boolean,
    var pirPlan: PirPlan?
)
